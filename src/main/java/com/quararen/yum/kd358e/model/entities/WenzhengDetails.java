/*
 * Read-only response of an int code and one DataBean with id, title, introduce, images, avatar,
 * username, an int addtime, typename, reply and name.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class WenzhengDetails {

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
        private String introduce;
        /**
         * Plain strings with no captions; the list is null by default when unset, so callers check
         * it before iterating.
         */
        private List<String> images;
        private String avatar;
        private String username;
        /**
         * An int, unlike the long create_time in WenzhengComment.
         */
        private int addtime;
        private String typename;
        /**
         * A single String rather than a list.
         */
        private String reply;
        private String name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<String> getImages() {
            return images;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public int getAddtime() {
            return addtime;
        }

        public String getTypename() {
            return typename;
        }

        public String getReply() {
            return reply;
        }

        public String getName() {
            return name;
        }
    }
}
