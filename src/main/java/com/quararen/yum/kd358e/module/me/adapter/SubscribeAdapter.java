/*
 * Lists MySubscribeBean.DataBean entries in item_list_media_member rows, each with an avatar, a
 * name and a description, under the BaseRecyclerAdapter base. onCreateDefaultViewHolder builds a
 * SubscrViewHolder, whose constructor fills its annotated view fields through ButterKnife.
 * onBindDefaultViewHolder then hands each entry to the holder's setData.
 */
package com.quararen.yum.kd358e.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.MySubscribeBean;
import com.quararen.yum.kd358e.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubscribeAdapter extends BaseRecyclerAdapter<MySubscribeBean.DataBean> {
    private BaseApplication.ReadState mReadState;

    public SubscribeAdapter(Context context, int headerLayoutId) {
        super(context, headerLayoutId);
        mReadState = BaseApplication.getReadState("sub_list");
    }

    @Override protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new SubscrViewHolder(mInflater.inflate(R.layout.item_list_media_member, parent, false));

    }

    @Override protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MySubscribeBean.DataBean entry, int position) {
        // Holders from onCreateDefaultViewHolder are always SubscrViewHolder; any other holder the
        // base passes is left untouched.
        if (holder instanceof SubscribeAdapter.SubscrViewHolder) {

           ((SubscrViewHolder) holder).setData(entry);

        }
    }

    final class SubscrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon) CircleImageView mIvIcon;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_desc) TextView mTvDesc;
        @BindView(R.id.btn_relation) Button mBtnRelation;
        private Context context;


        private SubscrViewHolder(View view) {
            super(view);
           // Must run before setData, or the view fields are still null.
           ButterKnife.bind(this, view);
            // The view's context is kept for Glide loads in setData.
            context = view.getContext();

        }

        public void setData(MySubscribeBean.DataBean entry){
            // An empty or null face path loads the default face drawable instead; otherwise the
            // path goes through StringUtils.fullYmhUrl before loading.
            if(!TextUtils.isEmpty(entry.getMedia_face())){
                Glide.with(context).load(StringUtils.fullYmhUrl(entry.getMedia_face())).into(mIvIcon);
            } else {
                Glide.with(context).load(R.mipmap.widget_default_face).into(mIvIcon);
            }
            mTvName.setText(entry.getMedia_name());
            mTvDesc.setText(entry.getSign());
            // The relation button is hidden in every row, whatever the entry holds.
            mBtnRelation.setVisibility(View.GONE);

        }

    }


}
