/*
 * Holds a response made of an integer code and a list of user entries, each with id, avatar,
 * nickname, sign and an is_follow value. Only is_follow has a setter, so it is the one entry field
 * that callers can change after the object is filled.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class YmhListBean {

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
        private String avatar;
        private String nickname;
        private String sign;
        private int is_follow;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * Changes only this in-memory entry, so a list that shows it can update the follow state
         * without reloading the response.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
