/*
 * Shows one news article and its comment list, with an optional audio player, inside a single
 * refreshable RecyclerView. initWidget builds a header (title, date, source, web content, like and
 * share, related news, audio bar), attaches it to a CommentAdapter, and posts a first refresh to
 * the presenter. The presenter answers through the DetailContract.View callbacks:
 * showGetDetailSuccess fills the header, onRefreshSuccess and onLoadMoreSuccess feed comments, and
 * onComplete closes the refresh. Several fields are shared across callbacks: mBean holds the
 * loaded article, mScrollY is saved on destroy and replayed in onPageFinished, and isBook tracks
 * the follow state. When the view is destroyed during playback, the audio player is handed to a
 * floating window through the static FloatView.mCurAudioiew, and a later instance of this fragment
 * can resume it.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.news.adapter.CommentAdapter;
import com.quararen.yum.kd358e.module.news.adapter.NewsItemAdapter;
import com.quararen.yum.kd358e.module.news.contract.DetailContract;
import com.quararen.yum.kd358e.module.news.widget.ShareView;
import com.quararen.yum.kd358e.module.news.widget.ZanView;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.ui.dialog.ImageMenuDialog;
import com.quararen.yum.kd358e.utils.AppOperator;
import com.quararen.yum.kd358e.utils.QrCodeUtils;
import com.quararen.yum.kd358e.utils.ReadedIndexCacheManager;
import com.quararen.yum.kd358e.utils.StreamUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.AutoScrollView;
import com.quararen.yum.kd358e.widget.FloatView;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;
import com.quararen.yum.kd358e.widget.bdvideo.AudioMediaController;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.webview.OWebView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情实现Fragment
 */
public class NewsDetailFragment extends BaseFragment implements DetailContract.View, View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener, OWebView.OnSelectItemListener,FloatView.OnClickListener,IMediaPlayer.OnPreparedListener,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,IMediaPlayer.OnBufferingUpdateListener,BDCloudVideoView.OnPlayerStateListener{

    private static final int PERMISSION_ID = 1;

    /**
     * Built in code in initWidget and added to mFlWebView. onDestroy destroys it before calling
     * super.
     */
    protected OWebView mWebView;
    protected FrameLayout mFlWebView;
    protected NestedScrollView mViewScroller;

    private TextView mTextTitle;
    private TextView mTextPubDate;
    private TextView mTextOrigin;
    private TextView mTvCommentCount;
    private CircleImageView mPortraitView;
    private Button mBtnRelation;
    private ZanView mZvZan;
    private ShareView mSvShare;

    protected View mHeaderView;
     private View mLlRelationView;
    private RecyclerView mRvRalationView;
    private LinearLayout mllAudioView;
    private AudioMediaController mediaController;
    private FloatView floatView;


    RecyclerView mRecyclerView;
    RecyclerRefreshLayout mRefreshLayout;

    protected DetailContract.Presenter mPresenter;
    /**
     * Stays null until showGetDetailSuccess runs. onDestroy and onPageFinished only use it when
     * its data id is positive.
     */
    protected NewsDetail mBean;
    private BaseApplication.ReadState mReadState;
    /**
     * Running sum of every vertical dy the comment list reports. It starts at 0 for each fragment
     * instance and is never reset by a refresh. onDestroy saves it as the article's read index.
     */
    private int mScrollY;

    //百度云视频相关选项
    private BDCloudVideoView mVV = null;
    private RelativeLayout mVideoHolder = null;
    private String audioPath;


    //Recycler Adapter
    private CommentAdapter mAdapter;

    public static NewsDetailFragment newInstance(){
        return new NewsDetailFragment();
    }

