/*
 * Read-only response of an int code and a list of DataBean entries, each with an id, a title, an
 * image and an int content_type.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class SpecialBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String image;
        /**
         * Same field name and int type as SpecialDetailBean.DataBean's content_type; it defaults
         * to 0.
         */
        private int content_type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getContent_type() {
            return content_type;
        }
    }
}
