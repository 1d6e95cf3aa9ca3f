/*
 * Read-only response of an int code and a list of service entries (image, name, url), plus a
 * static helper that opens one entry's URL.
 */
package com.quararen.yum.kd358e.model.entities;

import android.content.Context;

import com.quararen.yum.kd358e.utils.UIHelper;

import java.util.List;

public class ServiceBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Reads item.getUrl() before it calls UIHelper.openInternalBrowser, so a null item throws
     * NullPointerException and nothing opens.
     */
    public static void enterService(Context context, DataBean item) {
        UIHelper.openInternalBrowser(context, item.getUrl());
    }

    public static class DataBean {
        private String image;
        private String name;
        private String url;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
