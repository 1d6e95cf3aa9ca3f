/*
 * Read-only response of an int code and a list of DataBean entries: id, username, an int addtime,
 * title, name, commentcount, likes and an int status.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class WenzhengBean {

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
        private String username;
        /**
         * An int, unlike the long create_time fields in HistoryBean and WenzhengComment.
         */
        private int addtime;
        private String title;
        private String name;
        private int commentcount;
        private int likes;
        /**
         * An int with no mapping to meanings here; it defaults to 0 when unset.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public int getAddtime() {
            return addtime;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public int getLikes() {
            return likes;
        }

        public int getStatus() {
            return status;
        }
    }
}
