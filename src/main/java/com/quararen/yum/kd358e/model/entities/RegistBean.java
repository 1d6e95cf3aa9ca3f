/*
 * Read-only int code and message pair, the same shape as FeekBackBean.
 */
package com.quararen.yum.kd358e.model.entities;

public class RegistBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
