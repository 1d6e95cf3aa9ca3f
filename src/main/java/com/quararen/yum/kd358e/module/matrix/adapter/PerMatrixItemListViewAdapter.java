/*
 * Feeds a ListView with the NewsItemBean entries held in the base adapter's _data, showing each
 * item's title and thumbnail.
 */
package com.quararen.yum.kd358e.module.matrix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.ListBaseAdapter;
import com.quararen.yum.kd358e.model.entities.PerMatrixListBean;

public class PerMatrixItemListViewAdapter extends ListBaseAdapter {

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        // The cast assumes _data holds only NewsItemBean entries; PerMatrixListAdapter fills it
        // with a group's items after the first one.
        PerMatrixListBean.DataBean.ContentBean.NewsItemBean itemBean =
                (PerMatrixListBean.DataBean.ContentBean.NewsItemBean) _data.get(position);
        // A fresh row is inflated on every call and convertView is replaced, so nothing from a
        // previous item carries over.
        convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_per_matrix_listview, null);
        final TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(itemBean.getTitle());
        final ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
        Glide.with(parent.getContext()).load(itemBean.getThumb_url()).into(iv_pic);

        return convertView;
    }
}
