/*
 * Adds nothing to the parent adapter, so rows use the parent's default layout, binding and click
 * handling.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;

import com.quararen.yum.kd358e.model.entities.NewsItem;

import java.util.List;

/**
 * 专题中“卓品”分组的横向列表
 */
public class HorrizolRecycleTwoAdapter extends HorrizolRecycleAdapter {

    public HorrizolRecycleTwoAdapter(Context context, List<NewsItem.DataBean> list) {
        super(context, list);
    }
}
