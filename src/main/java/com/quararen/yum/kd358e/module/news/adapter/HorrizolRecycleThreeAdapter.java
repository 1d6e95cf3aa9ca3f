/*
 * Same binding and click handling as the parent adapter with only the row layout swapped, so that
 * layout must still contain iv and tv_title.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.NewsItem;

import java.util.List;

/**
 * 专题中“人物”分组：三列网格的一行块，每项头像加名字
 */
public class HorrizolRecycleThreeAdapter extends HorrizolRecycleAdapter {

    public HorrizolRecycleThreeAdapter(Context context, List<NewsItem.DataBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_horizol_people;
    }
}
