/*
 * Shows one video news item: it loads the item's details through DetailPresenter, fills in the
 * cover image, plays the video in an embedded player, and runs the comment bar for favourites,
 * sharing and comments. initWidget wires up the bound views, creates the fragment and presenter,
 * and posts the first load of cached data and then details. Results come back through the
 * DetailContract.EmptyView methods; showGetDetailSuccess stores mBean and videoPath. Playback
 * starts only when the user taps the cover, which creates the player, and the lifecycle methods
 * then move it to the background, back to the foreground, or stop it. mCommentId and
 * mInputDoubleEmpty together decide whether the input sheet posts a new comment or a reply.
 */
package com.quararen.yum.kd358e.module.video.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseActivity;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.news.DetailCache;
import com.quararen.yum.kd358e.module.video.contract.DetailContract;
import com.quararen.yum.kd358e.module.video.fragments.VideoDetailFragment;
import com.quararen.yum.kd358e.module.video.manager.VideoScoreManager;
import com.quararen.yum.kd358e.module.video.presenter.DetailPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.utils.UiUtil;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

/**
 * Implements the player listener interfaces itself, so one instance gets every callback from the
 * single player it creates. As a Runnable, its run hides the loading layout and tells the fragment
 * the page has finished.
 */
public class VideoDetailsActivity extends BaseActivity implements DetailContract.EmptyView, Runnable,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener {

    protected DetailPresenter mPresenter;
    protected VideoDetailFragment mDetailFragment;

    /**
     * 评论代理
     */
    protected CommentBar mDelegation;
    /**
     * 信息bean类
     */
    protected NewsDetail mBean;
    /**
     * 分享dialog
     */
    protected ShareDialog mAlertDialog;
    /**
     * 评论Id
     * 如果为0，则添加评论
     * 否则为回复评论
     */
    protected int mCommentId;
    /**
     * Item id read from the "ident" extra, 0 when absent. It is passed to the presenter and to the
     * favourite calls.
     */
    protected int mIdent;

    Toolbar mToolBar;
    public ImageButton mCoverStartImage;
    public ImageView coverImage;
    public ImageButton fullScreenImage;
    SimpleMediaController mediaController;

    RelativeLayout mVideoHolder;
    LinearLayout layComment;
    EmptyLayout mEmptyLayout;

    /**
     * 回复时输入框为空后再次按删除键的标志
     */
    protected boolean mInputDoubleEmpty = false;
    /**
     * 提示文
     */
    protected String mCommentHint = "写点评论";
    /**
     * Created on the first play request and reused after that. It stays null if the user never
     * starts playback, which is why the lifecycle and fullscreen code check it.
     */
    private BDCloudVideoView mVV = null;
    /**
     * Relative path taken from the detail response and expanded with StringUtils.fullUrl when the
     * player is created. It is null until showGetDetailSuccess runs.
     */
    private String videoPath;
    VideoScoreManager videoScoreManager = new VideoScoreManager();


