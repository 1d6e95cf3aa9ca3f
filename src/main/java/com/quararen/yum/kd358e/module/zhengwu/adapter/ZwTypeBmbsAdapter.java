/*
 * Shows type entries as plain title rows, using the same bean as ZwTypeAdapter but with no image.
 * Each holder binds its title view through ButterKnife when created, and each bind writes the
 * bean's name into it.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;

public class ZwTypeBmbsAdapter extends BaseRecyclerAdapter<ZwTypeBean.DataBean> {
    public ZwTypeBmbsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ZwTypeBmbsViewHolder(mInflater.inflate(R.layout.item_zw_bmbs,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ZwTypeBean.DataBean item, int position) {
        // Holders of any other type are skipped rather than cast.
        if (holder instanceof ZwTypeBmbsViewHolder){
            ((ZwTypeBmbsViewHolder) holder).setData(item);
        }
    }

    final class ZwTypeBmbsViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        TextView mTvTitle;

        private ZwTypeBmbsViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen here in the constructor, before any setData call uses
            // mTvTitle.
            ButterKnife.bind(this,itemView);
        }

        public void setData(ZwTypeBean.DataBean dataBean){
            mTvTitle.setText(dataBean.getName());
        }
    }
}
