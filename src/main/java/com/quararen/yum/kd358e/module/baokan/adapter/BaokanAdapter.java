/*
 * Shows BaokanBean.DataBean items in a RecyclerView through BaseRecyclerAdapter.
 * onCreateDefaultViewHolder inflates item_baokan into a BaokanViewHolder, whose constructor binds
 * its views with ButterKnife. onBindDefaultViewHolder passes each item to setData, which fills the
 * title, a yyyy-MM-dd date, the intro text and a Glide-loaded image.
 */
package com.quararen.yum.kd358e.module.baokan.adapter;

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
import com.quararen.yum.kd358e.model.entities.BaokanBean;
import com.quararen.yum.kd358e.utils.StringUtils;

import java.text.SimpleDateFormat;

public class BaokanAdapter extends BaseRecyclerAdapter<BaokanBean.DataBean> {
    private BaseApplication.ReadState mReadState = BaseApplication.getReadState("sub_list");

    public BaokanAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaokanViewHolder(mInflater.inflate(R.layout.item_baokan, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final BaokanBean.DataBean item, int position) {
        // Holders of any other type are left untouched by this method.
        if (holder instanceof BaokanViewHolder) {
            ((BaokanViewHolder) holder).setData(item);
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    final class BaokanViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view fields are package-visible, not private, so the generated binding class in this
         * package can assign and clear them.
         */
        ImageView mLeftImage;
        TextView mItemTitle;
        TextView mItemTime;
        TextView mItemContent;
        private Context context;

        private BaokanViewHolder(View itemView) {
            super(itemView);
            // bind locates BaokanAdapter$BaokanViewHolder_ViewBinding and fills the four view
            // fields. It must run before setData touches them.
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void setData(BaokanBean.DataBean data) {
            mItemTitle.setText(data.getName());
            // A new formatter is made per bind, and it uses the device's default time zone and
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // create_time is in seconds
            mItemTime.setText(sdf.format(Long.valueOf(data.getCreate_time()*1000L)));
            mItemContent.setText(data.getIntro());
            // The image path goes through StringUtils.fullUrl, and Glide loads it into mLeftImage
            // using the context saved in the constructor.
            Glide.with(context).load(StringUtils.fullUrl(data.getImage())).into(mLeftImage);
        }

    }
}
