/*
 * Holds only a list of NewsItem.DataBean items and has no code field.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class SufflingBean {

    private List<NewsItem.DataBean> data;

    public List<NewsItem.DataBean> getData() {
        return data;
    }
}
