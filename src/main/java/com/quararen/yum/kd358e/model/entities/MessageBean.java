/*
 * Read-only response of an int code and a list of messages, each a content string and a sendtime.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class MessageBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        /**
         * A long, so values beyond the int range fit.
         */
        private long sendtime;

        public String getContent() {
            return content;
        }

        public long getSendtime() {
            return sendtime;
        }
    }
}