    /**
     * Subclasses may return a different header or null. With null, every header field stays null,
     * the adapter gets 2 instead of 3 as its last argument, and onComplete returns early.
     */
    protected View getHeaderView(){
        NewsDetailHeaderView headerView = new NewsDetailHeaderView(mContext);
        return headerView;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mReadState = BaseApplication.getReadState("sub_list");

        mHeaderView = getHeaderView();
        if(mHeaderView != null) {
            mTextTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
            mTextPubDate = (TextView) mHeaderView.findViewById(R.id.tv_pub_date);
            mTextOrigin = (TextView) mHeaderView.findViewById(R.id.tv_origin);
            mPortraitView = (CircleImageView) mHeaderView.findViewById(R.id.iv_avatar);
            mBtnRelation = (Button) mHeaderView.findViewById(R.id.btn_relation);
            mTvCommentCount = (TextView) mHeaderView.findViewById(R.id.tv_comment_count);
            //底部：赞和分享
            mZvZan = (ZanView)mHeaderView.findViewById(R.id.zv_zan);
            mSvShare = (ShareView)mHeaderView.findViewById(R.id.sv_share);

            mFlWebView = (FrameLayout) mHeaderView.findViewById(R.id.lay_webview);
            // The web view is sized MATCH_PARENT wide and WRAP_CONTENT high, so it grows with the
            // article inside the header instead of scrolling on its own.
            mWebView = new OWebView(getContext());
            mWebView.setVerticalScrollBarEnabled(false);
            mFlWebView.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mViewScroller = (NestedScrollView)mHeaderView.findViewById(R.id.lay_nsv);
            mllAudioView = (LinearLayout)mHeaderView.findViewById(R.id.ll_audio_view);
            mediaController = (AudioMediaController)mHeaderView.findViewById(R.id.media_controller_bar);
            mVideoHolder = (RelativeLayout)mHeaderView.findViewById(R.id.view_holder);
            mLlRelationView = mHeaderView.findViewById(R.id.ll_relation);
            mRvRalationView =(RecyclerView)mHeaderView.findViewById(R.id.rv_relation);
        }


        // The list and its refresh callbacks are only wired when both views exist. Otherwise no
        // adapter is created, and the comment callbacks return early on a null mAdapter.
        if(mRecyclerView != null && mRefreshLayout != null){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            if(mHeaderView != null) {
                mAdapter = new CommentAdapter(mContext, getImgLoader(), 3);
                mAdapter.setHeaderView(mHeaderView);
            }else {
                mAdapter = new CommentAdapter(mContext, getImgLoader(), 2);
            }
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // Nested scrolling is turned off, so scroll distance reaches the OnScrollListener
            // below, which keeps mScrollY.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    mScrollY += dy;
                }
            });

            mRefreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
                @Override
                public void onRefreshing() {
                    mRefreshLayout.setRefreshing(true);
                    mRefreshLayout.setOnLoading(true);
                    if(mPresenter != null){
                        mPresenter.onRefresh();
                    }
                }

                @Override
                public void onLoadMore() {
                    if(mAdapter != null) {
                        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                    }
                    if(mPresenter != null) {
                        mPresenter.onLoadMore();
                    }
                }

                @Override
                public void onScrollToBottom() {
                    if(mAdapter != null) {
                        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                    }
                    if(mPresenter != null) {
                        mPresenter.onLoadMore();
                    }
                }
            });
            // The first refresh is posted to the layout's message queue, so it runs after
            // initWidget returns. A presenter passed to setPresenter before then is used; if
            // mPresenter is still null when it runs, nothing is requested.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if(mPresenter != null){
                        mPresenter.onRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if(mBean != null && mBean.getData().getId() > 0){
            ReadedIndexCacheManager.saveIndex(getContext(), mBean.getData().getId(), 0, mScrollY);
        }
        if(mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showGetDetailSuccess(NewsDetail bean) {
        // mBean is stored before the context check, so onDestroy can still save the read position
        // even when the view is not filled.
        this.mBean = bean;
        if(mContext == null) return;//防止已经退出
        //刷新头部
        mTextTitle.setText(mBean.getData().getTitle());

        String patternString = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(patternString);
        // public_time is in seconds. Multiplying by the long literal 1000l makes the product a
        // long, so 2000000000 s becomes 2000000000000 ms with no int overflow. The formatted
        // string is then turned into a relative time by StringUtils.formatSomeAgo.
        mTextPubDate.setText(StringUtils.formatSomeAgo(format.format(mBean.getData().getPublic_time() * 1000l)));

        // A positive source uid selects the author layout: follow button, nickname, avatar, and a
        // homepage link when the article has one. Otherwise copyfrom is shown and the avatar is
        // hidden.
        if(mBean.getData().getSource_uid() > 0) {
            //显示关注按钮和头像
            mBtnRelation.setVisibility(View.VISIBLE);
            mTextOrigin.setText(mBean.getData().getSource_nickname());
            Glide.with(getContext()).load(mBean.getData().getSource_face()).fitCenter().
                    error(R.mipmap.widget_default_face).into(mPortraitView);
            if(!TextUtils.isEmpty(mBean.getData().getSource_homepage())) {
                mPortraitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebActivity.show(getActivity(), mBean.getData().getSource_homepage());
                    }
                });
            }
            // The follow state is only queried when logged in. The answer arrives in
            // showCheckRelation, which sets isBook before the button can act on it.
            if(AccountHelper.isLogin()){
                mPresenter.checkRelation(mBean.getData().getSource_uid());
            }
            mBtnRelation.setOnClickListener(mRelationListener);
        }else {
            //不是原创的
            mTextOrigin.setText(mBean.getData().getCopyfrom());
            mPortraitView.setVisibility(View.GONE);
        }
        //刷新内容
        mWebView.loadDetailDataAsync(mBean.getData().getContent(), (Runnable) mContext);
        mWebView.setSelectItemListener(this);
        //刷新底部
        mZvZan.setNewsBean(mBean.getData());
        mZvZan.setVisibility(View.VISIBLE);
        mSvShare.setNewsBean(getActivity(), mBean.getData());
        mSvShare.setVisibility(View.VISIBLE);

        // Each related entry is copied into a NewsItem.DataBean so NewsItemAdapter can show it. It
        // gets at most one image (imgsrc, when non-empty) and a fixed is_og of 2. A null or empty
        // list hides the whole related section.
        if(mBean.getData().getRelationList() != null && mBean.getData().getRelationList().size() > 0){
            List<NewsItem.DataBean> datas = new ArrayList<>();
            for (NewsDetail.DataBean.RelationListBean relationBean : mBean.getData().getRelationList()){
                NewsItem.DataBean dataBean = new NewsItem.DataBean();
                dataBean.setId(relationBean.getId());
                dataBean.setTitle(relationBean.getTitle());
                dataBean.setCopyfrom(relationBean.getCopyfrom());
                List<String> images = new ArrayList<>();
                if(!TextUtils.isEmpty(relationBean.getImgsrc())) {
                    images.add(relationBean.getImgsrc());
                }
                dataBean.setImages(images);
                dataBean.setPublic_time(relationBean.getPublic_time());
                dataBean.setComments(relationBean.getComments());
                dataBean.setViews(relationBean.getViews());
                dataBean.setIs_og(2);
                datas.add(dataBean);
            }
            // A new adapter is built on every call, so a repeated showGetDetailSuccess replaces
            // the related list instead of appending to it.
            final NewsItemAdapter newsItemAdapter = new NewsItemAdapter(getContext(), 0, false, 1);
            newsItemAdapter.clear();
            newsItemAdapter.addAll(datas);
            mRvRalationView.setLayoutManager(new LinearLayoutManager(mContext));
            mRvRalationView.setAdapter(newsItemAdapter);
            newsItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, long itemId) {
                    // getItem may return null for a position, and such clicks are ignored.
                    // Otherwise the related article opens by its id.
                    NewsItem.DataBean bean = (NewsItem.DataBean) newsItemAdapter.getItem(position);
                    if(bean == null) return;
                    UIHelper.showNewsDetail(getActivity(), bean.getId());
                }
            });
        }else {
            mLlRelationView.setVisibility(View.GONE);
        }

        //刷新评论
        mTvCommentCount.setText(getResources().getString(R.string.comment_count, "" + mBean.getData().getComments()));
        // Audio is only set up when video_url is non-empty and its full URL ends in .mp3 or .m4a.
        // Any other extension leaves the audio bar hidden.
        if(!TextUtils.isEmpty(mBean.getData().getVideo_url())) {
            audioPath = StringUtils.fullUrl(mBean.getData().getVideo_url());
            if (audioPath.endsWith(".mp3") || audioPath.endsWith(".m4a")) {
                mllAudioView.setVisibility(View.VISIBLE);
                floatView = FloatView.instance(getContext());
                // The null check keeps a second showGetDetailSuccess from adding another player to
                // mVideoHolder or registering the listeners twice.
                if (mVV == null) {
                    BDCloudVideoView.setAK(Const.ak);
                    mVV = new BDCloudVideoView(getContext());

                    String url = StringUtils.fullUrl(audioPath);
                    mVV.setVideoPath(url);

                    mVV.setVideoScalingMode(1);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mVideoHolder.addView(mVV, params);

                    mVV.setOnPreparedListener(this);
                    mVV.setOnCompletionListener(this);
                    mVV.setOnErrorListener(this);
                    mVV.setOnInfoListener(this);
                    mVV.setOnBufferingUpdateListener(this);
                    mVV.setOnPlayerStateListener(this);

                    mediaController.setMediaPlayerControl(mVV);
                    // If an earlier fragment left a player in the floating window, this player
                    // starts at that player's current position and the floating window is removed.
                    // Playback seems to move into this page.
                    if (FloatView.mCurAudioiew != null) {
                        int currentPosition = FloatView.mCurAudioiew.getCurrentPosition();
                        mVV.setInitPlayPosition(currentPosition);
                        floatView.removeFloatView();
                        mVV.start();
                    }
                }
            }
        }
    }

    //百度云视频回调
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Multiplying before dividing keeps integer precision. With percent 40 and a duration of
        // 250000, this gives 100000, whereas 40 / 100 first would give 0.
        if (mediaController != null && mVV != null) {
            mediaController.onTotalCacheUpdate(percent * mVV.getDuration() / 100);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // When playback finishes, the floating window is removed, if this fragment created one.
        if(floatView != null){
            floatView.removeFloatView();
        }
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
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
        // Every player state change makes the audio controller refresh its display.
        if (mediaController != null) {
            mediaController.changeState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVV != null) {
            showFloat();
        }
    }

    //开启悬浮窗
    private void showFloat() {
        // The floating window only appears while audio is playing. Its window type is
        // TYPE_APPLICATION_OVERLAY on Android O and later, and TYPE_SYSTEM_ALERT before that.
        if (mVV != null && mVV.isPlaying()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                getActivity().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }else {
                getActivity().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            if (floatView != null) {
                // Publishing mVV through the static field lets the next detail fragment pick up
                // its position (see showGetDetailSuccess). This fragment becomes the floating
                // window's click listener.
                FloatView.mCurAudioiew = mVV;
                floatView.createFloatView();
                floatView.setOnClickListener(this);
            }
        }
    }

    //关注
    private int isBook;
    /**
     * When logged in, the click toggles the follow state through the presenter, passing 5 as the
     * second argument both ways. Otherwise it opens the login screen. The button text changes only
     * in the success callbacks.
     */
    private View.OnClickListener mRelationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AccountHelper.isLogin()) {
                if (isBook == 1) {
                    mPresenter.delUserRelation(mBean.getData().getSource_uid(), 5);
                } else {
                    mPresenter.addUserRelation(mBean.getData().getSource_uid(), 5);
                }
            } else {
                LoginActivity.show(getContext());
            }
        }
    };

    //以下为悬浮窗接口
    @Override
    public void onImageClick(ImageView mImageView) {
        // Tapping the floating image opens or collapses its button layout.
        if (floatView != null) {
            floatView.getExpandButtonLayout().toggle();
        }
    }

    @Override
    public void onStartOrPause(Button mButton) {
        if (mVV.isPlaying()) {
            mVV.pause();
            if (floatView != null) {
                floatView.getExpandButtonLayout().pauseAction();
            }
        } else {
            mVV.start();
            if (floatView != null) {
                floatView.getExpandButtonLayout().resumeAction();
            }
        }

    }

    @Override
    public void onClose() {
        if (mVV.isPlaying()) {
            mVV.stopPlayback();
        }
        if (floatView != null) {
            floatView.removeFloatView();
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void showAddRelationSuccess(BaseBean bean) {
        // The label and isBook change together, so the next click on the button deletes the
        // relation.
        mBtnRelation.setText("已关注");
        this.isBook = 1;
    }

    @Override
    public void showDelRelationSuccess(BaseBean bean) {
        mBtnRelation.setText("关注");
        this.isBook = 0;
    }
    @Override
    public void showCheckRelation(int result) {
        this.isBook = result;
        mBtnRelation.setText(isBook == 1 ? "已关注" : "关注");
    }

    @Override
    public void showCommentSuccess(BaseBean bean) {

    }

    @Override
    public void onRefreshSuccess(List<CommentModel.DataBean> commentBeans) {
        if(mAdapter == null) return;
        mRefreshLayout.setCanLoadMore(true);
        mAdapter.resetItem(commentBeans);
    }

    @Override
    public void onLoadMoreSuccess(List<CommentModel.DataBean> commentBeans) {
        if(mAdapter == null) return;
        mAdapter.addAll(commentBeans);
        if(commentBeans != null && commentBeans.size() > 0){
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        }else{
            mRefreshLayout.setCanLoadMore(false);
        }
    }

    @Override
    public void showNoMore() {
        if(mAdapter == null) return;
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
    }

    @Override
    public void onComplete() {
        if(mAdapter == null || mRefreshLayout == null || mHeaderView == null) return;
        mRefreshLayout.onComplete();
        showNoCommentView(mAdapter.getItems().size() == 0);
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details_common;
    }

    @Override
    public void showNetworkError(int errResId) {
        BaseApplication.showToast(mContext.getResources().getString(errResId));
    }

    @Override
    public void onItemClick(int position, long itemId) {
        CommentModel.DataBean bean = (CommentModel.DataBean)mAdapter.getItem(position);
        if(bean != null){
            mPresenter.handleCommentBar(bean);
        }
    }

    /**
     * Restores the saved reading position. A saved index of 0 means none, and nothing happens.
     * Otherwise, after 250 ms, the list scrolls by the gap: a saved 1200 with mScrollY at 300
     * scrolls down 900 pixels. The scroll listener then adds that 900 to mScrollY.
     */
    public void onPageFinished() {
        if(mBean != null && mBean.getData().getId() > 0) {
            final int index = ReadedIndexCacheManager.getIndex(getContext(), mBean.getData().getId(), 0);
            if(index != 0){
                if(mRecyclerView == null) return;
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mRecyclerView == null) return;
                        mRecyclerView.smoothScrollBy(0, index - mScrollY);
                    }
                }, 250L);
            }
        }
    }

    /**
     * 滚动到评论
     */
    public void onScrollToCommentView() {
        // Jumps without animation to adapter position 1. mRecyclerView must already be set.
        mRecyclerView.scrollToPosition(1);
    }

    //显示是否有评论区View
    private void showNoCommentView(boolean isShow){
        if(isShow){
            mHeaderView.findViewById(R.id.ll_no_comment).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.ll_no_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.handleCommentBar(null);
                }
            });
            mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        }else{
            mHeaderView.findViewById(R.id.ll_no_comment).setVisibility(View.GONE);
        }
    }
    /**
     * 改变新闻内容的字体大小
     */
    public void changeFontSize(String value ){
        // The value goes to loadUrl unchanged, so the caller supplies the full URL or script. It
        // does nothing before initWidget has created the web view.
        if (mWebView != null) {
            mWebView.loadUrl(value);
        }
    }

    /**
     * The header layout is inflated with attachToRoot true, so this AutoScrollView is the parent
     * of the inflated views that initWidget looks up by id.
     */
    private static class NewsDetailHeaderView extends AutoScrollView{
        public NewsDetailHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_news_detail_header, this, true);
        }
    }

    //webView长按图片
    @Override
    public void onSelected(int type, int offsetX, int offsetY, final String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        final ImageMenuDialog dialog = new ImageMenuDialog(getContext());
        dialog.show();
        dialog.setCancelable(true);
        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(TextView v) {
                if(v.getId() == R.id.menu1){
                    saveToFile(url);
                }else if(v.getId() == R.id.menu2){
                    QrCodeUtils.readCode(getActivity(), url);
                }else if(v.getId() == R.id.menu3){
                    TDevice.copyTextToBoard(url);
                    BaseApplication.showToastShort("已复制到剪贴板");
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * 保存到文件
     * @param url 待保存图片路径
     */
    private void saveToFile(String url) {

        // Without mounted external storage, only a toast is shown and no download starts.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getContext(), R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }

        // downloadOnly returns a future. future.get() blocks until the original-size file is
        // cached, so it is called on a background thread below.
        final FutureTarget<File> future = Glide.with(getContext())
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File tmpFile = future.get();
                    if(tmpFile != null && tmpFile.exists()){
                        String fileExtension = StringUtils.getExtension(tmpFile.getAbsolutePath());
                        // Images are saved in a "云媒" folder under the public Pictures directory.
                        // If the folder cannot be created, failure is reported and nothing is
                        // copied.
                        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "云媒");
                        if(!directory.exists() && !directory.mkdirs()) {
                            callSaveStatus(false, null);
                            return;
                        }

                        // The name combines the current milliseconds with the cached file's
                        // extension. A png fetched at 123456 ms becomes IMG_123456.png.
                        File target = new File(directory, String.format("IMG_%s.%s", System.currentTimeMillis(), fileExtension));
                        boolean isCopySuccess = StreamUtil.copyFile(tmpFile, target);
                        callSaveStatus(isCopySuccess, target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    /**
     * Called from the background thread. If the fragment has no activity anymore, no toast is
     * shown; otherwise the result toast is posted to the UI thread.
     */
    private void callSaveStatus(final boolean isSuccess, final File target) {
        final Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSuccess){
                    Toast.makeText(activity, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
