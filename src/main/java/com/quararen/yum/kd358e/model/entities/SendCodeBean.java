/*
 * Holds only a message string and has no code field.
 */
package com.quararen.yum.kd358e.model.entities;

public class SendCodeBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
