/*
 * Response envelope with an integer code, a message and an untyped data payload. Only getters are
 * declared, so an unparsed instance returns 0 and nulls.
 */
package com.quararen.yum.kd358e.model;

public class BaseBean {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
