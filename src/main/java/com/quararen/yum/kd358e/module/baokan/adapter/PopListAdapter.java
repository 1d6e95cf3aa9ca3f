/*
 * Shows SimpleItem names in a RecyclerView, inflating pop_list_item for each row. A selected item
 * gets the btn_red_normal background and white text. Any other item gets the click_item_50off_bg
 * background and the item_month color state list.
 */
package com.quararen.yum.kd358e.module.baokan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.SimpleItem;

public class PopListAdapter  extends BaseRecyclerAdapter<SimpleItem> {

    public PopListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.pop_list_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SimpleItem item, int position) {
        // The cast assumes the holder came from onCreateDefaultViewHolder.
        Holder mHolder = (Holder) holder;
        mHolder.mTvTitle.setText(item.getName());
        // Every bind resets both the background and the text color, since recycled rows would
        // otherwise keep the last item's look.
        if (item.isSelect()) {
            mHolder.mLlMain.setBackground(mContext.getResources().getDrawable(R.drawable.btn_red_normal));
            mHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            mHolder.mLlMain.setBackground(mContext.getResources().getDrawable(R.drawable.click_item_50off_bg));
            // The unselected text uses a color state list, so its color can follow the view's
            // state. The selected branch sets one fixed color.
            mHolder.mTvTitle.setTextColor(mContext.getResources().getColorStateList(R.color.item_month));
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {

        LinearLayout mLlMain;
        TextView mTvTitle;
        Holder(View itemView) {
            super(itemView);
            // The casts require these ids to be a LinearLayout and a TextView in pop_list_item.
            mLlMain = (LinearLayout) itemView.findViewById(R.id.pop_list_item_ll);
            mTvTitle = (TextView) itemView.findViewById(R.id.pop_list_item_tv);
        }
    }
}
