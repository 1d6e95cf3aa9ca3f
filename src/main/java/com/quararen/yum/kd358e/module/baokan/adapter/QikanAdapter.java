/*
 * Shows QikanBean.DataBean entries in a RecyclerView as a name and an image, inflating
 * dialog_select_history_item for each row. The image path goes through StringUtils.fullUrl, and
 * Glide loads it into a RatioImageView.
 */
package com.quararen.yum.kd358e.module.baokan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.QikanBean;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.RatioImageView;

public class QikanAdapter extends BaseRecyclerAdapter<QikanBean.DataBean> {

    public QikanAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.dialog_select_history_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, QikanBean.DataBean item, int position) {
       // The cast relies on the holder coming from onCreateDefaultViewHolder.
       Holder mHolder = (Holder) holder;
       mHolder.textItem.setText(item.getName());
        // Glide takes its context from the image view itself. Loading into a recycled view
        // replaces any earlier request aimed at that view.
        Glide.with(mHolder.imgItem.getContext()).load(StringUtils.fullUrl(item.getImage())).into(mHolder.imgItem);
    }

    private static final class Holder extends RecyclerView.ViewHolder {

        RatioImageView imgItem;
        TextView textItem;

        Holder(View itemView) {
            super(itemView);
            // The casts require img_item to be a RatioImageView and select_his_popup_text to be a
            // TextView.
            imgItem = (RatioImageView) itemView.findViewById(R.id.img_item);
            textItem = (TextView) itemView.findViewById(R.id.select_his_popup_text);
        }

    }
}
