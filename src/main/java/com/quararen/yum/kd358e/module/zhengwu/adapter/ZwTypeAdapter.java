/*
 * Shows a list of type entries, each row with a name and an image. Holders bind their views with
 * ButterKnife when created, and each bind sets the name and starts a Glide load of the bean's
 * image URL, first expanded by StringUtils.fullYmhUrl, into the row's image view.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;
import com.quararen.yum.kd358e.utils.StringUtils;

public class ZwTypeAdapter extends BaseRecyclerAdapter<ZwTypeBean.DataBean> {
    public ZwTypeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ZwTypeViewHolder(mInflater.inflate(R.layout.
                item_zw, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ZwTypeBean.DataBean item,  int position) {
        // Any holder not of ZwTypeViewHolder type is left unbound.
        if (holder instanceof ZwTypeViewHolder) {
            ((ZwTypeViewHolder) holder).setData(item);
        }
    }

    final class ZwTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_item)
        ImageView imgItem;
        @BindView(R.id.text_item)
        TextView textItem;
        private Context context;

        private ZwTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The context is kept so setData can pass it to Glide.with.
            context = view.getContext();
        }

        public void setData(ZwTypeBean.DataBean zwType) {
            textItem.setText(zwType.getName());
            // Loading into imgItem replaces any earlier Glide request on that view, so a recycled
            // row does not end up with the previous item's image.
            Glide.with(context).load(StringUtils.fullYmhUrl(zwType.getImgurl())).into(imgItem);
        }
    }
}
