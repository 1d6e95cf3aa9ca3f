/*
 * Renders a mixed news feed in a RecyclerView and plays inline video for one row at a time.
 * getItemViewType picks one of six layouts from each item's id, image count, is_og flag and video
 * URL. onCreateDefaultViewHolder inflates the matching layout, and onBindDefaultViewHolder fills
 * it from the item. The adapter is also the listener for every video player it creates, so player
 * callbacks act on whichever VideoHolder is stored in mCurViewHolder. A tap on a video row stops
 * the current row's player, makes the tapped row current, then starts it; scrolling a video row
 * off screen stops its player.
 */
package com.quararen.yum.kd358e.module.recommend;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.app.BaseApplication.ReadState;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.entities.NewsItem.DataBean;
import com.quararen.yum.kd358e.utils.ConfigUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

import java.text.SimpleDateFormat;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Besides supplying rows, this adapter receives all player events (prepared, completion, error,
 * info, buffering, state). It routes them through mCurViewHolder instead of the player that raised
 * them.
 */
public class RecNewsItemAdapter extends BaseRecyclerAdapter<DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener {

	/**
	 * Type codes that getItemViewType returns and that onCreateDefaultViewHolder and
	 * onBindDefaultViewHolder compare against, so all three places must agree.
	 */
	private static final int VIEW_TYPE_CARD = 6;
	private static final int VIEW_TYPE_VIDEO = 5;
	private static final int VIEW_TYPE_BIG_IMG = 4;
	private static final int VIEW_TYPE_THREE_IMG = 3;
	private static final int VIEW_TYPE_ONE_IMG = 2;
	private static final int VIEW_TYPE_NOT_IMG = 1;
	/**
	 * Static, so every instance shares it and each constructor call overwrites it. It is one third
	 * of the screen width after 48dp is removed: a 1080px screen at density 3 gives (1080 - 144) /
	 * 3 = 312px.
	 */
	private static int WIDTH;

	private RequestManager mLoader;
	/**
	 * Read once in the constructor. When true, rows show a comment count; when false, they show a
	 * view count instead.
	 */
	private boolean isShowComment = false;
	/**
	 * Read-state store for the "sub_list" scope. Keys of the form "article_<id>" decide whether a
	 * title is drawn in the dimmed colour.
	 */
	private ReadState mReadState = BaseApplication.getReadState("sub_list");
	/**
	 * The one video row whose player is active. It stays null until the first tap on a video row,
	 * and onCompletion, onBufferingUpdate and onPlayerStateChanged dereference it directly.
	 */
	private VideoHolder mCurViewHolder;
	boolean isNotLoad;


