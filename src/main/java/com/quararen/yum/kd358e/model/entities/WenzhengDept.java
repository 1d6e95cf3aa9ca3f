/*
 * Holds a list of DataBean entries, each an id and a name, the same shape as WenzhengCat.DataBean
 * but without setters.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class WenzhengDept {

    private List<DataBean> data;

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
