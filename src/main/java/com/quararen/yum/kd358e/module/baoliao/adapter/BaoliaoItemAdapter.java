/*
 * Feeds a RecyclerView list of BaoliaoBean.DataBean posts and can play a row's video inline. Each
 * row's BaoliaoViewHolder fills its views in setData. For video posts it wires the cover and play
 * button so a tap stops the current video, makes this holder mCurViewHolder and starts it. The
 * adapter is the listener for the player callbacks, and both those callbacks and the play, pause
 * and stop methods act on the shared mCurViewHolder. Rows scrolling out of view stop their own
 * player, and praise and share taps are handed to an outside OnClickListener.
 */
package com.quararen.yum.kd358e.module.baoliao.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoPubActivity;
import com.quararen.yum.kd358e.utils.CollectionUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.TweetPicturesLayout;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

public class BaoliaoItemAdapter extends BaseRecyclerAdapter<BaoliaoBean.DataBean> implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener {
    /**
     * Current user's id, read once when the adapter is built. setData compares each post's uid to
     * it to decide whether the edit button shows.
     */
    private long myID;
    private BaseApplication.ReadState mReadState;
    /**
     * Optional receiver of praise and share taps. While it is null those taps do nothing.
     */
    private OnClickListener mClickListener;
    /**
     * Only forwarded as the isWenda extra when the edit screen is opened.
     */
    private boolean isWenda;

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setWenda(boolean wenda) {
        isWenda = wenda;
    }

