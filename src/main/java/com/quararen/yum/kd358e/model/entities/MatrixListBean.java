/*
 * Holds only a list of DataBean entries, each a mid, an icon and a name string; there is no code
 * field.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class MatrixListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable with only String fields, so each entry can be serialized on its own.
     */
    public static class DataBean implements Serializable {
        private String mid;
        private String icon;
        private String name;

        public String getMid() {
            return mid;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
