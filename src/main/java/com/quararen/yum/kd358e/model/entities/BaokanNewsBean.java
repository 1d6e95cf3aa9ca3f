/*
 * Parsed single-item response: a code and one DataBean with an id, title, publish time, copyfrom
 * and content.
 */
package com.quararen.yum.kd358e.model.entities;

public class BaokanNewsBean {

    private int code;
    /**
     * One object rather than a list; null when absent.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        /**
         * Long, so values past the int range fit.
         */
        private long public_time;
        private String copyfrom;
        private String content;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getPublic_time() {
            return public_time;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getContent() {
            return content;
        }
    }
}
