/*
 * Plays full-screen short videos one at a time inside a RecyclerView. setData shows each item's
 * cover, title and intro with the pause icon visible. The caller marks one holder as current with
 * setCurViewHolder, and startCurVideoView then creates a BDCloudVideoView inside that holder's
 * container and starts it. pauseCurVideoView and stopCurVideoView act only on that holder's
 * player. When a holder leaves the window its player is stopped, removed and dropped. When a video
 * finishes, the adapter asks its OnPlayListener for the next one.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;

public class ShortVideoListAdapter extends BaseRecyclerAdapter<NewsItem.DataBean> implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener {

    private Context mContext;

    /**
     * Called from onCompletion when the current video ends. With no listener set, the end of a
     * video does nothing.
     */
    public interface OnPlayListener {
        void onPlayNext();
    }

    private OnPlayListener mOnPlayListener;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    public ShortVideoListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ShortVideoHolder(mInflater.inflate(R.layout.item_short_video_full, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NewsItem.DataBean news, int position) {
        if (holder instanceof ShortVideoHolder) {
            ShortVideoHolder normalHolder = (ShortVideoHolder) holder;
            normalHolder.setData(news, position);
        }
    }

    /**
     * Tears down the holder's player so a detached row keeps no playback running. The next
     * startCurVideoView for that holder builds a fresh player.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ShortVideoHolder) {
            ShortVideoHolder normalHolder = (ShortVideoHolder) holder;
            if (normalHolder.mVV != null) {
                normalHolder.mVV.stopPlayback();
                normalHolder.mVideoHolder.removeView(normalHolder.mVV);
                normalHolder.mVV = null;
            }
        }
    }


    // 保存当前正展示的 view holder
    private ShortVideoHolder mCurShortVideoHolder;

    public void setCurViewHolder(ShortVideoHolder view) {
        mCurShortVideoHolder = view;
    }

    // 为当前展示的 view holder 创建播放器并开始播放
    public void startCurVideoView() {
        // The mVV check keeps a second call from adding another player. stopCurVideoView leaves
        // mVV in place, so after a stop this does nothing until detaching clears the player.
        if (mCurShortVideoHolder != null && mCurShortVideoHolder.mVV == null) {
            mCurShortVideoHolder.mVV = new BDCloudVideoView(mContext);
            mCurShortVideoHolder.mVV.setVideoPath(StringUtils.fullUrl(mCurShortVideoHolder.videoPath));
            mCurShortVideoHolder.mVV.setVideoScalingMode(2);

            // MATCH_PARENT with CENTER_IN_PARENT makes the player fill the container in which the
            // cover image also sits.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCurShortVideoHolder.mVideoHolder.addView(mCurShortVideoHolder.mVV, params);
            // The adapter listens to every player it creates, so callbacks do not say which holder
            // fired. onCompletion advances regardless.
            mCurShortVideoHolder.mVV.setOnPreparedListener(this);
            mCurShortVideoHolder.mVV.setOnCompletionListener(this);
            mCurShortVideoHolder.mVV.setOnErrorListener(this);
            mCurShortVideoHolder.mVV.setOnInfoListener(this);
            mCurShortVideoHolder.mVV.setOnBufferingUpdateListener(this);
            mCurShortVideoHolder.mVV.setOnPlayerStateListener( this);
            mCurShortVideoHolder.mVV.start();
            // Cover and pause icon are hidden only here. setData makes them visible again on each
            // rebind.
            mCurShortVideoHolder.pausePlayImage.setVisibility(View.GONE);
            mCurShortVideoHolder.coverImage.setVisibility(View.GONE);
        }

    }

    public void pauseCurVideoView() {
        if (mCurShortVideoHolder != null && mCurShortVideoHolder.mVV != null) {
            mCurShortVideoHolder.mVV.pause();
        }
    }

    public void stopCurVideoView() {
        if (mCurShortVideoHolder != null && mCurShortVideoHolder.mVV != null) {
            mCurShortVideoHolder.mVV.stopPlayback();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayNext();
        }
    }

    /**
     * onInfo and onError both return false, reporting the event as not handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {

    }

    public class ShortVideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_holder)
        RelativeLayout mVideoHolder;
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.detail_text)
        TextView detailText;
        @BindView(R.id.top_view)
        View topView;
        @BindView(R.id.image_pause_play)
        ImageButton pausePlayImage;
        String videoPath;
        String coverPath;


        /**
         * Stays null until startCurVideoView runs for this holder, and returns to null on detach.
         */
        private BDCloudVideoView mVV = null;
        View holderRootView;

        public ShortVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            holderRootView = itemView;

            // The key from Const is set before any player can be created, once per constructed
            // holder.
            BDCloudVideoView.setAK(Const.ak);

            // Tapping the top view toggles playback and keeps the pause icon shown only while
            // paused. Without a player the tap is ignored.
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVV == null) {
                        return;
                    }
                    if (mVV.isPlaying()) {
                        mVV.pause();
                        pausePlayImage.setVisibility(View.VISIBLE);
                    } else {
                        mVV.start();
                        pausePlayImage.setVisibility(View.GONE);
                    }
                }
            });

        }

        void setData(NewsItem.DataBean news, int position) {
            videoPath = StringUtils.fullUrl(news.getVideo_url());
            // The cover comes from the first image run through fullUrl, or else from video_cover
            // as given, or else from an empty string. For example, an entry with no images and a
            // video_cover uses that cover unchanged.
            coverPath = news.getImages() != null && news.getImages().size() > 0 ? StringUtils.fullUrl(news.getImages().get(0))
                    : (!TextUtils.isEmpty(news.getVideo_cover()) ? news.getVideo_cover() : "");
            Glide.with(mContext)
                    .load(coverPath)
                    .fitCenter()
                    .error(R.drawable.errorview)
                    .placeholder(R.color.grey_50)
                    .into(coverImage);
            coverImage.setVisibility(View.VISIBLE);
            pausePlayImage.setVisibility(View.VISIBLE);
            nameText.setText(news.getTitle());
            detailText.setText(news.getIntro());
            // Tagging the root view with the position lets code holding only the view find which
            // item it shows.
            holderRootView.setTag(position);
        }

    }


}
