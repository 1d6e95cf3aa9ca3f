/*
 * Read-only response of an int code and a list of DataBean entries, each with a title, a long
 * create_time, a news id and show_type, skip_type, skip_special_id and skip_data values.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class HistoryBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No setters exist, so every field keeps its Java default (null or 0) unless it is assigned by
     * reflection.
     */
    public static class DataBean {
        private String title;
        private long create_time;
        private int news_id;
        private int show_type;
        private int skip_type;
        private int skip_special_id;
        private String skip_data;

        public String getTitle() {
            return title;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getNews_id() {
            return news_id;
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
