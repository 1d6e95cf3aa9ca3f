/*
 * Shows the detail page of one posted item (a scoop or, with the isWenda flag, a question): a
 * header with title, relative time, author, avatar, web-rendered content, either a video player or
 * an image grid, and comment, like and share controls, followed by a paged comment list.
 * initWidget builds the header and the CommentAdapter and posts a first refresh to the
 * DetailPresenter, which answers through the DetailContract.View callbacks (showGetDetailSuccess,
 * onRefreshSuccess, onLoadMoreSuccess, showNoMore, onComplete). The video player is created lazily
 * on the first tap and stopped in onDestroy. onDestroy also saves the list's scroll offset under
 * the item id, and onPageFinished restores it.
 */
package com.quararen.yum.kd358e.module.baoliao.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.baoliao.contract.DetailContract;
import com.quararen.yum.kd358e.module.baoliao.presenter.DetailPresenter;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.news.adapter.CommentAdapter;
import com.quararen.yum.kd358e.utils.CollectionUtil;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.ReadedIndexCacheManager;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.AutoScrollView;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;
import com.quararen.yum.kd358e.widget.TweetPicturesLayout;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;
import com.quararen.yum.kd358e.widget.webview.OWebView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 爆料详情
 */
public class BaoliaoDetailsFragment extends BaseFragment implements DetailContract.View,
        BaseRecyclerAdapter.OnItemClickListener ,IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener ,IMediaPlayer.OnBufferingUpdateListener,BDCloudVideoView.OnPlayerStateListener{

    /**
     * Header built by getHeaderView; when non-null it becomes the adapter's header row, which is
     * why onScrollToCommentView scrolls to position 1 to reach the comments.
     */
    protected View mHeaderView;

    private BaseApplication.ReadState mReadState;
    /**
     * Running vertical offset of the list, summed from every onScrolled dy; it is saved in
     * onDestroy and used in onPageFinished to compute a relative scroll.
     */
    private int mScrollY;
    RecyclerView mRecyclerView;
    RecyclerRefreshLayout mRefreshLayout;

    private TextView newTitle;
    private TextView mTvTime;
    private TextView mTvUserName;
    private ImageView mIvAvatar;
    private OWebView mWebView;
    private TweetPicturesLayout mLayoutFlow;

    private LinearLayout mLlPosition;
    private TextView mTvPosition;
    // 评论、点赞、分享区域
    private TextView mTvComment;
    private TextView mTvPraise;
    private ImageView mIvShare;


    // 视频区域
    private FrameLayout mFlvideo;
    //视频播放控制器
    private BDCloudVideoView mVV = null;
    private SimpleMediaController mediaController = null;
    private RelativeLayout mVideoHolder = null;
    private ImageButton mCoverStartImage;
    private ImageView coverImage;
    private ImageButton fullScreenImage;

    private CommentAdapter mAdapter;

    /**
     * Selects the share link path in toShare; stays false when the no-argument newInstance is
     * used, since no arguments are set.
     */
    private boolean isWenda ;
    public static BaoliaoDetailsFragment newInstance() {
        return new BaoliaoDetailsFragment();
    }
    /**
     * Stores the flag under the key "isWenda", which initBundle reads back.
     */
    public static BaoliaoDetailsFragment newInstance(boolean isWenda) {
        BaoliaoDetailsFragment fragment = new BaoliaoDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWenda",isWenda);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_details_common;
    }

    /**
     * The guard checks the inherited mBundle field, but the value is read from the bundle
     * parameter.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (mBundle != null) {
            isWenda=bundle.getBoolean("isWenda");
        }
    }

    /**
     * Built on the first share and reused afterwards, so later shares show the dialog created with
     * the first call's title, summary and link.
     */
    protected ShareDialog mAlertDialog;
    protected BaoliaoBean.DataBean mBean;
    protected NestedScrollView mViewScroller;


    /**
     * Header views are looked up only when a header exists. The list is set up only when both
     * mRecyclerView and mRefreshLayout are non-null.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mReadState = BaseApplication.getReadState("sub_list");

        mHeaderView = getHeaderView();
        if (mHeaderView != null) {
            newTitle=(TextView)mHeaderView.findViewById(R.id.new_title);
            mTvTime=(TextView)mHeaderView.findViewById(R.id.tv_time);
            mTvUserName=(TextView)mHeaderView.findViewById(R.id.tv_username);
            mIvAvatar=(ImageView)mHeaderView.findViewById(R.id.iv_avatar);


            FrameLayout mWebViewPanel = (FrameLayout) mHeaderView.findViewById(R.id.webview_panel);
            // The web view is created in code and added with width -1 (MATCH_PARENT) and height -2
            // (WRAP_CONTENT), so it grows with the loaded content.
            mWebViewPanel.addView(mWebView = new OWebView(getContext()), -1, -2);

            mLayoutFlow = (TweetPicturesLayout)mHeaderView.findViewById(R.id.fl_image);

            //视频区
            mFlvideo=(FrameLayout)mHeaderView.findViewById(R.id.body_video);

            mLlPosition=(LinearLayout)mHeaderView.findViewById(R.id.layout_position);
            mTvPosition=(TextView)mHeaderView.findViewById(R.id.news_position);
            mTvComment=(TextView)mHeaderView.findViewById(R.id.tv_comment);
            mTvPraise=(TextView)mHeaderView.findViewById(R.id.tv_praise);
            mIvShare=(ImageView)mHeaderView.findViewById(R.id.iv_share);

            //视频播放创建
            mCoverStartImage = (ImageButton)mHeaderView.findViewById(R.id.cover_start);
            coverImage = (ImageView)mHeaderView. findViewById(R.id.cover_image);
            fullScreenImage = (ImageButton)mHeaderView. findViewById(R.id.full_screen_image);
            mVideoHolder = (RelativeLayout)mHeaderView.findViewById(R.id.view_holder);
            mediaController = (SimpleMediaController)mHeaderView. findViewById(R.id.media_controller_bar);

            mViewScroller = (NestedScrollView) mHeaderView.findViewById(R.id.lay_nsv);
        }
        if (mRecyclerView != null && mRefreshLayout != null) {
            // 配置RecyclerView
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            if (mHeaderView != null) {
                // The adapter gets 3 as its third argument when a header is attached and 2 when
                // not.
                mAdapter = new CommentAdapter(mContext, getImgLoader(),3);
                mAdapter.setHeaderView(mHeaderView);
            } else {
                mAdapter = new CommentAdapter(mContext, getImgLoader(),2);
            }
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // Nested scrolling is turned off on the list, so scrolling is driven by the list
            // itself and mScrollY stays in step with it.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy is positive downward and negative upward; for example, scrolling down 300
                    // and then up 100 leaves mScrollY at 200.
                    mScrollY += dy;
                }
            });

            // 配置下拉刷新布局
            mRefreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
                @Override
                public void onRefreshing() {
                    // The layout is marked as refreshing and loading before the presenter is
                    // asked, and onComplete clears that state later.
                    mRefreshLayout.setRefreshing(true);
                    mRefreshLayout.setOnLoading(true);
                    if (mPresenter != null)
                        ((DetailPresenter) mPresenter).onRefresh();
                }

                @Override
                public void onLoadMore() {
                    if (mAdapter != null)
                        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                    if (mPresenter != null)
                        ((DetailPresenter) mPresenter).onLoadMore();
                }

                @Override
                public void onScrollToBottom() {

                }
            });

            // Posting defers the first refresh until the layout has run, so the comments load
            // automatically without a pull.
            mRefreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (mPresenter != null)
                        ((DetailPresenter) mPresenter).onRefresh();
                }
            });
        }
    }
    protected View getHeaderView() {
        return new DetailHeaderView(mContext);
    }
    @Override
    public void onItemClick(int position, long itemId) {
        // Maps the clicked adapter position to its comment; a null item (for example, a
        // non-comment row) is ignored.
        CommentModel.DataBean item = mAdapter.getItem(position);
        if (item != null)
            ((DetailPresenter) mPresenter).handleCommentBar(item);
    }
    @Override
    public void showGetDetailSuccess(BaoliaoBean.DataBean bean) {
        // 加载数据
        mBean = bean;
        // mBean is stored before the context check, so onDestroy and onPageFinished still have the
        // item id even if the views are not filled.
        if (mContext == null)
            return;
        newTitle.setText(bean.getTitle());
        SimpleDateFormat d=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // create_time is in seconds; multiplying by 1000L gives long milliseconds without int
        // overflow (1500000000 s becomes 1500000000000 ms). That value is formatted to a date
        // string and then turned into relative text by formatSomeAgo.
        mTvTime.setText(StringUtils.formatSomeAgo(d.format(bean.getCreate_time()*1000L)));
        mTvUserName.setText(bean.getUser_nickname());
        if(!TextUtils.isEmpty(bean.getUser_avatar())){
            Glide.with(getContext()).load(StringUtils.fullUrl(bean.getUser_avatar())).into(mIvAvatar);
        }
        mTvComment.setText(bean.getComments()+"");
        mTvPraise.setText(bean.getLikes()+"");

        mTvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点赞
                ((DetailPresenter) mPresenter).onPraise(mTvPraise,mBean);
            }
        });

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                toShare(mBean);
            }
        });

        // The preview image defaults to the first picture and is replaced by the video cover when
        // one exists.
        String imgUrl="";
        if(bean.getImages()!=null&&bean.getImages().size()>0) {
            imgUrl=StringUtils.fullUrl(bean.getImages().get(0));
        }

        // Video and picture grid are exclusive: a video shows the video frame with its cover, and
        // the grid is shown only when there is no video and at least one image.
        if(!StringUtils.isEmpty(bean.getVideo())){
            mFlvideo.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.getVideo_cover())){
                imgUrl=StringUtils.fullUrl(bean.getVideo_cover());
            }
            if(!TextUtils.isEmpty(imgUrl)) {
                Glide.with(getContext()).load(imgUrl)
                        .placeholder(R.color.grey_50)
                        .into(coverImage);
            }

            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startCurVideoView();
                }
            });

            mCoverStartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startCurVideoView();//按钮触发播放事件
                }
            });

            fullScreenImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //视频全屏播放
                    UIHelper.showFullscreen(view.getContext(),mVV!=null&&mVV.isPlaying(),mVV!=null?mVV.getCurrentPosition():0,bean.getVideo(),bean.getTitle());
                }
            });
        }else{
            if(bean.getImages()!=null&&bean.getImages().size()>0) {
                mLayoutFlow.setVisibility(View.VISIBLE);
                mLayoutFlow.setImage(CollectionUtil.toArray(bean.getImages(),String.class));
            }
        }


        // The context is cast to Runnable for the asynchronous load, so the hosting context must
        // implement Runnable or the cast throws ClassCastException.
        mWebView.loadDetailDataAsync(bean.getContent(), (Runnable) mContext);
    }

    //    开始播放
    public void startCurVideoView() {

        if (mVideoHolder != null) {

            mCoverStartImage.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);

            // 设置AK
            BDCloudVideoView.setAK(Const.ak);

            // init player
            if (mVV == null) {
                mVV = new BDCloudVideoView(getContext());
                mVV.setVideoPath(StringUtils.fullUrl(mBean.getVideo()));
                mVV.setVideoScalingMode(1);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoHolder.addView(mVV, params);


                // 设置监听
                mVV.setOnPreparedListener(this);
                mVV.setOnCompletionListener(this);
                mVV.setOnErrorListener(this);
                mVV.setOnInfoListener(this);
                mVV.setOnBufferingUpdateListener(this);
                mVV.setOnPlayerStateListener(this);

                // The controller is bound once, to the single player instance.
                mediaController.setMediaPlayerControl(mVV);
            }
            mVV.start();
        }

    }
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if(mediaController != null && mVV != null){
            // Converts the buffered percentage into a position in the media. For example, 40
            // percent of a 200000 ms duration gives 40 * 200000 / 100 = 80000. The multiplication
            // is done before the division, so precision is not lost to integer truncation.
            int position = percent * mVV.getDuration() / 100;
            mediaController.onTotalCacheUpdate(position);
        }
    }
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }
    @Override
    public void onCompletion(IMediaPlayer mp) {
        // On completion the cover and play button return, so a tap calls startCurVideoView again
        // to replay.
        coverImage.setVisibility(View.VISIBLE);
        mCoverStartImage.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }
    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState newState) {
        if(mediaController != null){
            // Every player state change refreshes the controller's display.
            mediaController.changeState();
        }
    }
    @Override
    public void onPraiseSuccess(TextView view, BaseBean bean) {
        //成功
        if(bean.getCode()==1){
            view.setText((StringUtils.toInt(view.getText()) + 1) + "");
        }else{
            BaseApplication.showToast(bean.getMsg());
        }

    }
    @Override
    public void onRefreshSuccess(List<CommentModel.DataBean> dataList) {
        if (mAdapter == null)
            return;

        // A successful refresh re-enables loading more, and resetItem replaces the whole comment
        // list.
        mRefreshLayout.setCanLoadMore(true); // 请求成功则下次可尝试下拉加载更多
        mAdapter.resetItem(dataList);
    }

    @Override
    public void onLoadMoreSuccess(List<CommentModel.DataBean> dataList) {
        if (mAdapter == null)
            return;

        // The page is appended first. A non-empty page keeps the footer in its loading state,
        // while a null or empty page turns off further load-more.
        mAdapter.addAll(dataList);
        if (dataList != null && dataList.size() > 0)
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        else
            mRefreshLayout.setCanLoadMore(false); // 没有更多数据时关闭上拉加载
    }

    @Override
    public void showNoMore() {
        if (mAdapter == null)
            return;
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
    }

    @Override
    public void onComplete() {
        // The refresh indicator is stopped only when the adapter, refresh layout and header all
        // exist.
        if (mAdapter != null && mRefreshLayout != null && mHeaderView != null)
            mRefreshLayout.onComplete();
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
        BaseApplication.showToast(mContext.getResources().getString(strId));
    }

    /**
     * Header container that inflates the detail header layout directly into itself, attaching it
     * as its child.
     */
    private static class DetailHeaderView extends AutoScrollView {
        public DetailHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_baoliao_detail_header, this, true);
        }
    }

    /**
     * Restores the saved scroll offset for this item id; a stored 0 (nothing saved, or left at the
     * top) does nothing. After a 250 ms delay it scrolls by the difference from the current
     * offset, so a saved 1200 with mScrollY at 200 scrolls by 1000.
     */
    public void onPageFinished() {
        // 恢复上次阅读位置
        if (mBean != null && mBean.getId() > 0) {
            final int index = ReadedIndexCacheManager.getIndex(getContext(), mBean.getId(), 0);
            if (index != 0 && mRecyclerView != null) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView == null)
                            return;

                        mRecyclerView.scrollBy(0, index - mScrollY);
                    }
                }, 250);
            }
        }
    }

    public void onScrollToCommentView() {
        // 滑动至评论列表
        mRecyclerView.scrollToPosition(1);
    }

    @Override
    public void onDestroy() {
        // Playback is stopped first. The offset is then saved under the item id with 0 as the
        // second key, the same key onPageFinished reads.
        if(mVV!=null){
            mVV.stopPlayback();
        }
        if (mBean != null && mBean.getId() > 0) {
            ReadedIndexCacheManager.saveIndex(getContext(), mBean.getId(), 0, mScrollY);
        }
        super.onDestroy();
    }

    /**
     * Builds the share link from the isWenda choice plus the item id. The summary is the content
     * with HTML tags removed, limited to 55 characters, and the cover is the first picture or null
     * when there is none.
     */
    protected void toShare(BaoliaoBean.DataBean newsBean) {
        String title = newsBean.getTitle();
        String url;
        if(isWenda){
            url = "http://www.share-host.example/wap/questions/detail/appid/358/id/"+newsBean.getId();
        }else{
            url = "http://www.share-host.example/wap/scoop/detail/appid/358/id/"+newsBean.getId();
        }
        String content = newsBean.getContent();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || newsBean == null)
            return;
        if (content == null)
            content = "";
        // 对字符串进行截取（55）
        String mContent = "";
        String mCover = null;
        if (newsBean.getImages() != null && newsBean.getImages().size()>0) {
            mCover = newsBean.getImages().get(0);
        }
        int maxStringLength =55;
        content = content.trim();
        // Content longer than 55 characters after trimming has its tags stripped and is then cut
        // to 55 if still too long. For example, 200 characters of HTML may become 80 characters of
        // text and then its first 55. Shorter content only has its tags stripped.
        if (content.length() > maxStringLength) {
            mContent = HTMLUtil.delHTMLTag(content);
            if (mContent.length() > maxStringLength)
                mContent = StringUtils.getSubString(0, maxStringLength, mContent);
        } else
            mContent = HTMLUtil.delHTMLTag(content);
        if (TextUtils.isEmpty(mContent)) {
            mContent = "";
        }
        if (mAlertDialog == null)
            mAlertDialog = new ShareDialog(getActivity()).type(0).title(title).content(mContent).imageUrl(mCover).url(url).with();
        mAlertDialog.show();
    }
}
