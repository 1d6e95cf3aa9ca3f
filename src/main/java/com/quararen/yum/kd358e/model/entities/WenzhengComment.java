/*
 * Read-only response of an int code and a list of comment DataBean entries: id, avatar, nickname,
 * a long create_time, likes and content.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class WenzhengComment {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Getters only; unset ints read 0, create_time reads 0L and strings read null.
     */
    public static class DataBean {
        private int id;
        private String avatar;
        private String nickname;
        private long create_time;
        private int likes;
        private String content;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getLikes() {
            return likes;
        }

        public String getContent() {
            return content;
        }
    }
}
