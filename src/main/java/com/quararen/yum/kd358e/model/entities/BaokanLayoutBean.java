/*
 * Parsed list of layout pages. Each DataBean has an image with string width and height and a list
 * of NewsBean entries, each carrying a coordinate string. Both nested types are Serializable, so a
 * page and its news can be serialized together.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class BaokanLayoutBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String image;
        /**
         * Width and height arrive as Strings and need parsing before any size arithmetic.
         */
        private String width;
        private String height;
        private List<NewsBean> news;
        /**
         * The only field with a setter, so it can change after parsing; it defaults to false.
         */
        private boolean select;

        public String getImage() {
            return image;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Must stay Serializable, or serializing a DataBean that holds it fails.
         */
        public static class NewsBean implements Serializable {
            private int id;
            private String title;
            private String coordinate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCoordinate() {
                return coordinate;
            }
        }
    }
}
