/*
 * Shows short-video entries as tiles with the uploader's avatar and name, the title, the view
 * count, the first picture and a play marker when the entry has a video URL. The constructor keeps
 * one Glide RequestManager for the tile pictures. onBindDefaultViewHolder hands each entry to
 * ShotVideoHolder.setData, which overwrites every view so recycled tiles show only the current
 * entry.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShortVideoItemAdapter extends BaseRecyclerAdapter<NewsItem.DataBean> {


    private RequestManager mLoader;

    boolean isNotLoad;

    /**
     * isNotLoad is stored as given and is not read by the code below.
     */
    public ShortVideoItemAdapter(Context context, int layoutResId, boolean isNotLoad) {
        super(context, layoutResId);
        this.isNotLoad = isNotLoad;
        mLoader = Glide.with(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ShotVideoHolder(mInflater.inflate(R.layout.item_shot_video, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NewsItem.DataBean news, int position) {
        if (holder instanceof ShotVideoHolder) {
            ShotVideoHolder normalHolder = (ShotVideoHolder) holder;
            normalHolder.setData(news);
        }
    }

    final class ShotVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.item_title)
        TextView mItemTitle;
        @BindView(R.id.tv_browse_count)
        TextView mTvBrowse;
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.cover_video)
        ImageView mIvCoverVideo;

        NewsItem.DataBean subItem;

        private Context context;

        ShotVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The avatar is loaded with this context, taken from the item view, while pictures use
            // the adapter's RequestManager.
            this.context = itemView.getContext();
        }

        void setData(NewsItem.DataBean news) {
            // subItem records the entry currently shown by this holder.
            this.subItem = news;
            //显示图片的配置
            Glide.with(context).load(news.getSource_face()).into(mIvAvatar);

            mTvName.setText(news.getSource_nickname());
            mItemTitle.setText(news.getTitle());
            mTvBrowse.setText("" + news.getViews());

            // getImages() must not be null. For an empty list, a null load through the same
            // RequestManager replaces any earlier request on this recycled ImageView.
            if (this.subItem.getImages().size() > 0) {
                mLoader.load(news.getImages().get(0))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(mIvImage);
            } else {
                mLoader.load((String) null).into(mIvImage);
            }

            // The play marker appears only for entries with a non-empty video_url.
            if (!TextUtils.isEmpty(news.getVideo_url())) {
                mIvCoverVideo.setVisibility(View.VISIBLE);
            } else {
                mIvCoverVideo.setVisibility(View.GONE);
            }
        }

    }

}
