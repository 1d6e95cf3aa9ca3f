/*
 * Feeds a RecyclerView from a list of news entries, showing each entry's first image and its
 * title. The constructor keeps the given list reference and context. onCreateViewHolder inflates
 * item_horizol_suffring, and the ViewHolder looks up its three views once. onBindViewHolder fills
 * those views and wires a click on ll_parent to the optional listener. The list is read directly
 * on every bind and count, so changes to it appear only after the caller notifies the adapter.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.NewsItem;

import java.util.List;

public class SuffringAdapter extends RecyclerView.Adapter<SuffringAdapter.ViewHolder>{

    private Context context;
    private List<NewsItem.DataBean> mNewsList;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Optional; while it is null, taps on items do nothing.
     */
    private OnClickItemListener onClickItemListener;
   /**
    * Package-private, so only code in this package can implement it; it receives the adapter
    * position of the tapped item.
    */
   interface OnClickItemListener {
       void onClickItem(int position);
   }
    public SuffringAdapter(Context context, List<NewsItem.DataBean> mList) {
        this.context = context;
        this.mNewsList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent gives the row the parent's layout params, while passing false
        // leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizol_suffring, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NewsItem.DataBean dataBean = mNewsList.get(position);
        // Only the first image is loaded; the error drawable replaces a failed load, and a grey
        // placeholder shows until the load finishes.
        Glide.with(context).load(dataBean.getImages().get(0)).fitCenter()
                .error(R.drawable.errorview).placeholder(R.color.grey_50)
                .into(holder.imageView);
        // With an empty title, a recycled holder keeps the text from its previous item.
        if (!TextUtils.isEmpty(dataBean.getTitle())){
            holder.tv_title.setText(dataBean.getTitle());
        }
        // A new listener is set on every bind and captures this bind's position, so the callback
        // reports the index the item had when it was last bound.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener!=null){
                    onClickItemListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
       ImageView imageView;
       TextView tv_title;
       View ll_parent;

        public ViewHolder(View view){
            super(view);

            imageView = (ImageView)view.findViewById(R.id.iv);
            ll_parent = view.findViewById(R.id.ll_parent);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
        }
    }
}
