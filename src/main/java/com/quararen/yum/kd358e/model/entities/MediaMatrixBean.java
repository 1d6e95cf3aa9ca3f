/*
 * Holds a list of DataBean entries, each with an int type, an icon, a name and an int count, all
 * read through getters only.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class MediaMatrixBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike MatrixListBean.DataBean, not Serializable.
     */
    public static class DataBean {
        private int type;
        private String icon;
        private String name;
        private int count;

        public int getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
