/*
 * Read-only pair of a Result and a DataBean. Status comes from result.getErrorCode() rather than
 * an int code field, so a null result must be checked first. DataBean holds id, nickname, sign,
 * avatar and background.
 */
package com.quararen.yum.kd358e.model.entities;

public class YmhInfoBean {

    private Result result;
    private DataBean data;

    public Result getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickname;
        private String sign;
        private String avatar;
        private String background;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackground() {
            return background;
        }
    }
}
