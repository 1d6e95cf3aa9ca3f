/*
 * Recycler adapter over NewsCateBean.DataBean items that inflates item_channel rows and fills each
 * one with the item's name and an icon loaded through Glide. BaseRecyclerAdapter calls
 * onCreateDefaultViewHolder and onBindDefaultViewHolder. Each holder binds its views with
 * ButterKnife in its constructor, so setData can use imgItem and textItem at once.
 */
package com.quararen.yum.kd358e.module.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsCateBean;
import com.quararen.yum.kd358e.utils.StringUtils;

public class ChannelGridAdapter extends BaseRecyclerAdapter<NewsCateBean.DataBean> {

    public ChannelGridAdapter(Context context, int strategy) {
        super(context, strategy);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(mInflater.inflate(R.layout.item_channel, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, NewsCateBean.DataBean dataBean, int i) {
        // Holders of any other type are left untouched by this bind.
        if (viewHolder instanceof ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
            channelViewHolder.setData(dataBean);
        }
    }

    final class ChannelViewHolder extends RecyclerView.ViewHolder {

        ImageView imgItem;
        TextView textItem;

        private Context context;

        private ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The item view's context is kept because Glide.with needs a Context to start each
            // load.
            context = itemView.getContext();
        }

        public void setData(NewsCateBean.DataBean bean) {
            textItem.setText(bean.getName());
            // The icon path is first expanded by StringUtils.fullUrl; Glide then loads that
            // address into imgItem.
            Glide.with(context).load(StringUtils.fullUrl(bean.getIcon())).into(imgItem);
        }

    }
}
