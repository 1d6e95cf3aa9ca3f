/*
 * Shows a list of base-info entries, each as a title and content text pair taken from the bean's
 * text and value. The base adapter asks for a holder, which inflates the fixed item layout and
 * looks up both views once, then binds each item into that holder.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ZwDetailBean;

public class ZwBaseInfoAdapter extends BaseRecyclerAdapter<ZwDetailBean.DataBean.BaseBean> {
    public ZwBaseInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_zw_baseinfo,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ZwDetailBean.DataBean.BaseBean item, int position) {
        // The cast relies on onCreateDefaultViewHolder returning a Holder for every default row,
        // since no type check is made here.
        Holder h = (Holder) holder;
        h.mTvTitle.setText(item.getText());
        h.mTvContent.setText(item.getValue());
    }

    private final static class Holder extends RecyclerView.ViewHolder{
        TextView mTvTitle;
        TextView mTvContent;
        Holder(View view){
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.title);
            mTvContent = (TextView) view.findViewById(R.id.content);
        }
    }
}
