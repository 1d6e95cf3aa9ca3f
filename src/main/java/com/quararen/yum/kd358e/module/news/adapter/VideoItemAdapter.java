/*
 * Shows video news entries below an optional header and plays one video at a time through
 * mCurViewHolder. Each VideoHolder fills its views from a DataBean in setData. A tap on the cover
 * or the start button stops the current holder, makes the tapped holder current and calls
 * startCurVideoView, which builds a BDCloudVideoView inside that holder the first time. The
 * adapter registers itself as that player's listener, so the buffering, completion and state
 * callbacks act on mCurViewHolder. Pausing with isOut, stopping, detaching a row and finishing a
 * video all show the cover image and start button again.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.utils.ConfigUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

import java.text.SimpleDateFormat;

public class VideoItemAdapter extends BaseRecyclerAdapter<NewsItem.DataBean>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener {

    /**
     * Holder whose video is playing or last played; it is null until the first tap and is read by
     * the buffering, completion and state callbacks.
     */
    private VideoHolder mCurViewHolder;
    /**
     * A single Glide request manager is built from mContext here and reused by every holder's
     * setData.
     */
    private RequestManager mLoader;
    boolean isNotLoad;

    public VideoItemAdapter(Context context, int headerSize,boolean isNotLoad) {
        super(context, headerSize);
        // The adapter itself supplies the header holder through onCreateHeaderHolder and
        // onBindHeaderHolder.
        setOnLoadingHeaderCallBack(this);
        this.isNotLoad=isNotLoad;
        mLoader=Glide.with(mContext);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The header only wraps mHeaderView, so onBindHeaderHolder has nothing to fill.
        return new HeaderHolder(mHeaderView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(mInflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NewsItem.DataBean item, int position) {
        // Only VideoHolder rows receive item data; other holder types are left unchanged.
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).setData(item);
        }
    }

    public void startCurVideoView() {
        // With no current holder this does nothing; with an empty path it shows a long toast and
        // leaves the cover visible.
        if (mCurViewHolder != null) {
            if (!TextUtils.isEmpty(mCurViewHolder.videoPath)) {
                mCurViewHolder.mCoverStartImage.setVisibility(View.GONE);
                mCurViewHolder.coverImage.setVisibility(View.GONE);
                // The player is built once per holder and kept. Only on this first build are the
                // listeners registered and the media controller connected.
                if (mCurViewHolder.mVV == null) {
                    mCurViewHolder.mVV = new BDCloudVideoView(mContext);
                    mCurViewHolder.mVV.setVideoScalingMode(1);
                    RelativeLayout.LayoutParams mLayoutParams
                            = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The player fills the mVideoHolder layout and is centred in it.
                    mCurViewHolder.mVideoHolder.addView(mCurViewHolder.mVV, mLayoutParams);
                    mCurViewHolder.mVV.setOnPreparedListener(this);
                    mCurViewHolder.mVV.setOnCompletionListener(this);
                    mCurViewHolder.mVV.setOnErrorListener(this);
                    mCurViewHolder.mVV.setOnInfoListener(this);
                    mCurViewHolder.mVV.setOnBufferingUpdateListener(this);
                    mCurViewHolder.mVV.setOnPlayerStateListener(this);
                    mCurViewHolder.mediaController.setMediaPlayerControl(mCurViewHolder.mVV);
                }
                // The path goes through StringUtils.fullUrl and is set again on every call before
                // start.
                mCurViewHolder.mVV.setVideoPath(StringUtils.fullUrl(mCurViewHolder.videoPath));
                mCurViewHolder.mVV.start();
            } else {
                Toast.makeText(mContext, "视频地址为空", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        // Passes each player state change on to the current holder's controller through
        // changeState.
        if (mCurViewHolder.mediaController != null) {
            mCurViewHolder.mediaController.changeState();
        }
    }

    /**
     * With isOut true the cover and start button are shown again over the paused player; with
     * false only playback pauses.
     */
    public void pauseCurVideoView(boolean isOut) {
        if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
            if (isOut) {
                mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
                mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
            }
            mCurViewHolder.mVV.pause();
        }
    }

    /**
     * mCurViewHolder is kept, so the next start on this holder reuses its existing player.
     */
    public void stopCurVideoView() {
        if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
            mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
            mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
            mCurViewHolder.mVV.stopPlayback();
        }
    }

    /**
     * Stops the player of any row that leaves the window, not only the current one, and shows its
     * cover again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoHolder) {
            VideoHolder holder1 = (VideoHolder) holder;
            if (holder1.mVV != null) {
                holder1.coverImage.setVisibility(View.VISIBLE);
                holder1.mCoverStartImage.setVisibility(View.VISIBLE);
                holder1.mVV.stopPlayback();
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mCurViewHolder.mediaController != null && mCurViewHolder.mVV != null) {
            // Converts the buffered percentage into a position within the duration. For example,
            // 25 percent of 120000 gives 30000. Multiplying before dividing keeps small values: 1
            // percent of 150 gives 1, whereas dividing first would give 0.
            mCurViewHolder.mediaController.onTotalCacheUpdate(percent * mCurViewHolder.mVV.getDuration() / 100);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // When a video ends, the cover and start button return so that a tap can start it again.
        mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
        mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
    }


    /**
     * The class is inner rather than static so its click handlers can set the adapter's
     * mCurViewHolder and use mLoader and mContext.
     */
    final class VideoHolder extends RecyclerView.ViewHolder {
        TextView videoTitle;
        TextView mTextOrigin;
        TextView mTextTime;
        TextView mTextCommentCount;
        TextView mTextBrowseCount;
        public ImageButton mCoverStartImage;
        public ImageView coverImage;
        public ImageButton fullScreenImage;
        SimpleMediaController mediaController;
        RelativeLayout mVideoHolder;

        /**
         * Taken from the bound item in setData; startCurVideoView checks it for emptiness.
         */
        String videoPath;

        NewsItem.DataBean subItem;

        /**
         * Created by startCurVideoView on the first play and kept across rebinds of this holder.
         */
        private BDCloudVideoView mVV = null;

        VideoHolder(View itemView) {
            super(itemView);
            // Fills the ten view fields through VideoItemAdapter$VideoHolder_ViewBinding; it must
            // run before the listeners below use those fields.
            ButterKnife.bind(this, itemView);
            // Sets the player key from Const.ak each time a holder is created.
            BDCloudVideoView.setAK(Const.ak);
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old current holder must be stopped before mCurViewHolder is reassigned,
                    // otherwise it would keep playing; the start button's handler follows the same
                    // order.
                    stopCurVideoView();
                    mCurViewHolder = VideoHolder.this;
                    startCurVideoView();
                }
            });
            mCoverStartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopCurVideoView();
                    mCurViewHolder = VideoHolder.this;
                    startCurVideoView();
                }
            });
            fullScreenImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the current play state and position to UIHelper.showFullscreen,
                    // together with the item's URL and title; before any player exists these are
                    // false and 0.
                    boolean isPlaying = mVV != null && mVV.isPlaying();
                    int position = mVV != null ? mVV.getCurrentPosition() : 0;
                    UIHelper.showFullscreen(v.getContext(), isPlaying,
                            position, subItem.getVideo_url(), subItem.getTitle());
                }
            });
        }

        void setData(NewsItem.DataBean subItem) {
            this.subItem = subItem;
            // With no images, any pending Glide load into the recycled cover is cleared and its
            // old picture removed, so another item's image does not remain.
            if (subItem.getImages().size()>0){
                mLoader.
                        load(subItem.getImages().get(0)).fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(coverImage);
            } else {
                Glide.clear(coverImage);
                coverImage.setImageDrawable(null);
            }
            videoTitle.setText(subItem.getTitle());
            mTextOrigin.setText(TextUtils.isEmpty(subItem.getCopyfrom())?"":subItem.getCopyfrom());
            // A publish time of zero or less hides the time view.
            if (subItem.getPublic_time() > 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The seconds value is scaled to milliseconds as a long. For example, 1500000000
                // becomes 1500000000000, which is too large for an int. The result is formatted
                // with the pattern above and passed to StringUtils.formatSomeAgo.
                mTextTime.setText(StringUtils.formatSomeAgo(format.format(subItem.getPublic_time() * 1000L)));
                mTextTime.setVisibility(View.VISIBLE);
            } else {
                mTextTime.setText("");
                mTextTime.setVisibility(View.GONE);
            }
            // The ConfigUtil setting selects which one of the comment count or the view count is
            // visible.
            if(ConfigUtil.getShowComment(mContext)){
                mTextCommentCount.setText(subItem.getComments() + "评");
                mTextBrowseCount.setVisibility(View.GONE);
                mTextCommentCount.setVisibility(View.VISIBLE);
            }else{
                mTextBrowseCount.setText(subItem.getViews() + "");
                mTextBrowseCount.setVisibility(View.VISIBLE);
                mTextCommentCount.setVisibility(View.GONE);
            }

            // Set on every bind, so startCurVideoView plays the URL of the item this holder was
            // bound to most recently.
            videoPath = subItem.getVideo_url();
        }
    }

    /**
     * Plain holder for the header view; nothing is bound into it.
     */
    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
