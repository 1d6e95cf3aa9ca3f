/*
 * Read-only response of an int code and one article DataBean. The DataBean carries a title,
 * content, link, image URLs, comment and like counts, a publish time, source fields, a video URL,
 * related articles and captioned images. The related-article and image types are nested
 * Serializable classes, so a DataBean can be serialized together with them. No setters exist at
 * any level, so every field keeps its Java default unless it is assigned by reflection.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class NewsDetail {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared here or in the nested types, so field changes alter the
     * derived id and older serialized copies can no longer be read.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String content;
        private String link;
        /**
         * Plain URL strings; imgList separately pairs each image_url with an image_intor string.
         */
        private List<String> images;
        private int comments;
        private int likes;
        /**
         * Declared long here but int in RelationListBean, so code that copies between them must
         * narrow with a cast.
         */
        private long public_time;
        private String copyfrom;
        private int source_uid;
        private String source_nickname;
        private String source_face;
        private String source_homepage;
        private String video_url;
        private List<RelationListBean> relationList;
        private List<ImgListBean> imgList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public List<String> getImages() {
            return images;
        }

        public int getComments() {
            return comments;
        }

        public int getLikes() {
            return likes;
        }

        public long getPublic_time() {
            return public_time;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public int getSource_uid() {
            return source_uid;
        }

        public String getSource_nickname() {
            return source_nickname;
        }

        public String getSource_face() {
            return source_face;
        }

        public String getSource_homepage() {
            return source_homepage;
        }

        public String getVideo_url() {
            return video_url;
        }

        public List<RelationListBean> getRelationList() {
            return relationList;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        /**
         * One related article: id, title, copyfrom, imgsrc, an int public_time, and comment and
         * view counts.
         */
        public static class RelationListBean implements Serializable {
            private int id;
            private String title;
            private String copyfrom;
            private String imgsrc;
            private int public_time;
            private int comments;
            private int views;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCopyfrom() {
                return copyfrom;
            }

            public String getImgsrc() {
                return imgsrc;
            }

            public int getPublic_time() {
                return public_time;
            }

            public int getComments() {
                return comments;
            }

            public int getViews() {
                return views;
            }
        }

        /**
         * Pairs an image_url with its image_intor string; both are null when unset.
         */
        public static class ImgListBean implements Serializable {
            private String image_url;
            private String image_intor;

            public String getImage_url() {
                return image_url;
            }

            public String getImage_intor() {
                return image_intor;
            }
        }
    }
}
