/*
 * Feeds activity entries into a RecyclerView list, one full-width row per entry. For default rows
 * it inflates the row layout, wraps it in ActViewHolder, and on bind hands the entry to the
 * holder's setData. Butter Knife fills the holder's view fields when the holder is built. setData
 * then writes the banner image, title, organizer, address, time range and a colored status badge
 * into those views.
 */
package com.quararen.yum.kd358e.module.act.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ActBean;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.RatioImageView;

import java.text.SimpleDateFormat;

/**
 * 活动的适配器
 */

public class ActItemAdapter extends BaseRecyclerAdapter<ActBean.DataBean> {

    private final BaseApplication.ReadState mReadState;


    /**
     * Fetches the shared read state under the key sub_list once, when the adapter is built, and
     * passes loadMode straight to the base adapter.
     */
    public ActItemAdapter(Context context, int loadMode) {
        super(context, loadMode);
        mReadState = BaseApplication.getReadState("sub_list");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The parent is given for layout params, but the view is not attached to it, since
        // RecyclerView attaches row views itself.
        return new ActViewHolder(mInflater.inflate(R.layout.item_act_list_full, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final ActBean.DataBean item, int position) {
            // Holders of any other type are left untouched.
            if (holder instanceof ActViewHolder) {
                ((ActViewHolder) holder).setData(item);
            }
    }

    final class ActViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvUser;
        TextView mTvTime;
        TextView mTvAddress;
        TextView mTvFlag;
        RatioImageView mRivBanner;

        private Context context;

        /**
         * The six view fields are filled here, so setData is only usable after construction;
         * context is kept for Glide and resource lookups.
         */
        private ActViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.context = view.getContext();
        }

        public void setData(ActBean.DataBean item) {

            // A null or empty banner skips the Glide request entirely.
            if(!TextUtils.isEmpty(item.getBanner())){
                Glide.with(context).load(StringUtils.fullUrl(item.getBanner())).into(mRivBanner);//加载图片
            }


            mTvTitle.setText(item.getTitle());//活动标题
            mTvUser.setText(item.getAdmin_name());//活动组织者
            mTvAddress.setText(item.getAddress());//活动地址

            // Begin and end times are taken as seconds and multiplied by 1000 to get milliseconds,
            // e.g. 1500000000 becomes 1500000000000, then formatted in the device time zone before
            // going to StringUtils.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String daterang = context.getResources().getString(R.string.act_time_text,
                    StringUtils.formatYearMonthDayNew(formatter.format(Long.valueOf(item.getActivity_time_begin())*1000)),
                    StringUtils.formatYearMonthDayNew(formatter.format(Long.valueOf(item.getActivity_time_end())*1000)));
            mTvTime.setText(daterang);//活动时间

            //根据活动的状态修改背景色
            if (item.getStatus()==3){//进行中
                mTvFlag.setText("进行中");
                mTvFlag.setBackground(context.getResources().getDrawable(R.drawable.actstatus_bg_green));
            }else if (item.getStatus()==2){//招募中
                mTvFlag.setText("招募中");
                mTvFlag.setBackground(context.getResources().getDrawable(R.drawable.actstatus_bg_red));
            }else if (item.getStatus()==4){//已完成
                mTvFlag.setText("已完成");
                mTvFlag.setBackground(context.getResources().getDrawable(R.drawable.actstatus_bg_blue));
            }else{//未开始
                // Any status other than 2, 3 or 4, for example 0, 1 or 5, lands here with the gray
                // badge.
                mTvFlag.setText("未开始");
                mTvFlag.setBackground(context.getResources().getDrawable(R.drawable.actstatus_bg_gray));
            }

        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View view) {
            super(view);
        }
    }
}
