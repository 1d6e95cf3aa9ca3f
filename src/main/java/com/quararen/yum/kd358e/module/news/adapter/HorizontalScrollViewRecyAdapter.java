/*
 * Horizontal adapter over a list of media accounts: each row shows a round avatar and the
 * nickname, and a tap opens that account's home by its id. The list is kept by reference, so
 * changes the caller makes show up after a notify call.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.YmhListBean;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 新闻列表中横向滚动的媒体号一行：头像加名字，点击进入媒体号主页
 */
public class HorizontalScrollViewRecyAdapter extends RecyclerView.Adapter<HorizontalScrollViewRecyAdapter.ViewHolder> {

    private Context context;
    private List<YmhListBean.DataBean> mList;

    public HorizontalScrollViewRecyAdapter(Context context, List<YmhListBean.DataBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_ymh, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final YmhListBean.DataBean bean = mList.get(position);
        // An empty avatar also goes through Glide, loading the local default face, so any earlier
        // request on the reused view is replaced.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(context).load(StringUtils.fullYmhUrl(bean.getAvatar())).into(holder.ivIcon);
        } else {
            Glide.with(context).load(R.mipmap.widget_default_face).into(holder.ivIcon);
        }
        holder.tvName.setText(bean.getNickname());
        // A new listener is set on each bind; the bean is captured as final, so the click opens
        // this row's account.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showYmhHome(context, bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivIcon;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivIcon = (CircleImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
