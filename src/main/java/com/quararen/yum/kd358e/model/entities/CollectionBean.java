/*
 * Parsed list response whose entries each carry their own id and a separate news_id. Entries also
 * hold display text, images, a creation time, a comment count and show and skip values.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class CollectionBean {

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
        /**
         * Separate from id; the two ints are read independently and are not interchangeable.
         */
        private int news_id;
        private String title;
        private String intro;
        /**
         * Null or empty when an entry has no images.
         */
        private List<String> images;
        private int is_og;
        /**
         * Long, so values past the int range fit.
         */
        private long create_time;
        private String copyfrom;
        private int comments;
        private int show_type;
        /**
         * skip_type, skip_special_id and skip_data are exposed raw; nothing here checks that they
         * agree.
         */
        private int skip_type;
        private int skip_special_id;
        private String skip_data;

        public int getId() {
            return id;
        }

        public int getNews_id() {
            return news_id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public List<String> getImages() {
            return images;
        }

        public int getIs_og() {
            return is_og;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public int getComments() {
            return comments;
        }

        public int getShow_type() {
            return show_type;
        }

        public int getSkip_type() {
            return skip_type;
        }

        public int getSkip_special_id() {
            return skip_special_id;
        }

        public String getSkip_data() {
            return skip_data;
        }
    }
}
