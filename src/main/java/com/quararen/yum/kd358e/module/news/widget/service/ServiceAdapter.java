/*
 * Binds ServiceBean.DataBean entries to grid cells that show an icon and a name. The base adapter
 * holds the item list; this class supplies the cell layout in onCreateDefaultViewHolder and fills
 * each cell in onBindDefaultViewHolder. Icons are loaded through one Glide request manager created
 * from the constructor's context.
 */
package com.quararen.yum.kd358e.module.news.widget.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ServiceBean;
import com.quararen.yum.kd358e.utils.StringUtils;

/**
 * Function 服务适配器
 */

public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean.DataBean> {

    private RequestManager mLoader;

    public ServiceAdapter(Context context, int mode) {
        super(context, mode);
        // One Glide manager is reused for every cell instead of calling Glide.with on each bind.
        mLoader = Glide.with(context);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_service_index, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ServiceBean.DataBean item, int position) {
        Holder cHolder = (Holder) holder;


        // The image path goes through StringUtils.fullUrl before loading; the grey placeholder
        // shows until the image arrives, and fitCenter scales the image to fit the cell without
        // cropping.
        mLoader.load(StringUtils.fullUrl(item.getImage()))
                .fitCenter()
                .placeholder(R.color.grey_50)
                .into(cHolder.img_icon);
        cHolder.tv_name.setText(item.getName());
    }


    /**
     * Keeps the two child views so that binding does not repeat findViewById.
     */
    private static final class Holder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_name;

        Holder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_item);
            tv_name = (TextView) itemView.findViewById(R.id.text_item);
        }
    }
}
