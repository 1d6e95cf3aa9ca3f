/*
 * Parsed list response of activity summaries: a code plus a list of DataBean entries. Each entry
 * exposes only getters.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class ActBean {

    private int code;
    /**
     * Null when the response carries no data array, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String banner;
        private String title;
        private String admin_name;
        private String address;
        /**
         * Begin and end are held as long so values past the int range fit.
         */
        private long activity_time_begin;
        private long activity_time_end;
        private int status;

        public int getId() {
            return id;
        }

        public String getBanner() {
            return banner;
        }

        public String getTitle() {
            return title;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getAddress() {
            return address;
        }

        public long getActivity_time_begin() {
            return activity_time_begin;
        }

        public long getActivity_time_end() {
            return activity_time_end;
        }

        public int getStatus() {
            return status;
        }
    }
}
