/*
 * Parsed list response whose entries carry a title, a creation time, a status and an activity_id,
 * all read-only.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class BaoMingBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Long, so values beyond the int range are kept.
         */
        private long create_time;
        /**
         * Raw int from the response; nothing here interprets its values.
         */
        private int status;
        private int activity_id;

        public String getTitle() {
            return title;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public int getActivity_id() {
            return activity_id;
        }
    }
}
