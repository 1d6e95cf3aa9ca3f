/*
 * Parsed response for one activity in full: a code plus a single DataBean, unlike ActBean, which
 * holds a list of shorter entries. DataBean adds recruiting and activity time windows, contact
 * fields, counts and an image list, all read-only once parsed.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class ActDetailBean {

    private int code;
    /**
     * A single object rather than a list; null if the response has no data field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int status;
        private String banner;
        private String title;
        private String intro;
        /**
         * Recruiting and activity periods are two separate begin/end pairs of long values, so a
         * begin should be compared only with the end of its own pair.
         */
        private long recruit_time_begin;
        private long recruit_time_end;
        private long activity_time_begin;
        private long activity_time_end;
        /**
         * Kept as a String, not a number, so any arithmetic needs it parsed first.
         */
        private String service_duration;
        private String admin_name;
        private String service_category;
        private String address;
        private String contacts;
        private String contact_mobile;
        /**
         * plan_number and recruit_number are separate ints that stay 0 when absent from the parsed
         * data.
         */
        private int plan_number;
        private int recruit_number;
        /**
         * May be null or empty; callers must handle both cases before indexing.
         */
        private List<String> images;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getBanner() {
            return banner;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public long getRecruit_time_begin() {
            return recruit_time_begin;
        }

        public long getRecruit_time_end() {
            return recruit_time_end;
        }

        public long getActivity_time_begin() {
            return activity_time_begin;
        }

        public long getActivity_time_end() {
            return activity_time_end;
        }

        public String getService_duration() {
            return service_duration;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getService_category() {
            return service_category;
        }

        public String getAddress() {
            return address;
        }

        public String getContacts() {
            return contacts;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public int getPlan_number() {
            return plan_number;
        }

        public int getRecruit_number() {
            return recruit_number;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
