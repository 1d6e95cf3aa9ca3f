/*
 * Horizontal adapter for the news items of a topic group: each row shows the first image and the
 * title, and a tap passes the row position to an optional listener. Subclasses change only the row
 * layout, through getItemLayoutId, and the holder expects that layout to contain the ids iv and
 * tv_title.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.NewsItem;

import java.util.List;

/**
 * 专题分组的横向列表：每项一张图一行标题
 */
public class HorrizolRecycleAdapter extends RecyclerView.Adapter<HorrizolRecycleAdapter.ViewHolder> {

    private Context context;
    private List<NewsItem.DataBean> mNewsList;
    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    public HorrizolRecycleAdapter(Context context, List<NewsItem.DataBean> list) {
        this.context = context;
        this.mNewsList = list;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Hook for subclasses; the layout returned must hold the iv and tv_title views that the holder
     * looks up.
     */
    protected int getItemLayoutId() {
        return R.layout.item_horizol_suffring;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NewsItem.DataBean dataBean = mNewsList.get(position);
        // Only the first image is shown.
        if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
            Glide.with(context).load(dataBean.getImages().get(0)).fitCenter()
                    .error(R.drawable.errorview).placeholder(R.color.grey_50)
                    .into(holder.imageView);
        } else {
            // Without an image, the pending load is cancelled and the picture cleared, so a reused
            // view does not keep the previous row's image.
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.tvTitle.setText(dataBean.getTitle());
        // onClickItem receives the position given to this bind; with no listener set, taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mNewsList == null ? 0 : mNewsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
