/*
 * Shows BaokanLayoutBean.DataBean items in a RecyclerView as numbered labels, inflating
 * dialog_select_pdf_item for each row. The label comes from the row position, not from the item.
 * The row and its text are marked selected when the item's select flag is set.
 */
package com.quararen.yum.kd358e.module.baokan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.BaokanLayoutBean;

public class PaperLayoutAdapter extends BaseRecyclerAdapter<BaokanLayoutBean.DataBean> {
    public PaperLayoutAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.dialog_select_pdf_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BaokanLayoutBean.DataBean item, int position) {
        // The cast relies on every holder for these items having been created by
        // onCreateDefaultViewHolder.
        Holder mHolder = (Holder) holder;
        mHolder.textItem.setText(String.format("%02d", position + 1) + "\u7248");
        // Both branches set the selected state explicitly, so a recycled row never keeps the
        // previous item's highlight.
        if (item.isSelect()) {
            ((Holder) holder).layoutItem.setSelected(true);
            ((Holder) holder).textItem.setSelected(true);
        } else {
            ((Holder) holder).layoutItem.setSelected(false);
            ((Holder) holder).textItem.setSelected(false);
        }
    }


    private static final class Holder extends RecyclerView.ViewHolder {

        RelativeLayout layoutItem;
        TextView textItem;

        Holder(View itemView) {
            super(itemView);
            // The casts require these ids to be a RelativeLayout and a TextView in
            // dialog_select_pdf_item.
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.select_pdf_popup_layout);
            textItem = (TextView) itemView.findViewById(R.id.select_pdf_popup_text);
        }
    }
}