    public BaoliaoItemAdapter(Context context, int mode) {
        super(context, mode);
        myID = AccountHelper.getUserId();
        mReadState = BaseApplication.getReadState("sub_list");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaoliaoViewHolder(mInflater.inflate(R.layout.item_baoliao, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BaoliaoBean.DataBean entity, int position) {
        // Holders of any other type are not filled here.
        if (holder instanceof BaoliaoViewHolder)
            ((BaoliaoViewHolder) holder).setData(entity);
    }


    /**
     * Holder that the play, pause and stop methods and the player callbacks act on. It changes
     * only when a row's cover or play button is tapped.
     */
    private BaoliaoViewHolder mCurViewHolder;

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Converts the buffered percentage into a time for the controller. For example, a duration
        // of 200000 with percent 25 gives 200000 * 25 / 100 = 50000.
        if (mCurViewHolder.mediaController != null && mCurViewHolder.mVV != null)
            mCurViewHolder.mediaController.onTotalCacheUpdate(mCurViewHolder.mVV.getDuration() * percent / 100);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // When a video ends, the cover and play button come back so the row can be started again.
        mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
        mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        // Lets the controller bar refresh itself for the new player state.
        if (mCurViewHolder.mediaController != null)
            mCurViewHolder.mediaController.changeState();
    }

    /**
     * Does nothing without a current holder. With an empty videoPath it only shows a toast saying
     * the video address is empty.
     */
    public void startCurVideoView() {
        if (mCurViewHolder != null) {
            if (!TextUtils.isEmpty(mCurViewHolder.videoPath)) {
                mCurViewHolder.mCoverStartImage.setVisibility(View.GONE);
                mCurViewHolder.coverImage.setVisibility(View.GONE);
                // The player view is created once per holder and kept in mVV, so later starts
                // reuse it and only set the path again. This block adds it centred in
                // mVideoHolder, registers the adapter for each callback and hooks the controller
                // bar to it.
                if (mCurViewHolder.mVV == null) {
                    mCurViewHolder.mVV = new BDCloudVideoView(mContext);
                    mCurViewHolder.mVV.setVideoScalingMode(1);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mCurViewHolder.mVideoHolder.addView(mCurViewHolder.mVV, params);
                    mCurViewHolder.mVV.setOnPreparedListener(this);
                    mCurViewHolder.mVV.setOnCompletionListener(this);
                    mCurViewHolder.mVV.setOnErrorListener(this);
                    mCurViewHolder.mVV.setOnInfoListener(this);
                    mCurViewHolder.mVV.setOnBufferingUpdateListener(this);
                    mCurViewHolder.mVV.setOnPlayerStateListener(this);
                    mCurViewHolder.mediaController.setMediaPlayerControl(mCurViewHolder.mVV);
                }
                mCurViewHolder.mVV.setVideoPath(StringUtils.fullUrl(mCurViewHolder.videoPath));
                mCurViewHolder.mVV.start();
            } else {
                Toast.makeText(mContext, "视频地址为空", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * showCoverImage decides whether the cover and play button reappear. The player is paused
     * either way, and nothing happens before a player exists.
     */
    public void pauseCurVideoView(boolean showCoverImage) {
        if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
            if (showCoverImage) {
                mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
                mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
            }
            mCurViewHolder.mVV.pause();
        }
    }

    /**
     * Unlike pause, stopping always restores the cover and play button. With no current holder or
     * no player it has no effect.
     */
    public void stopCurVideoView() {
        if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
            mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
            mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
            mCurViewHolder.mVV.stopPlayback();
        }
    }

    /**
     * Stops a row's player as it scrolls off screen, whether or not it is mCurViewHolder, and
     * shows its cover and play button again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaoliaoViewHolder) {
            BaoliaoViewHolder baoliaoHolder = (BaoliaoViewHolder) holder;
            if(baoliaoHolder.mVV != null) {
                baoliaoHolder.coverImage.setVisibility(View.VISIBLE);
                baoliaoHolder.mCoverStartImage.setVisibility(View.VISIBLE);
                baoliaoHolder.mVV.stopPlayback();
            }
        }
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor, plus the row's video state:
     * its path, its bound item and its lazily created player.
     */
    final class BaoliaoViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mIvAvatar;
        TextView mTvName, mTvTime;
        TextView mItemTitle;
        ViewGroup mVideoGroup;
        ImageView mIvShare;
        TextView mPosition, mTvComment, mTvPraise;
        TweetPicturesLayout mLayoutFlow;
        View iv_edit;
        public ImageButton mCoverStartImage;
        public ImageView coverImage;

        public ImageButton fullScreenImage;

        SimpleMediaController mediaController;
        RelativeLayout mVideoHolder;

        String videoPath;

        BaoliaoBean.DataBean subItem;

        /**
         * Created on first play by startCurVideoView and then kept for this holder's lifetime,
         * including after the holder is rebound to another item.
         */
        private BDCloudVideoView mVV = null;
        private Context context;

        private BaoliaoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        /*
        * 显示数据
        * */
        public void setData(final BaoliaoBean.DataBean item) {
            // Kept so the full-screen tap reads the currently bound item's video and title.
            this.subItem = item;
            mTvName.setText(item.getUser_nickname());
            String strPattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strPattern);
            // create_time is in seconds and is scaled to milliseconds for the formatter, so
            // 1500000000 becomes 1500000000000. The formatted string then goes to
            // StringUtils.formatSomeAgo for the displayed time.
            mTvTime.setText(StringUtils.formatSomeAgo(simpleDateFormat.format(item.getCreate_time() * 1000L)));
            mItemTitle.setText(item.getTitle());
            mTvComment.setText(item.getComments() + "");
            mTvPraise.setText(item.getLikes() + "");
            mTvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onClickPraise(mTvPraise, item);
                }
            });
            // Both media areas are hidden first because holders are recycled. The branch below
            // shows only the one this item needs.
            mVideoGroup.setVisibility(View.GONE);
            mLayoutFlow.setVisibility(View.GONE);
            String url = item.getUser_avatar();
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(StringUtils.fullUrl(url))
                        .placeholder(R.color.grey_50)
                        .dontAnimate()
                        .into(mIvAvatar);
            }
            if (!StringUtils.isEmpty(item.getVideo())) {
                videoPath = item.getVideo();
                mVideoGroup.setVisibility(View.VISIBLE);
                // The cover falls back to the first image and is replaced by video_cover when that
                // is set. With neither, imageUrl stays empty.
                String imageUrl = "";
                if (item.getImages() != null && item.getImages().size() > 0)
                    imageUrl = StringUtils.fullUrl(item.getImages().get(0));
                if (!TextUtils.isEmpty(item.getVideo_cover()))
                    imageUrl = StringUtils.fullUrl(item.getVideo_cover());
                Glide.with(context)
                        .load(StringUtils.fullUrl(imageUrl))
                        .placeholder(R.color.grey_50)
                        .into(coverImage);
                BDCloudVideoView.setAK(Const.ak);
                // Cover and play button share the same action. Stopping before reassigning
                // mCurViewHolder makes the stop hit the previously playing row rather than this
                // one.
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopCurVideoView();
                        mCurViewHolder = BaoliaoViewHolder.this;
                        startCurVideoView();
                    }
                });
                mCoverStartImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopCurVideoView();
                        mCurViewHolder = BaoliaoViewHolder.this;
                        startCurVideoView();
                    }
                });
                fullScreenImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes whether this row is playing and its current position, which is 0
                        // if no player was ever created, along with the bound item's video and
                        // title.
                        UIHelper.showFullscreen(view.getContext(),
                                mVV != null && mVV.isPlaying(), mVV != null ? mVV.getCurrentPosition() : 0, subItem.getVideo(), subItem.getTitle());
                    }
                });
            } else {
                // Posts without a video show their images in the picture grid instead. With no
                // images, both media areas stay hidden.
                if (item.getImages() != null && item.getImages().size() > 0) {
                    mLayoutFlow.setVisibility(View.VISIBLE);
                    mLayoutFlow.setImage(CollectionUtil.toArray(item.getImages(), String.class));
                }
            }

            mIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onShare(item);
                }
            });

            // Position is set or hidden on every bind so a recycled row never keeps an earlier
            // item's text.
            if (!StringUtils.isEmpty(item.getPosition())) {
                mPosition.setText(item.getPosition());
                mPosition.setVisibility(View.VISIBLE);
            } else {
                mPosition.setVisibility(View.GONE);
            }

            if (item.getUid() == myID) {//自己发的图片，可以编辑！！
                iv_edit.setVisibility(View.VISIBLE);
                // The edit screen receives the whole item under baoliaoDetail and the adapter's
                // isWenda flag as it is when the button is tapped.
                iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, BaoliaoPubActivity.class);
                        intent.putExtra("baoliaoDetail", item);
                        intent.putExtra("isWenda", isWenda);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                iv_edit.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Lets the hosting screen handle praise and share. onClickPraise also receives the praise
     * TextView that was tapped.
     */
    public interface OnClickListener {
        void onClickPraise(TextView tvPraise, BaoliaoBean.DataBean item);

        void onShare(BaoliaoBean.DataBean item);
    }
}
