/*
 * Parsed list response of entries, each with a newstype, content, creation time, title and
 * archives_id.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class CommentBean {

    private int code;
    /**
     * Null when the response has no data array.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int newstype;
        private String content;
        /**
         * Long, keeping values beyond the int range.
         */
        private long create_time;
        private String title;
        private int archives_id;

        public int getNewstype() {
            return newstype;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }

        public int getArchives_id() {
            return archives_id;
        }
    }
}
