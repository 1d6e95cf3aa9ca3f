/*
 * Single-item response reusing BaoliaoBean.DataBean as its payload, so both responses share one
 * field layout.
 */
package com.quararen.yum.kd358e.model.entities;

public class BaoliaoDetails {

    private int code;
    private BaoliaoBean.DataBean data;

    public int getCode() {
        return code;
    }

    public BaoliaoBean.DataBean getData() {
        return data;
    }
}