    @Override
    protected int getContentView() {
        return R.layout.activity_details_video;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // From KitKat on, the toolbar's top margin is set to the status-bar height so it sits
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int mStatusHeight = UiUtil.getStatusBarHeight(getContext());
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) mToolBar
                    .getLayoutParams();
            mParams.topMargin = mStatusHeight;
            mToolBar.setLayoutParams(mParams);
        }
        if (mToolBar != null) {
            mToolBar.setTitle("");
            mToolBar.setSubtitle("");
            setSupportActionBar(mToolBar);
        }

        // Without a WebView on the device, the activity closes before any fragment or presenter is
        // created.
        if (!TDevice.hasWebView(this)) {
            finish();
            return;
        }
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap restarts loading unless the layout is in error state 2.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    mPresenter.getDetail();
                }
            }
        });
        mIdent = getIntent().getIntExtra("ident", 0);
        mDetailFragment = VideoDetailFragment.newInstance();
        addFragment(R.id.lay_container, mDetailFragment);
        // The fragment serves as the presenter's content view and this activity as its empty-state
        // view, so results are split between the two.
        mPresenter = new DetailPresenter(mDetailFragment, this, mIdent);

        // When the presenter hides the comment bar, mDelegation stays null; the null checks on it
        // in the result callbacks cover that case.
        if (!mPresenter.isHideCommentBar()) {
            mDelegation = CommentBar.delegation(this, layComment);
            mDelegation.setCommentHint(mCommentHint);
            mDelegation.getBottomSheet().getEditText().setHint(mCommentHint);
            mDelegation.setFavDrawable(R.drawable.ic_fav);
            mDelegation.getBottomSheet().showEmoji();
            mDelegation.getBottomSheet().hideSyncAction();
            mDelegation.getBottomSheet().hideMentionAction();
            mDelegation.setFavListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AccountHelper.isLogin()) {
                        startActivity(new Intent(view.getContext(), LoginActivity.class));
                        return;
                    }
                    // checkFav below uses the same arguments, so the icon state and the toggle
                    // refer to the same item.
                    mPresenter.favReverse(mIdent, 1);
                }
            });
            mDelegation.setCommentCountListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDetailFragment.onScrollToCommentView();
                }
            });
            //分享
            mDelegation.setDispatchListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBean != null)
                        toShare(mBean.getData().getTitle(), mBean.getData().getContent(),
                                StringUtils.fullUrl(mBean.getData().getLink()));
                }
            });
            //监听删除键
            mDelegation.getBottomSheet().getEditText().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down is handled, so one press counts once. Returning false lets the
                    // EditText still delete the character.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        handleKeyDel();
                    }
                    return false;
                }
            });
            //写评论
            mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //关闭键盘
                    if (mDelegation == null || mBean == null) {
                        return;
                    }
                    mDelegation.getBottomSheet().dismiss();
                    // The commit button is disabled before the request is sent, so repeated taps
                    // cannot send the same text again.
                    mDelegation.setCommitButtonEnable(false);
                    mPresenter.addComment(mBean.getData().getId(), 1,
                            mDelegation.getBottomSheet().getCommentText(), mCommentId);
                }
            });
            //发表评论
            mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountHelper.isLogin()) {
                        // Tapping the bar always starts a fresh comment and drops any reply target
                        // left by showCommnetBox.
                        mCommentId = 0;
                        mDelegation.getBottomSheet().show(mCommentHint);
                    } else {
                        LoginActivity.show(getContext());
                    }
                }
            });
        }

        // Posted so the first load starts after the empty layout is attached. The cache is
        // requested before the detail, and the favourite state is checked only for logged-in
        // users.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mPresenter.getCache();
                mPresenter.getDetail();
                if (AccountHelper.isLogin()) {
                    mPresenter.checkFav(mIdent, 1);
                }
            }
        });
    }

    /**
     * 显示分享对话框
     */
    protected void toShare(String title, String content, String url) {
        // Returns without showing anything when the title or url is empty or no detail has loaded
        // yet.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || mBean == null)
            return;
        if (content == null) {
            content = "";
        }
        String imgUrl = null;
        if (mBean.getData().getImages().size() > 0) {
            imgUrl = mBean.getData().getImages().get(0);
        }
        String filterContent = content.trim();
        // Long content has its HTML tags removed first and is cut to 55 characters only if it is
        // still longer. For example, 120 characters that strip down to 80 become the first 55.
        // Short content is only stripped.
        if (filterContent.length() > 55) {
            filterContent = HTMLUtil.delHTMLTag(filterContent);
            if (filterContent.length() > 55)
                filterContent = StringUtils.getSubString(0, 55, filterContent);
        } else {
            filterContent = HTMLUtil.delHTMLTag(filterContent);
        }
        if (TextUtils.isEmpty(filterContent)) {
            filterContent = "";
        }
        // The dialog is built on the first call only; later calls show that same dialog with the
        // values it was built with.
        if (mAlertDialog == null) {
            mAlertDialog = new ShareDialog(this)
                    .type(0)
                    .title(title)
                    .content(filterContent)
                    .imageUrl(imgUrl)
                    .url(url)
                    .with();
        }
        mAlertDialog.show();
    }

    @Override
    public void hideEmptyLayout() {
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void showErrorLayout(int errorType) {
        mEmptyLayout.setErrorType(errorType);
    }

    @Override
    public void showGetDetailSuccess(final NewsDetail bean) {
        mBean = bean;
        if (mDelegation != null) {
            mDelegation.setCommentCount(bean.getData().getComments());
        }
        if (mEmptyLayout != null) {
            // The loading layout is hidden 2000 ms later, not at once. The inner null check covers
            // the view being cleared in the meantime.
            mEmptyLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mEmptyLayout != null)
                        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }, 2000);
        }

        if (mBean.getData().getImages().size() > 0) {
            Glide.with(getContext())
                    .load(mBean.getData().getImages().get(0))
                    .fitCenter()
                    .error(R.drawable.errorview)
                    .placeholder(R.color.grey_50)
                    .into(coverImage);
        }
        // Stored here because startCurVideoView reads it when it first creates the player.
        videoPath = mBean.getData().getVideo_url();
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCurVideoView();
            }
        });
        mCoverStartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCurVideoView();
            }
        });
        fullScreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放器可能尚未创建
                UIHelper.showFullscreen(v.getContext(), mVV != null && mVV.isPlaying(),
                        mVV != null ? mVV.getCurrentPosition() : 0, videoPath, bean.getData().getTitle());
            }
        });

    }

    @Override
    public void showFavReverseSuccess(boolean isFaved) {
        if (isFaved) {
            BaseApplication.showToast("收藏成功！");
        } else {
            BaseApplication.showToast("取消收藏！");
        }
        if (mDelegation != null) {
            mDelegation.setFavDrawable(isFaved ? R.drawable.ic_faved : R.drawable.ic_fav);
        }
    }

    @Override
    public void showCheckFav(boolean isFaved) {
        if (mDelegation != null) {
            mDelegation.setFavDrawable(isFaved ? R.drawable.ic_faved : R.drawable.ic_fav);

        }
    }

    @Override
    public void showCommentSuccess(BaseBean result) {
        // Only result code 1 counts as success: it shows a toast and calls the presenter's
        // onRefresh. Any other code produces no message here.
        if (result.getCode() == 1) {
            BaseApplication.showToast("评论成功");
            if (mPresenter != null) {
                mPresenter.onRefresh();
            }
        }
    }

    @Override
    public void showCommnetBox(CommentModel.DataBean item) {
        if (AccountHelper.isLogin()) {
            // A non-null item makes the next commit a reply to that comment. Null resets to a new
            // comment with the default hint.
            if (item != null) {
                //被回复的评论Id
                mCommentId = item.getId();
                //回复：被评论人昵称
                mDelegation.getBottomSheet().show("回复：" + item.getFrom_nickname());
            } else {
                mCommentId = 0;
                mDelegation.getBottomSheet().show(mCommentHint);
            }
        } else {
            LoginActivity.show(getContext());
        }

    }

    @Override
    public void run() {
        hideEmptyLayout();
        mDetailFragment.onPageFinished();
    }

    /**
     * 处理删除按钮操作
     */
    protected void handleKeyDel() {
        // Matters only while replying, that is, when mCommentId is nonzero. With the input empty,
        // the first delete press sets mInputDoubleEmpty and the second clears the reply target and
        // restores the default hint. Any text in the input resets the flag.
        if (mCommentId == 0) {
            return;
        }
        if (TextUtils.isEmpty(mDelegation.getBottomSheet().getCommentText())) {
            if (mInputDoubleEmpty) {
                mInputDoubleEmpty = false;
                mCommentId = 0;
                mDelegation.setCommentHint(mCommentHint);
                mDelegation.getBottomSheet().getEditText().setHint(mCommentHint);
            } else {
                mInputDoubleEmpty = true;
            }
        } else {
            mInputDoubleEmpty = false;
        }
    }

    @Override
    public void onBackPressed() {
        // If MainsActivity is not showing, it is opened first so that leaving this screen lands on
        // it; onDestroy does the same.
        if (!MainsActivity.IS_SHOW) {
            MainsActivity.show(this);
        }
        super.onBackPressed();
    }

    /**
     * onSupportNavigateUp also goes through finish, so both ways out pass this cache check.
     */
    @Override
    public void finish() {
        //判断是否已经加载完毕
        // 只有加载成功才保存缓存
        if (mEmptyLayout != null && mEmptyLayout.getErrorState() == 4) {
            DetailCache.addCache(mBean);
        }
        super.finish();
    }


    /**
     * 开始当前视频播放
     */
    public void startCurVideoView() {
        // Does nothing until the bound holder exists. The cover and start button are hidden and
        // the key is set on every call. The player view is created, added to the holder and given
        // this activity as its listener only once, and start then runs on every tap.
        if (mVideoHolder != null) {
            mCoverStartImage.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            BDCloudVideoView.setAK(Const.ak);
            if (mVV == null) {
                mVV = new BDCloudVideoView(getContext());
                mVV.setVideoPath(StringUtils.fullUrl(videoPath));
                mVV.setVideoScalingMode(1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoHolder.addView(mVV, params);
                mVV.setOnPreparedListener(this);
                mVV.setOnCompletionListener(this);
                mVV.setOnErrorListener(this);
                mVV.setOnInfoListener(this);
                mVV.setOnBufferingUpdateListener(this);
                mVV.setOnPlayerStateListener(this);
                mediaController.setMediaPlayerControl(mVV);
            }
            mVV.start();
        }
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mediaController != null && mVV != null) {
            int duration = mVV.getDuration();
            // Turns the buffered percentage into a position on the duration scale, which the
            // controller shows as cached. For example, duration 200000 with percent 25 gives
            // 50000.
            int cache = (duration * percent / 100);
            mediaController.onTotalCacheUpdate(cache);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Shows the cover and start button again, so a tap replays through startCurVideoView,
        // which reuses the existing player.
        coverImage.setVisibility(View.VISIBLE);
        mCoverStartImage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
        // Every player state change refreshes the controller and is passed, together with the
        // player, to VideoScoreManager.
        if (mediaController != null) {
            mediaController.changeState();
        }
        videoScoreManager.getVideoScore(state,mVV,new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //继续播放
        if (mVV != null)
            mVV.enterForeground();

    }

    @Override
    protected void onStop() {
        //后台播放
        if (mVV != null)
            mVV.enterBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed, the main screen is shown if needed, and playback is
        // stopped; the player may be null if it was never started.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (!MainsActivity.IS_SHOW) {
            MainsActivity.show(this);
        }
        if (mVV != null) {
            mVV.stopPlayback();
        }
    }
}
