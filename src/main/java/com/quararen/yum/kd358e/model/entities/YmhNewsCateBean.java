/*
 * Holds a response made of a result object and a list of id and name entries. Each entry has
 * setters for both fields, so entries can be built or edited in code as well as read.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class YmhNewsCateBean {

    private Result result;
    private List<DataBean> data;

    public Result getResult() {
        return result;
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

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
