/*
 * Parsed list of posts, each with text, an image list, an optional video with its cover, author
 * nickname and avatar, counts and a position string. BaoliaoDetails reuses DataBean as its single
 * payload, so any change here affects both responses.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class BaoliaoBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable. Every field is a primitive, a String or a List<String>, and the runtime list
     * must itself be serializable for this to succeed.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int uid;
        private String title;
        private String content;
        /**
         * May be null or empty when a post has no images.
         */
        private List<String> images;
        private String video;
        /**
         * video and video_cover are independent Strings, and either can be null.
         */
        private String video_cover;
        private int category_id;
        private String user_nickname;
        private String user_avatar;
        private long create_time;
        /**
         * comments and likes are counts that default to 0 when missing.
         */
        private int comments;
        private int likes;
        private String position;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getComments() {
            return comments;
        }

        public int getLikes() {
            return likes;
        }

        public String getPosition() {
            return position;
        }
    }
}
