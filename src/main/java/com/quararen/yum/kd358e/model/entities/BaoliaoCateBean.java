/*
 * Parsed list response of id and name pairs, with a code.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class BaoliaoCateBean {

    private int code;
    /**
     * Null when the data array is absent.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
