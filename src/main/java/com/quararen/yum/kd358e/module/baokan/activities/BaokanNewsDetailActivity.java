/*
 * Adds a NewsDetailFragment and builds a DetailPresenter that reports detail results to the
 * fragment and empty-state, comment and favourite results to this activity. The CommentBar's
 * favourite button, comment count and bottom-sheet submit button all call into the presenter with
 * this article's ident and TYPE. mCommentId links the reply flow: showCommnetBox sets it,
 * addComment sends it, and a successful comment resets it to 0. Once the views are set up, a
 * posted task shows loading, asks for the cache and then for the network detail, and checks the
 * favourite state only when logged in. On finish, the last loaded bean is written to DetailCache.
 */
package com.quararen.yum.kd358e.module.baokan.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaokanNewsBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.baokan.DetailCache;
import com.quararen.yum.kd358e.module.baokan.contract.DetailContract;
import com.quararen.yum.kd358e.module.baokan.fragments.NewsDetailFragment;
import com.quararen.yum.kd358e.module.baokan.presenter.DetailPresenter;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.FontSizeUtils;

/**
 * 报刊文章详情（extra "ident"）：正文与评论由 NewsDetailFragment 显示，底部评论框、收藏，菜单调字体大小
 */
public class BaokanNewsDetailActivity extends BackActivity implements DetailContract.EmptyView, Runnable {
    /** 报刊文章的评论与收藏类型 */
    private static final int TYPE = 2;
    /**
     * Used as the hint both in the bar and in the bottom sheet when writing a new top-level
     * comment.
     */
    private static final String COMMENT_HINT = "写点评论";

    private NewsDetailFragment mDetailFragment;
    private DetailPresenter mDetailPresenter;
    private CommentBar mDelegation;
    private EmptyLayout mEmptyLayout;
    private BaokanNewsBean mBean;
    /**
     * Article id read from the "ident" extra; it is 0 when the extra is missing.
     */
    private int mIdent;
    /**
     * Id of the comment being replied to; 0 means a new top-level comment.
     */
    private int mCommentId;
    private AlertDialog mFontSizeDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_details_common;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIdent = getIntent().getIntExtra("ident", 0);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.lay_error);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads only when the layout's error state is not 2; in that state the tap
                // does nothing.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    mDetailPresenter.getDetail();
                }
            }
        });

        mDetailFragment = NewsDetailFragment.newInstance();
        addFragment(R.id.lay_container, mDetailFragment);
        mDetailPresenter = new DetailPresenter(mDetailFragment, this, mIdent);
        mPresenter = mDetailPresenter;

        mDelegation = CommentBar.delegation(this, (ViewGroup) findViewById(R.id.ll_comment));
        mDelegation.setCommentHint(COMMENT_HINT);
        mDelegation.setFavDrawable(R.drawable.ic_fav);
        mDelegation.setFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountHelper.isLogin()) {
                    // Favouriting needs a login; without one the login screen opens and the state
                    // is left unchanged.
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
        mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before sending, and the current mCommentId goes with the
                // text. The id is only reset on success, so a retry after a failure still replies
                // to the same comment.
                mDelegation.getBottomSheet().dismiss();
                mDetailPresenter.addComment(mIdent, TYPE, mDelegation.getBottomSheet().getCommentText(), mCommentId);
            }
        });
        mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommnetBox(null);
            }
        });

        // Posting defers this until initWidget has returned and the presenter and bar are fully
        // wired; the cache request is made before the network detail.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mDetailPresenter.getCache();
                mDetailPresenter.getDetail();
                if (AccountHelper.isLogin()) {
                    // When logged out the bar keeps the ic_fav drawable set above.
                    mDetailPresenter.checkFav(mIdent, TYPE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_font_size, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_font_size) {
            // The dialog preselects the saved index, and each choice is applied at once.
            mFontSizeDialog = DialogHelper.getSingleChoiceDialog(getContext(), "",
                    getResources().getStringArray(R.array.font_size), FontSizeUtils.getSaveFontSizeIndex(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saved before it is applied, so the next dialog and later pages read
                            // the new index; for example, choosing index 2 saves 2 and passes
                            // FontSizeUtils.getFontSize(2) to the fragment.
                            FontSizeUtils.saveFontSize(which);
                            mDetailFragment.changeFontSize(FontSizeUtils.getFontSize(which));
                            mFontSizeDialog.dismiss();
                        }
                    }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
    public void showGetDetailSuccess(BaokanNewsBean data) {
        // Kept only so that finish() can write it to the cache.
        mBean = data;
        hideEmptyLayout();
    }

    @Override
    public void showCommentSuccess(BaseBean result) {
        // Only code 1 counts as success; any other code shows the server's message and keeps the
        // reply target.
        if (result.getCode() == 1) {
            BaseApplication.showToast("评论成功");
            // Resetting makes the next comment top-level, and onRefresh reloads so the new comment
            // appears.
            mCommentId = 0;
            mDetailPresenter.onRefresh();
        } else {
            BaseApplication.showToast(result.getMsg());
        }
    }

    @Override
    public void showCheckFav(boolean success) {
        mDelegation.setFavDrawable(success ? R.drawable.ic_faved : R.drawable.ic_fav);
    }

    @Override
    public void showFavReverseSuccess(boolean success) {
        BaseApplication.showToast(success ? "收藏成功！" : "取消收藏！");
        // true means the article is now favourited, giving the ic_faved drawable; false restores
        // ic_fav.
        showCheckFav(success);
    }

    /**
     * 点评论回复该评论，null 时写新评论
     */
    @Override
    public void showCommnetBox(CommentModel.DataBean data) {
        if (!AccountHelper.isLogin()) {
            LoginActivity.show(getContext());
            return;
        }
        // Replying to a comment with id 42 sets mCommentId to 42 and the hint to that comment's
        // nickname after the reply prefix; a null argument sets 0 and the default hint.
        mCommentId = data == null ? 0 : data.getId();
        mDelegation.getBottomSheet().show(data == null ? COMMENT_HINT : "回复：" + data.getFrom_nickname());
    }

    /**
     * 正文加载完成
     */
    @Override
    public void run() {
        hideEmptyLayout();
        mDetailFragment.onPageFinished();
    }

    @Override
    public void finish() {
        // Only a detail that has finished loading is cached. This runs in finish(), so it is
        // skipped when the system destroys the activity without finish being called.
        if (mBean != null) {
            DetailCache.addCache(mBean);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work so no result reaches the destroyed views.
        mDetailPresenter.unsubscribe();
    }
}
