/*
 * Parsed list response, wrapped with a code, whose entries each hold an id, name, creation time,
 * intro and image string.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class BaokanBean {

    private int code;
    /**
     * Null if the response lacks the data array.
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
        /**
         * Held as long to fit values past the int range.
         */
        private long create_time;
        private String intro;
        private String image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getIntro() {
            return intro;
        }

        public String getImage() {
            return image;
        }
    }
}
