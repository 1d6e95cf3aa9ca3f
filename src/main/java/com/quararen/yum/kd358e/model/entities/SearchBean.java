/*
 * Read-only search response: an int code, a message, and result items typed as NewsItem.DataBean.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class SearchBean {

    private int code;
    private String msg;
    private List<NewsItem.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<NewsItem.DataBean> getData() {
        return data;
    }
}
