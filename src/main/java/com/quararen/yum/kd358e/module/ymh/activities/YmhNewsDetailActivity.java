/*
 * Shows one article chosen by the int extra "ident", which defaults to 0 when absent. A
 * NewsDetailFragment draws the body and comments, and a NewsDetailPresenter loads the data and
 * reports back through the show* callbacks here. A CommentBar at the bottom handles favouriting,
 * jumping to the comments, sharing and writing comments. The loaded YmhNewsDetail is held in
 * mBean: share actions wait for it, and finish() stores it in DetailCache. mCommentId carries the
 * replied-to comment from showCommnetBox to the commit listener.
 */
package com.quararen.yum.kd358e.module.ymh.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseDetailActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.YmhNewsDetail;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.dialog.ReportDialog;
import com.quararen.yum.kd358e.module.ymh.DetailCache;
import com.quararen.yum.kd358e.module.ymh.contract.NewsDetailContract;
import com.quararen.yum.kd358e.module.ymh.fragments.NewsDetailFragment;
import com.quararen.yum.kd358e.module.ymh.presenter.NewsDetailPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.FontSizeUtils;
import com.quararen.yum.kd358e.utils.StringUtils;

/**
 * 云媒号文章详情（extra "ident"）：正文与评论由 ymh NewsDetailFragment 显示，底部评论框、收藏、分享，
 * 菜单“更多”里调字体大小
 */
public class YmhNewsDetailActivity extends BaseDetailActivity implements NewsDetailContract.EmptyView, Runnable {
    /** 云媒号文章的评论与收藏类型（同新闻） */
    private static final int TYPE = 1;
    /**
     * Used as the comment bar's hint and as the bottom sheet's hint when writing a new comment
     * rather than a reply.
     */
    private static final String COMMENT_HINT = "写点评论";

