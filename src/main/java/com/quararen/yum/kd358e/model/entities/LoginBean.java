/*
 * Read-only login response: an int code, a message, and a DataBean that holds a UserinfoBean and
 * an is_volunteer int. UserinfoBean's setNickname is its single setter, so a user's nickname can
 * be changed in place after it is read.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;

public class LoginBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean and UserinfoBean are Serializable but the outer LoginBean is not, so Java
     * serialization can write only the data part.
     */
    public static class DataBean implements Serializable {
        private UserinfoBean userinfo;
        private int is_volunteer;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public int getIs_volunteer() {
            return is_volunteer;
        }

        public static class UserinfoBean implements Serializable {
            private int id;
            private String username;
            private String avatar;
            private String nickname;
            private int gender;
            /**
             * A String, not a number, so any arithmetic on it needs parsing by the caller.
             */
            private String score;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getGender() {
                return gender;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
