/*
 * Feeds a RecyclerView with special-topic list entries of type SpecialBean.DataBean. The base
 * adapter calls onCreateDefaultViewHolder to inflate item_special for a row and
 * onBindDefaultViewHolder to fill it. SpecialViewHolder then shows the entry's title and loads its
 * image with Glide.
 */
package com.quararen.yum.kd358e.module.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.SpecialBean;
import com.quararen.yum.kd358e.utils.StringUtils;

/**
 * 专题列表适配器
 */
public class SpecialAdapter extends BaseRecyclerAdapter<SpecialBean.DataBean> {

    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;
    private static final int VIEW_TYPE_THREE = 3;

    private BaseApplication.ReadState mReadState ;

    public SpecialAdapter(Context context, int module_type) {
        super(context, module_type);
        // Read state is kept under the "sub_list" key, the same key SpecialNewsFragment uses.
        mReadState = BaseApplication.getReadState("sub_list");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new SpecialViewHolder(mInflater.inflate(R.layout.item_special, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        SpecialBean.DataBean item = getItem(position);
        if (item != null) {
            item.getContent_type();
        }
        // The view type always comes from the base adapter, whatever the item's content type.
        return super.getItemViewType(position);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SpecialBean.DataBean item, int position) {
        // Only SpecialViewHolder rows are filled; any other holder type is left untouched.
        if (holder instanceof SpecialViewHolder) {
            ((SpecialViewHolder) holder).setData(item);
        }
    }


    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    final class SpecialViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImage;
        TextView mTvTitle;
        private Context context;


        private SpecialViewHolder(View itemView) {
            super(itemView);
            // Binding here fills mIvImage and mTvTitle, which setData needs, so it must run before
            // any bind.
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void setData(SpecialBean.DataBean item) {
            mTvTitle.setText(item.getTitle());
            // The image path is turned into a full URL first; a grey placeholder shows while
            // loading and errorview shows on failure.
            Glide.with(context).load(StringUtils.fullUrl(item.getImage()))
                    .error(R.drawable.errorview)
                    .placeholder(R.color.grey_50)
                    .into(mIvImage);
        }
    }
}
