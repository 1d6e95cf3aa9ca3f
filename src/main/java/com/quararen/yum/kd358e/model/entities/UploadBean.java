/*
 * Holds one DataBean with a url string; getData() returns null when unset, so chaining getUrl
 * needs a check.
 */
package com.quararen.yum.kd358e.model.entities;

public class UploadBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
