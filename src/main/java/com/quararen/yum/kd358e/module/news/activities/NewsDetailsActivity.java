/*
 * Shows one news item whose id comes from the "ident" intent extra. A NewsDetailFragment is hosted
 * in lay_container, and a DetailPresenter sends its results both to that fragment and to this
 * activity through the DetailContract.EmptyView callbacks. After layout, a posted task sets the
 * empty layout to state 2 and loads the cache and then the detail. It also checks the favourite
 * state for logged-in users. showGetDetailSuccess stores mBean, which sharing, voice, reporting
 * and comment posting read afterwards. An optional comment bar posts comments and replies, with
 * mCommentId choosing between a reply (non-zero) and a top-level comment (0).
 */
package com.quararen.yum.kd358e.module.news.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseDetailActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.dialog.ReportDialog;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.news.DetailCache;
import com.quararen.yum.kd358e.module.news.contract.DetailContract;
import com.quararen.yum.kd358e.module.news.fragments.NewsDetailFragment;
import com.quararen.yum.kd358e.module.news.presenter.DetailPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.FontSizeUtils;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;

public class NewsDetailsActivity extends BaseDetailActivity implements
        DetailContract.EmptyView, Runnable {

    private static String TAG = NewsDetailsActivity.class.getSimpleName();

    protected NewsDetailFragment mDetailFragment;

    LinearLayout layComment;

    protected CommentBar mDelegation;

    EmptyLayout mEmptyLayout;

    protected DetailPresenter mPresenter;

    /**
     * Set when a delete key press finds the reply box already empty; handleKeyDel needs two such
     * presses in a row before it drops the reply target.
     */
    protected boolean mInputDoubleEmpty = false;

    /**
     * Item id from the "ident" extra, 0 when the extra is absent; passed to the presenter and
     * reused for favourite calls.
     */
    protected int mIdent;
    // 评论的评论请求ID
    protected int mCommentId;
    // 评论提示信息标记
    protected String mCommentHint = "写点评论";

    /**
     * Null until showGetDetailSuccess sets it; the menu, share-button and report paths check it
     * before reading.
     */
    protected NewsDetail mBean;

    @Override
    protected void initWidget() {
        super.initWidget();

        // Finishing here returns before mPresenter is created, so onDestroy's null check on
        // mPresenter is what keeps that path from failing.
        if (!TDevice.hasWebView(this)) {
            finish();
            return;
        }

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap retries the detail load only when the layout is not already in state 2, so
                // repeated taps in that state issue no extra getDetail calls.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    mPresenter.getDetail();
                }
            }
        });

        mIdent = getIntent().getIntExtra("ident", 0);
        Log.i(TAG, "mIdent=" + mIdent);

        mDetailFragment = NewsDetailFragment.newInstance();
        addFragment(R.id.lay_container, mDetailFragment);

        // The fragment is passed as the detail view and this activity as the empty view, so one
        // presenter drives both.
        mPresenter = new DetailPresenter(mDetailFragment, this, mIdent);

        // When the presenter hides the bar, mDelegation stays null, which is why later callbacks
        // test it before use.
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
                public void onClick(View v) {
                    if (!AccountHelper.isLogin()) {
                        LoginActivity.show(getContext());
                    } else {
                        // Uses the same second argument, 1, that checkFav and addComment receive.
                        mPresenter.favReverse(mIdent, 1);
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
                    if (mBean != null) {
                        toShare();
                    }
                }
            });
            mDelegation.getBottomSheet().getEditText().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 处理删除回复人的键盘事件
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Returning false lets the EditText still apply the delete itself after
                        // handleKeyDel has inspected the text.
                        handleKeyDel();
                    }
                    return false;
                }
            });
            mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mDelegation == null || mBean == null) {
                        return;
                    }
                    mDelegation.getBottomSheet().dismiss();
                    // The text is read only after the sheet is dismissed. mCommentId then decides
                    // whether it is posted as a reply to that comment or as a top-level comment.
                    mDelegation.setCommitButtonEnable(false);
                    String content = mDelegation.getBottomSheet().getCommentText();
                    mPresenter.addComment(mBean.getData().getId(), 1, content, mCommentId);
                }
            });
            mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AccountHelper.isLogin()) {
                        // Tapping the bar always starts a top-level comment, clearing any reply
                        // target left over from showCommnetBox.
                        mCommentId = 0;
                        mDelegation.getBottomSheet().show(mCommentHint);
                    } else {
                        LoginActivity.show(getContext());
                    }
                }
            });
        }

        // Posting to the view's queue runs the loads only after initWidget has returned, so the
        // empty layout and comment bar are already wired. The cache is requested before the
        // detail.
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

    @Override
    public void showCommnetBox(CommentModel.DataBean comment) {
        // Example: a comment with id 42 from nickname X sets mCommentId to 42 and opens the sheet
        // with hint "回复：X". A null comment resets the id to 0 and uses the default hint.
        if (AccountHelper.isLogin()) {
            if (comment != null) {
                mCommentId = comment.getId();
                mDelegation.getBottomSheet().show("回复：" + comment.getFrom_nickname());
            } else {
                mCommentId = 0;
                mDelegation.getBottomSheet().show(mCommentHint);
            }
        } else {
            LoginActivity.show(getContext());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_details_common;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // The item at index 1 of menu_detail is always hidden; which item that is depends on the
        // order in the menu resource.
        menu.getItem(1).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                if (mBean != null) {
                    toShareMore();
                }
                break;
            case R.id.menu_share:
                if (mBean != null) {
                    toShare();
                }
                break;
            case R.id.menu_voice:
                if (mBean != null) {
                    startVoice(item, mBean.getData().getContent());
                }
                break;
        }
        return false;
    }

    @Override
    protected String getShareContent() {
        return mBean.getData().getContent();
    }

    @Override
    protected String getShareUrl() {
        return StringUtils.fullUrl(mBean.getData().getLink());
    }

    @Override
    protected String getShareTitle() {
        return mBean.getData().getTitle();
    }

    @Override
    protected String getShareImage() {
        // Uses the first image as the share image, or null when the list is empty.
        return mBean.getData().getImages().size()>0?mBean.getData().getImages().get(0):null;
    }

    @Override
    public void hideEmptyLayout() {
        // State 4 is the state finish() requires before it caches mBean.
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void showErrorLayout(int errorType) {
        mEmptyLayout.setErrorType(errorType);
    }

    @Override
    public void showGetDetailSuccess(NewsDetail data) {
        mBean = data;

        if (mDelegation != null) {
            mDelegation.setCommentCount(mBean.getData().getComments());
        }

        // The empty layout leaves state 2 only 2000 ms after the data arrives. The inner null
        // check is needed because unbind clears mEmptyLayout if the activity goes away within that
        // delay.
        if (mEmptyLayout != null)
            mEmptyLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mEmptyLayout != null)
                        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }, 2000);
    }

    @Override
    public void showFavReverseSuccess(boolean status) {
        if (status) {
            BaseApplication.showToast("收藏成功！");
        } else {
            BaseApplication.showToast("取消收藏！");
        }
        if (mDelegation != null) {
            mDelegation.setFavDrawable(status ? R.drawable.ic_faved : R.drawable.ic_fav);
        }
    }

    @Override
    public void showCheckFav(boolean status) {
        if (mDelegation != null) {
            mDelegation.setFavDrawable(status ? R.drawable.ic_faved
                    : R.drawable.ic_fav);
        }
    }

    @Override
    public void showCommentSuccess(BaseBean data) {
        // Only code 1 counts as success and refreshes the presenter; any other code shows nothing
        // here.
        if (data.getCode() == 1) {
            BaseApplication.showToast("评论成功");
            if (mPresenter != null) {
                mPresenter.onRefresh();
            }
        }

    }

    /**
     * As this activity's Runnable, this hides the empty layout and tells the fragment that the
     * page has finished.
     */
    @Override
    public void run() {
        hideEmptyLayout();
        mDetailFragment.onPageFinished();
    }

    /**
     * Example with reply target 42: a delete in an empty box sets mInputDoubleEmpty; a second
     * delete in the still-empty box clears the target and restores the default hint. Any delete
     * while text remains resets the flag, so the two empty presses must come in a row.
     */
    protected void handleKeyDel() {
        // 处理删除回复人的键盘事件
        if (mCommentId != 0) {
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
    }

    @Override
    public void onBackPressed() {
        // When MainsActivity.IS_SHOW is false, MainsActivity is launched before this activity
        // closes; onDestroy repeats the same check.
        if (!MainsActivity.IS_SHOW) {
            MainsActivity.show(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (!MainsActivity.IS_SHOW) {
            MainsActivity.show(this);
        }
    }

    @Override
    public void finish() {
        // mBean is cached only after the empty layout reaches state 4, through the delayed task in
        // showGetDetailSuccess, hideEmptyLayout or run.
        if (mEmptyLayout != null && mEmptyLayout.getErrorState() == 4) {
            DetailCache.addCache(mBean);
        }
        super.finish();
    }

    /**
     * Kept as a field so the choice listener can dismiss the dialog it belongs to.
     */
    private AlertDialog fontSizeChange;

    @Override
    public void onChangeFontSize() {
        String[] items = getResources().getStringArray(R.array.font_size);
        // The saved index is preselected. A choice saves the new index, applies the matching size
        // through the fragment, then closes the dialog.
        fontSizeChange = DialogHelper.getSingleChoiceDialog(getContext(), "", items,
                FontSizeUtils.getSaveFontSizeIndex(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        FontSizeUtils.saveFontSize(item);
                        mDetailFragment.changeFontSize(FontSizeUtils.getFontSize(item));
                        fontSizeChange.dismiss();
                    }
                }).show();
    }

    @Override
    public void onReportMenuClick() {
        if (mBean != null) {
            // Reports with id 0L, identifying the item only by its link.
            ReportDialog.create(this, 0L, mBean.getData().getLink())
                    .show();
        }
    }

}