	/**
	 * Builds the Glide request manager from the inherited mContext, not from the parameter, so the
	 * super call must run first. The comment-or-views choice is fixed for the adapter's lifetime.
	 */
	public RecNewsItemAdapter(Context context, int layoutRes, boolean isNotLoad) {
		super(context, layoutRes);
		setOnLoadingHeaderCallBack(this);
		WIDTH = (UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 48)) / 3;
		this.isNotLoad = isNotLoad;
		mLoader = Glide.with(mContext);
		isShowComment = ConfigUtil.getShowComment(mContext);
	}

	/**
	 * Checks run in a fixed order. An id of -1 always gives a card, whatever the images. A
	 * non-empty image list with is_og == 1 gives video if video_url is non-empty, otherwise a big
	 * image. Without is_og, three or more images give THREE_IMG and one or two give ONE_IMG; a
	 * null or empty list gives NOT_IMG. For example, is_og 0 with 2 images gives ONE_IMG. A null
	 * item falls back to the base class type.
	 */
	@Override
	public int getItemViewType(int position) {
		DataBean item = getItem(position);
		if (item != null) {
			if (item.getId() == -1)
				return VIEW_TYPE_CARD;
			List<String> images = item.getImages();
			if (images != null && images.size() != 0) {
				if (item.getIs_og() == 1) {
					if(!TextUtils.isEmpty(item.getVideo_url())){
						return VIEW_TYPE_VIDEO;
					}
					return VIEW_TYPE_BIG_IMG;
				} else {
					if (images.size() > 2) {
						return VIEW_TYPE_THREE_IMG;
					} else {
						return VIEW_TYPE_ONE_IMG;
					}
				}
			} else {
				return VIEW_TYPE_NOT_IMG;
			}
		} else {
			return super.getItemViewType(position);
		}
	}

	/**
	 * Wraps the inherited header view as it is; onBindHeaderHolder adds nothing to it.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
		return new HeaderHolder(mHeaderView);
	}

	/**
	 * Any type not matched here, including ONE_IMG, falls through to the one-image layout.
	 */
	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		if (viewType==VIEW_TYPE_CARD)
			return new CardHolder(mInflater.inflate(R.layout.home_card_header,parent,false));
		 if (viewType == VIEW_TYPE_NOT_IMG) {
			return new TextHolder(mInflater.inflate(R.layout.item_list_article_not_img, parent, false));
		} else if (viewType == VIEW_TYPE_BIG_IMG) {
			return new BigImgHolder(mInflater.inflate(R.layout.item_list_article_big_img, parent, false));
		} else if (viewType == VIEW_TYPE_VIDEO) {
			 return new VideoHolder(mInflater.inflate(R.layout.item_video,parent,false));
		} else if (viewType == VIEW_TYPE_THREE_IMG) {
			return new ThreeImgHolder(mInflater.inflate(R.layout.item_list_article_three_img, parent, false));
		} else {
			return new OneImgHolder(mInflater.inflate(R.layout.item_list_article_one_img, parent, false));
		}
	}

	/**
	 * Recomputes the view type from the position so the cast in each case matches the holder
	 * created for that type. A new SimpleDateFormat is made on every bind, and the intro has tabs,
	 * carriage returns and line feeds removed before display.
	 */
	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, DataBean item, int position) {
		int viewType = getItemViewType(position);
		Resources resources = mContext.getResources();
		String desc = TextUtils.isEmpty(item.getIntro()) ? "" : item.getIntro().replaceAll("\t|\r|\n", "");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		switch (viewType) {
			case VIEW_TYPE_CARD:
				CardHolder cardHolder = (CardHolder) holder;
				cardHolder.mTextTitle.setText(item.getTitle());
			break;
			case VIEW_TYPE_NOT_IMG:
				TextHolder textHolder = (TextHolder) holder;
				textHolder.mTextTitle.setText(item.getTitle());
				textHolder.mTextDesc.setText(desc);
				textHolder.mTextDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
				// public_time is in seconds; multiplying by 1000L turns it into epoch milliseconds
				// in long arithmetic. For example, 1500000000 * 1000L gives 1500000000000, which
				// does not fit in an int.
				textHolder.mTextTime.setText(StringUtils.formatSomeAgo(simpleDateFormat.format(item.getPublic_time() * 1000L)));
				textHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				// Both counters get an explicit visibility on every bind because holders are
				// recycled. Without that, a row could keep the counter shown by the item
				// previously bound to it.
				if (isShowComment) {
					textHolder.mTextCommentCount.setText(item.getComments() + "评");
					textHolder.mTextBrowseCount.setVisibility(View.GONE);
					textHolder.mTextCommentCount.setVisibility(View.VISIBLE);
				} else {
					textHolder.mTextBrowseCount.setText(item.getViews() + "");
					textHolder.mTextBrowseCount.setVisibility(View.VISIBLE);
					textHolder.mTextCommentCount.setVisibility(View.GONE);
				}
				// Already-read articles use the dimmer colours for both title and description.
				// Unread ones reset both, which undoes the dimming a recycled holder may carry.
				if (mReadState.already("article_" + item.getId())) {
					textHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
					textHolder.mTextDesc.setTextColor(TDevice.getColor(resources, R.color.text_secondary_color));
				} else {
					textHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
					textHolder.mTextDesc.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
				}
				break;
			case VIEW_TYPE_ONE_IMG:
				OneImgHolder oneImgHolder = (OneImgHolder) holder;
				oneImgHolder.mTextTitle.setText(item.getTitle());
				// Sets the image frame to the one-third column width computed in the constructor.
				// The change is made directly on the existing layout params object.
				ViewGroup.LayoutParams layoutParams = oneImgHolder.mFrameImage.getLayoutParams();
				layoutParams.width = WIDTH;
				oneImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(simpleDateFormat.format(item.getPublic_time() * 1000L)));
				oneImgHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				if (isShowComment) {
					oneImgHolder.mTextCommentCount.setText(item.getComments() + "评");
					oneImgHolder.mTextBrowseCount.setVisibility(View.GONE);
					oneImgHolder.mTextCommentCount.setVisibility(View.VISIBLE);
				} else {
					oneImgHolder.mTextBrowseCount.setText(item.getViews() + "");
					oneImgHolder.mTextBrowseCount.setVisibility(View.VISIBLE);
					oneImgHolder.mTextCommentCount.setVisibility(View.GONE);
				}
				// Index 0 exists here because ONE_IMG is only chosen for a non-empty image list.
				mLoader.load(item.getImages().get(0))
						.fitCenter()
						.error(R.drawable.errorview)
						.placeholder(R.color.grey_50)
						.into(oneImgHolder.mImageView);
				if (mReadState.already("article_" + item.getId())) {
					oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
				} else {
					oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
				}
				break;
			case VIEW_TYPE_THREE_IMG:
				ThreeImgHolder threeImgHolder = (ThreeImgHolder) holder;
				threeImgHolder.mTextTitle.setText(item.getTitle());
				threeImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(simpleDateFormat.format(item.getPublic_time() * 1000L)));
				threeImgHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				if (isShowComment) {
					threeImgHolder.mTextCommentCount.setText(item.getComments() + "评");
					threeImgHolder.mTextBrowseCount.setVisibility(View.GONE);
					threeImgHolder.mTextCommentCount.setVisibility(View.VISIBLE);
				} else {
					threeImgHolder.mTextBrowseCount.setText(item.getViews() + "");
					threeImgHolder.mTextBrowseCount.setVisibility(View.VISIBLE);
					threeImgHolder.mTextCommentCount.setVisibility(View.GONE);
				}
				// Indices 0 to 2 exist here because THREE_IMG requires more than two images. Any
				// images beyond the third are ignored.
				mLoader.load(item.getImages().get(0))
						.fitCenter()
						.error(R.drawable.errorview)
						.placeholder(R.color.grey_50)
						.into(threeImgHolder.mImageOne);
				mLoader.load(item.getImages().get(1))
						.fitCenter()
						.error(R.drawable.errorview)
						.placeholder(R.color.grey_50)
						.into(threeImgHolder.mImageTwo);
				mLoader.load(item.getImages().get(2))
						.fitCenter()
						.error(R.drawable.errorview)
						.placeholder(R.color.grey_50)
						.into(threeImgHolder.mImageThree);
				if (mReadState.already("article_" + item.getId())) {
					threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
				} else {
					threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
				}
				break;
			case VIEW_TYPE_BIG_IMG:
				BigImgHolder bigImgHolder = (BigImgHolder) holder;
				bigImgHolder.mTextTitle.setText(item.getTitle());
				bigImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(simpleDateFormat.format(item.getPublic_time() * 1000L)));
				bigImgHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				if (isShowComment) {
					bigImgHolder.mTextCommentCount.setText(item.getComments() + "评");
					bigImgHolder.mTextBrowseCount.setVisibility(View.GONE);
					bigImgHolder.mTextCommentCount.setVisibility(View.VISIBLE);
				} else {
					bigImgHolder.mTextBrowseCount.setText(item.getViews() + "");
					bigImgHolder.mTextBrowseCount.setVisibility(View.VISIBLE);
					bigImgHolder.mTextCommentCount.setVisibility(View.GONE);
				}
				// BIG_IMG is only chosen when the image list is non-empty, so index 0 exists.
				mLoader.load(item.getImages().get(0))
						.fitCenter()
						.error(R.drawable.errorview)
						.placeholder(R.color.grey_50)
						.into(bigImgHolder.mImageView);
				if (mReadState.already("article_" + item.getId())) {
					bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
				} else {
					bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
				}
				break;
			case VIEW_TYPE_VIDEO:
				// Video rows are filled by the holder itself so it can record videoPath and
				// subItem for its click handlers.
				VideoHolder videoHolder = (VideoHolder) holder;
				videoHolder.setData(item);
				break;
		}

	}

	/**
	 * Holder for the adapter's single header view; it needs no bound fields.
	 */
	private static final class HeaderHolder extends RecyclerView.ViewHolder {
		HeaderHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * An inner, non-static class because it uses mLoader and isShowComment and assigns the outer
	 * mCurViewHolder. Its fields are filled by ButterKnife in the constructor.
	 */
	final class VideoHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.title_video)
		TextView videoTitle;
		@BindView(R.id.tv_origin)
		TextView mTextOrigin;
		@BindView(R.id.tv_time)
		TextView mTextTime;
		@BindView(R.id.tv_comment_count)
		TextView mTextCommentCount;
		@BindView(R.id.tv_browse_count)
		TextView mTextBrowseCount;
		@BindView(R.id.view_holder)
		RelativeLayout mVideoHolder;
		@BindView(R.id.cover_start)
		public ImageButton mCoverStartImage;
		@BindView(R.id.media_controller_bar)
		SimpleMediaController mediaController;
		@BindView(R.id.cover_image)
		public ImageView coverImage;
		@BindView(R.id.full_screen_image)
		public ImageButton fullScreenImage;

		/**
		 * Created lazily by startCurVideoView on the first play in this holder. After that it
		 * stays attached inside mVideoHolder and is reused for whatever item the holder is later
		 * bound to.
		 */
		private BDCloudVideoView mVV = null;

		/**
		 * Set by setData and read only when playback starts. An empty value makes
		 * startCurVideoView show a toast instead of playing.
		 */
		String videoPath;

		DataBean subItem;

		VideoHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Runs on every holder construction and passes the same Const.ak value each time
			// through a static setter.
			BDCloudVideoView.setAK(Const.ak);
			// The cover image and the start button do the same thing. The stop must run before
			// mCurViewHolder is reassigned, otherwise it would stop the newly tapped row instead
			// of the one that was playing.
			coverImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// 首先尝试停止之前播放的Item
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
			// Hands off the current playing flag and position, using false and 0 when no player
			// exists yet. It relies on subItem having been set by setData.
			fullScreenImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showFullscreen(v.getContext(),mVV != null && mVV.isPlaying(),mVV != null ? mVV.getCurrentPosition() : 0,subItem.getVideo_url(),subItem.getTitle());
				}
			});

		}

		/**
		 * When the item has no images, clearing Glide's pending request and the drawable keeps a
		 * recycled holder from showing the previous item's cover. Unlike the other row types, the
		 * time label is hidden when public_time is not positive.
		 */
		void setData(DataBean item) {
			subItem = item;
			if (item.getImages().size() > 0){
				mLoader.load(item.getImages().get(0))
						.fitCenter()
						.error(R.drawable.errorview)
						.placeholder(R.color.grey_50)
						.into(coverImage);
			} else {
				Glide.clear(coverImage);
				coverImage.setImageDrawable(null);
			}
			videoTitle.setText(item.getTitle());
			mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
			if (item.getPublic_time() > 0) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mTextTime.setText(StringUtils.formatSomeAgo(simpleDateFormat.format(item.getPublic_time() * 1000L)));
				mTextTime.setVisibility(View.VISIBLE);
			} else {
				mTextTime.setText("");
				mTextTime.setVisibility(View.GONE);
			}
			if (isShowComment) {
				mTextCommentCount.setText(item.getComments() + "评");
				mTextBrowseCount.setVisibility(View.GONE);
				mTextCommentCount.setVisibility(View.VISIBLE);
			} else {
				mTextBrowseCount.setText(item.getViews() + "");
				mTextBrowseCount.setVisibility(View.VISIBLE);
				mTextCommentCount.setVisibility(View.GONE);
			}
			// The path is stored, not played; playback only begins when the user taps.
			videoPath = item.getVideo_url();
		}
	}

	//开始播放视频
	public void startCurVideoView() {
		// Acts on mCurViewHolder and does nothing when it is null. It hides the cover and start
		// button, creates the player if needed, then sets the path and starts on every call, so
		// replaying after a stop reloads the stream.
		if (mCurViewHolder != null) {
			if (!TextUtils.isEmpty(mCurViewHolder.videoPath)) {
				mCurViewHolder.mCoverStartImage.setVisibility(View.GONE);
				mCurViewHolder.coverImage.setVisibility(View.GONE);
				// On first use, builds the player at full parent size, centred in the holder's
				// container, and registers this adapter for all six callback kinds. It also gives
				// the row's controller bar the player to drive.
				if (mCurViewHolder.mVV == null) {
					mCurViewHolder.mVV = new BDCloudVideoView(mContext);
					mCurViewHolder.mVV.setVideoScalingMode(1);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					mCurViewHolder.mVideoHolder.addView(mCurViewHolder.mVV, layoutParams);
					mCurViewHolder.mVV.setOnPreparedListener(this);
					mCurViewHolder.mVV.setOnCompletionListener(this);
					mCurViewHolder.mVV.setOnErrorListener(this);
					mCurViewHolder.mVV.setOnInfoListener(this);
					mCurViewHolder.mVV.setOnBufferingUpdateListener(this);
					mCurViewHolder.mVV.setOnPlayerStateListener(this);
					mCurViewHolder.mediaController.setMediaPlayerControl(mCurViewHolder.mVV);
				}
				// The stored path goes through StringUtils.fullUrl before it reaches the player.
				mCurViewHolder.mVV.setVideoPath(StringUtils.fullUrl(mCurViewHolder.videoPath));
				mCurViewHolder.mVV.start();
			} else {
				// A video row with no URL only shows a long toast; the cover and start button stay
				// visible.
				Toast.makeText(mContext, "视频地址为空", Toast.LENGTH_LONG).show();
			}
		}

	}

	//暂停播放视频
	public void pauseCurVideoView(boolean isVisibleToUser) {
		// The cover and start button are restored only when isVisibleToUser is true, but the
		// player is paused either way. Nothing happens before any player has been created.
		if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
			if(isVisibleToUser){
				mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
				mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
			}
			mCurViewHolder.mVV.pause();
		}
	}

	//停止播放视频
	public void stopCurVideoView() {
		// Restores the cover and start button and stops playback. The player view stays attached,
		// so the next start reuses it.
		if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
			mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
			mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
			mCurViewHolder.mVV.stopPlayback();
		}
	}

	@Override
	public void onPrepared(IMediaPlayer iMediaPlayer) {
		//此事件产生后，表示视频流可以进行播放。
	}

	/**
	 * Restores the cover and start button on the current row once playback ends, so the user can
	 * tap to play again.
	 */
	@Override
	public void onCompletion(IMediaPlayer iMediaPlayer) {
		//视频播放完毕
		mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
		mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes no action and returns false for every error code.
	 */
	@Override
	public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
		return false;
	}

	/**
	 * Takes no action and returns false for every info code.
	 */
	@Override
	public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
		return false;
	}

	/**
	 * Converts the buffered percentage into a position in the same units as getDuration. For
	 * example, 40 percent of a 200000 duration gives 40 * 200000 / 100 = 80000.
	 */
	@Override
	public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
		if (mCurViewHolder.mediaController != null && mCurViewHolder.mVV != null) {
			mCurViewHolder.mediaController.onTotalCacheUpdate((i * mCurViewHolder.mVV.getDuration()) / 100);
		}
	}

	/**
	 * Every player state change only asks the current row's controller bar to refresh itself.
	 */
	@Override
	public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
		if (mCurViewHolder.mediaController != null) {
			mCurViewHolder.mediaController.changeState();
		}
	}

	/**
	 * Applies to any video row leaving the window, not only the current one. It stops that row's
	 * player and brings back its cover, so no off-screen row keeps playing.
	 */
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		if (holder instanceof VideoHolder) {
			VideoHolder viewHolder = (VideoHolder) holder;
			if (viewHolder.mVV != null) {
				viewHolder.coverImage.setVisibility(View.VISIBLE);
				viewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
				viewHolder.mVV.stopPlayback();
			}
		}
	}

	/**
	 * Left empty, so the header view is shown exactly as it was supplied.
	 */
	@Override
	public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

	}

	/**
	 * Holder for text-only rows. Views are looked up by id once here so binding does no lookups.
	 */
	private static final class TextHolder extends RecyclerView.ViewHolder {

		TextView mTextTitle;
		TextView mTextDesc;
		TextView mTextOrigin;
		TextView mTextTime;
		TextView mTextCommentCount;
		TextView mTextBrowseCount;

		TextHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
			mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
		}

	}

	/**
	 * Holder for single-image rows. mFrameImage is resized to the one-third width on each bind.
	 */
	private static final class OneImgHolder extends RecyclerView.ViewHolder {

		FrameLayout mFrameImage;
		TextView mTextTitle;
		TextView mTextTime;
		ImageView mImageView;
		TextView mTextOrigin;
		TextView mTextCommentCount;
		TextView mTextBrowseCount;

		OneImgHolder(View itemView) {
			super(itemView);
			mFrameImage = (FrameLayout) itemView.findViewById(R.id.fl_image);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
			mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
		}

	}

	/**
	 * Holder for rows with three images, filled from the first three entries of the image list.
	 */
	private static final class ThreeImgHolder extends RecyclerView.ViewHolder {

		TextView mTextTitle;
		TextView mTextTime;
		ImageView mImageOne;
		ImageView mImageTwo;
		ImageView mImageThree;
		TextView mTextOrigin;
		TextView mTextCommentCount;
		TextView mTextBrowseCount;

		ThreeImgHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mImageOne = (ImageView) itemView.findViewById(R.id.iv_img_1);
			mImageTwo = (ImageView) itemView.findViewById(R.id.iv_img_2);
			mImageThree = (ImageView) itemView.findViewById(R.id.iv_img_3);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
			mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
		}
	}

	/**
	 * Holder for big-image rows, used when is_og is 1 and there is no video URL.
	 */
	private static final class BigImgHolder extends RecyclerView.ViewHolder {

		TextView mTextTitle;
		TextView mTextTime;
		ImageView mImageView;
		TextView mTextOrigin;
		TextView mTextCommentCount;
		TextView mTextBrowseCount;

		BigImgHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
			mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
		}

	}
	/**
	 * Holder for section cards, used for items whose id is -1. Binding sets only the title;
	 * mTextMore is looked up but never given text here.
	 */
	private static final class CardHolder extends RecyclerView.ViewHolder{

		TextView mTextTitle;
		TextView mTextMore;

		public CardHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.card_title_tv);
			mTextMore = (TextView) itemView.findViewById(R.id.item_more);
		}
	}
}
