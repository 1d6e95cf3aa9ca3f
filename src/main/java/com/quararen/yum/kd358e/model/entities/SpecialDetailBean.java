/*
 * Read-only response of an int code and one DataBean made of content_type, title, intro, banner,
 * image and url values and a list of GroupBean sections. Each GroupBean has an id, a name and its
 * items as NewsItem.DataBean.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class SpecialDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable like GroupBean; serializing a DataBean that has groups also writes their
     * NewsItem.DataBean items, which must then be Serializable too or writing fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private int content_type;
        private String title;
        private String intro;
        private String banner;
        private String image;
        private String url;
        private List<GroupBean> group;

        public int getContent_type() {
            return content_type;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getBanner() {
            return banner;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public static class GroupBean implements Serializable {
            private int id;
            private String name;
            private List<NewsItem.DataBean> items;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<NewsItem.DataBean> getItems() {
                return items;
            }
        }
    }
}
