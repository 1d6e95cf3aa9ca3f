/*
 * Carries only an int errorCode, read-only, which is 0 when unset.
 */
package com.quararen.yum.kd358e.model.entities;

public class Result {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