    private NewsDetailFragment mDetailFragment;
    private NewsDetailPresenter mDetailPresenter;
    private CommentBar mDelegation;
    private EmptyLayout mEmptyLayout;
    /**
     * Stays null until showGetDetailSuccess runs; the share getters read it without a null check.
     */
    private YmhNewsDetail mBean;
    /**
     * Article id from the intent, 0 if the extra is missing; used for loading, favourites,
     * comments and the share URL.
     */
    private int mIdent;
    /**
     * 0 means a new comment; otherwise the id of the comment being replied to, set in
     * showCommnetBox.
     */
    private int mCommentId;
    /**
     * Kept in a field so the choice listener can dismiss the dialog it belongs to.
     */
    private AlertDialog mFontSizeDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_details_common;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        DetailCache.init(this);
        mIdent = getIntent().getIntExtra("ident", 0);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.lay_error);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 2 is NETWORK_LOADING, so tapping while a load is running does not send a
                // second getDetail request.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    mDetailPresenter.getDetail();
                }
            }
        });

        mDetailFragment = NewsDetailFragment.newInstance();
        addFragment(R.id.lay_container, mDetailFragment);
        // This activity is passed as the second view, which is how the EmptyView callbacks below
        // reach it.
        mDetailPresenter = new NewsDetailPresenter(mDetailFragment, this, mIdent);
        // Points the base class's presenter field at the same presenter instance.
        mPresenter = mDetailPresenter;

        mDelegation = CommentBar.delegation(this, (ViewGroup) findViewById(R.id.ll_comment));
        mDelegation.setCommentHint(COMMENT_HINT);
        mDelegation.setFavDrawable(R.drawable.ic_fav);
        mDelegation.setFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favouriting needs a login; a logged-out tap opens the login screen and leaves
                // the icon unchanged.
                if (AccountHelper.isLogin()) {
                    mDetailPresenter.favReverse(mIdent, TYPE);
                } else {
                    LoginActivity.show(getContext());
                }
            }
        });
        mDelegation.setCommentCountListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailFragment.onScrollToCommentView();
            }
        });
        mDelegation.setDispatchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until the detail has loaded, because the share title and
                // content come from mBean.
                if (mBean != null) toShare();
            }
        });
        mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first; the text is read from it afterwards for the
                // request.
                mDelegation.getBottomSheet().dismiss();
                // 按 NewsApi.onComment 的顺序：文章 id、类型、内容、回复的评论 id
                mDetailPresenter.addComment(mIdent, TYPE, mDelegation.getBottomSheet().getCommentText(), mCommentId);
            }
        });
        mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null starts a new comment; the login check happens inside
                // showCommnetBox.
                showCommnetBox(null);
            }
        });

        // Posted so loading starts after initWidget returns. getCache is called before getDetail,
        // and the favourite state is checked only for logged-in users.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mDetailPresenter.getCache();
                mDetailPresenter.getDetail();
                if (AccountHelper.isLogin()) {
                    mDetailPresenter.checkFav(mIdent, TYPE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // The shared detail menu has a voice item, which this screen hides.
        menu.findItem(R.id.menu_voice).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share and "more" are handled here only once mBean is set; before that the item goes to
        // the superclass.
        if (mBean != null && item.getItemId() == R.id.menu_share) {
            toShare();
            return true;
        }
        if (mBean != null && item.getItemId() == R.id.menu_more) {
            toShareMore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getShareTitle() {
        return mBean.getData().getTitle();
    }

    @Override
    protected String getShareContent() {
        return mBean.getData().getContent();
    }

    @Override
    protected String getShareUrl() {
        // For example, ident 42 gives "wap/news/detail/appid/358/id/42", which StringUtils.fullUrl
        // completes.
        return StringUtils.fullUrl("wap/news/detail/appid/358/id/" + mIdent);
    }

    @Override
    public void onChangeFontSize() {
        // The dialog preselects the saved index. A choice saves that index, then the fragment
        // applies the size mapped from the same index.
        mFontSizeDialog = DialogHelper.getSingleChoiceDialog(getContext(), "",
                getResources().getStringArray(R.array.font_size), FontSizeUtils.getSaveFontSizeIndex(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FontSizeUtils.saveFontSize(which);
                        mDetailFragment.changeFontSize(FontSizeUtils.getFontSize(which));
                        mFontSizeDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onReportMenuClick() {
        // Needs only mIdent and the share URL, so reporting works before the detail has loaded.
        ReportDialog.create(this, mIdent, getShareUrl()).show();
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
    public void showGetDetailSuccess(YmhNewsDetail bean) {
        mBean = bean;
        hideEmptyLayout();
        // The comment count shown in the bar comes from the loaded detail.
        mDelegation.setCommentCount(bean.getData().getComments());
    }

    @Override
    public void showCommentSuccess(BaseBean result) {
        // Code 1 counts as success. mCommentId is reset so the next comment is new, and the data
        // is refreshed; any other code shows the server's message.
        if (result.getCode() == 1) {
            BaseApplication.showToast("评论成功");
            mCommentId = 0;
            mDetailPresenter.onRefresh();
        } else {
            BaseApplication.showToast(result.getMsg());
        }
    }

    @Override
    public void showCheckFav(boolean hasFav) {
        mDelegation.setFavDrawable(hasFav ? R.drawable.ic_faved : R.drawable.ic_fav);
    }

    @Override
    public void showFavReverseSuccess(boolean isFav) {
        BaseApplication.showToast(isFav ? "收藏成功！" : "取消收藏！");
        // Reuses showCheckFav so the icon matches the new state.
        showCheckFav(isFav);
    }

    /**
     * 点评论回复该评论，null 时写新评论
     */
    @Override
    public void showCommnetBox(CommentModel.DataBean data) {
        // A logged-out user is sent to login and the sheet is not opened.
        if (!AccountHelper.isLogin()) {
            LoginActivity.show(getContext());
            return;
        }
        // For example, tapping a comment with id 15 sets mCommentId to 15 and the hint to "回复："
        // plus that comment's nickname; null sets 0 and the plain hint.
        mCommentId = data == null ? 0 : data.getId();
        mDelegation.getBottomSheet().show(data == null ? COMMENT_HINT : "回复：" + data.getFrom_nickname());
    }

    /**
     * 正文加载完成
     */
    @Override
    public void run() {
        // This is the same hide as in showGetDetailSuccess, so the placeholder goes away whichever
        // of the two runs first.
        hideEmptyLayout();
        mDetailFragment.onPageFinished();
    }

    @Override
    public void finish() {
        // Only a loaded article is cached; this happens before super.finish().
        if (mBean != null) {
            DetailCache.addCache(mBean);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the activity goes away.
        mDetailPresenter.unsubscribe();
    }
}
