/*
 * Read-only int code and a list of SimpleItem entries, whose select flags can still be changed.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class YmhCateBean {

    private int code;
    private List<SimpleItem> data;

    public int getCode() {
        return code;
    }

    public List<SimpleItem> getData() {
        return data;
    }
}
