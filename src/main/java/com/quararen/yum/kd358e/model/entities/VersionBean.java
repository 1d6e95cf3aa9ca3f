/*
 * Read-only response of an int code, a message, and a DataBean holding android_versionCode,
 * android_versionName, android_url and android_content.
 */
package com.quararen.yum.kd358e.model.entities;

public class VersionBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it can be compared numerically, while android_versionName is a string and
         * would need parsing before any ordering.
         */
        private int android_versionCode;
        private String android_versionName;
        private String android_url;
        private String android_content;

        public int getAndroid_versionCode() {
            return android_versionCode;
        }

        public String getAndroid_versionName() {
            return android_versionName;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public String getAndroid_content() {
            return android_content;
        }
    }
}
