/*
 * Holds a response with an integer code and a single detail object for one article: id, title,
 * publish time, the ymh fields, source, content and a comment figure. Every field is read-only
 * through its getter, so values only come from whatever fills the object.
 */
package com.quararen.yum.kd358e.model.entities;

public class YmhNewsDetail {

    private int code;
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
        private int public_time;
        private int ymh_id;
        private String ymh_name;
        private String ymh_face;
        private String copyfrom;
        private String content;
        /**
         * A plain int, so it carries a number and not the comments themselves.
         */
        private int comments;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPublic_time() {
            return public_time;
        }

        public int getYmh_id() {
            return ymh_id;
        }

        public String getYmh_name() {
            return ymh_name;
        }

        public String getYmh_face() {
            return ymh_face;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getContent() {
            return content;
        }

        public int getComments() {
            return comments;
        }
    }
}
