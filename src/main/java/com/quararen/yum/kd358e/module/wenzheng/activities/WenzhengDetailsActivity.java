/*
 * Shows the detail screen for one item, identified by the integer "ident" extra. The activity
 * hosts WenzhengDetailsFragment in its container and builds a DetailPresenter that reports to both
 * the fragment and this activity through the EmptyView contract. After layout, a loading overlay
 * appears while the presenter asks for the cached copy and then a fresh fetch. Results come back
 * through showGetDetailSuccess, showCommentSuccess, showCommnetBox and the error methods. Unless
 * the presenter hides it, a CommentBar in the comment strip handles sharing, the bottom-sheet
 * editor, and posting comments or replies. mCommentId holds the comment being replied to, or 0 for
 * a top-level comment. The presenter is unsubscribed on destroy.
 */
package com.quararen.yum.kd358e.module.wenzheng.activities;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.WenzhengDetails;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.wenzheng.contract.DetailContract;
import com.quararen.yum.kd358e.module.wenzheng.fragments.WenzhengDetailsFragment;
import com.quararen.yum.kd358e.module.wenzheng.presenter.DetailPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;

public class WenzhengDetailsActivity extends BackActivity implements DetailContract.EmptyView, Runnable {

    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.ll_comment)
    LinearLayout layComment;

    /**
     * Item id taken from the launching intent; it is 0 when the extra is absent.
     */
    protected int mIdent;

    protected CommentBar mDelegation;

    /**
     * Armed by one backspace on an empty reply box, so that a second backspace drops the reply
     * back to a plain comment.
     */
    protected boolean mInputDoubleEmpty = false;
    protected String mCommentHint = "写点评论";
    /**
     * Id of the comment being replied to; 0 means a new top-level comment.
     */
    protected int mCommentId;

    /**
     * Last detail delivered by the presenter. It is null until the first success, and sharing and
     * committing do nothing while it is null.
     */
    protected WenzhengDetails mBean;

    protected WenzhengDetailsFragment mDetailFragment;

    protected DetailPresenter mDetailPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_details_common;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // When TDevice reports no WebView, the activity closes before any listener or the
        // presenter is set up.
        if (!TDevice.hasWebView(this)) {
            finish();
            return;
        }
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay retries the detail fetch in every error state except 2.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    mDetailPresenter.getDetail();
                }
            }
        });

        mIdent = getIntent().getIntExtra("ident", 0);
        mDetailFragment = WenzhengDetailsFragment.newInstance();
        addFragment(R.id.lay_container, mDetailFragment);
        // The presenter is created right after the fragment is added because the next check asks
        // it whether the comment bar should exist at all.
        mDetailPresenter = new DetailPresenter(mDetailFragment, this, mIdent);


        // When the presenter hides the bar, mDelegation stays null and none of these listeners are
        // attached.
        if (!mDetailPresenter.isHideCommentBar()) {
            mDelegation = CommentBar.delegation(this, layComment);
            mDelegation.hideFav();
            mDelegation.setCommentHint(mCommentHint);
            mDelegation.getBottomSheet().getEditText().setHint(mCommentHint);
            mDelegation.setFavDrawable(R.drawable.ic_fav);
            mDelegation.getBottomSheet().showEmoji();
            mDelegation.getBottomSheet().hideSyncAction();
            mDelegation.getBottomSheet().hideMentionAction();
            mDelegation.setCommentCountListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDetailFragment.onScrollToCommentView();
                }
            });

            mDelegation.setDispatchListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shares the title, the introduction and a web link built from the item id;
                    // nothing happens before the detail has loaded.
                    if (mBean != null)
                        toShare(mBean.getData().getTitle(), mBean.getData().getIntroduce(), "http://news.example/wenzheng/show.html?id=" + mBean.getData().getId() + "&ym_id=358");
                }
            });

            mDelegation.getBottomSheet().getEditText().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        handleKeyDel();
                    }
                    return false;
                }
            });
            mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed and the commit button disabled before the request, so
                    // the same text is not submitted again while the request runs; mCommentId
                    // decides whether the text is posted as a reply.
                    if (mDelegation == null || mBean == null)
                        return;
                    mDelegation.getBottomSheet().dismiss();
                    mDelegation.setCommitButtonEnable(false);
                    mDetailPresenter.addComment(mBean.getData().getId(), mDelegation.getBottomSheet().getCommentText(), mCommentId);

                }
            });
            mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountHelper.isLogin()) {
                        // Tapping the strip always starts a top-level comment and drops any
                        // pending reply target; guests are sent to login instead.
                        mCommentId = 0;
                        mDelegation.getBottomSheet().show(mCommentHint);
                    } else {
                        LoginActivity.show(getContext());
                    }
                }
            });
        }

        // Posted so that loading starts after the view is laid out; the cache is requested before
        // the network fetch.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mDetailPresenter.getCache();
                mDetailPresenter.getDetail();
            }
        });
    }

    @Override
    public void hideEmptyLayout() {
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void showErrorLayout(int layoutType) {
        mEmptyLayout.setErrorType(layoutType);
    }

    @Override
    public void showGetDetailSuccess(WenzhengDetails bean) {
        mBean = bean;
        // Each successful load switches the fav icon and hides the overlay two seconds later. The
        // inner null check covers views being unbound during that delay.
        if (mDelegation != null)
            mDelegation.setFavDrawable(R.drawable.ic_faved);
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
    public void showCommentSuccess(BaseBean baseBean) {
        // Only code 1 counts as success; it shows a toast and refreshes through the presenter, and
        // any other code is ignored.
        if (baseBean.getCode() == 1) {
            BaseApplication.showToast("评论成功");
            if (mDetailPresenter != null)
                mDetailPresenter.onRefresh();
        }
    }

    @Override
    public void showCommnetBox(CommentModel.DataBean bean) {

        // A non-null comment makes the next post a reply to it, with a hint naming its author;
        // null resets to a top-level comment.
        if (AccountHelper.isLogin()) {
            if (bean != null) {
                mCommentId = bean.getId();
                mDelegation.getBottomSheet().show("回复：" + bean.getFrom_nickname());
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


    protected void handleKeyDel() {
        // This only matters while replying. The first backspace on an empty box arms
        // mInputDoubleEmpty, and the second clears the reply target and restores the default hint;
        // any text in the box disarms it. Example: replying to comment 12 with an empty box, DEL
        // then DEL leaves mCommentId at 0.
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


    protected ShareDialog mAlertDialog;

    protected void toShare(String title, String des, String url) {
        // Returns without a dialog when the title or url is empty or no detail has loaded.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || mBean == null)
            return;
        des = des == null ? "" : des;
        String imageUrl = null;
        // The first image, if any, becomes the share image; otherwise null is passed.
        if (mBean.getData().getImages().size() > 0) {
            imageUrl = mBean.getData().getImages().get(0);
        }
        des = des.trim();
        // Tags are stripped in both branches. Cutting to 55 characters happens only when the text
        // is longer than 55 both before and after stripping. Example: an 80-character text that
        // loses 30 characters of tags ends up at 50 and is kept whole.
        int size = 55;
        if (des.length() > size) {
            des = HTMLUtil.delHTMLTag(des);
            if (des.length() > size) {
                des = StringUtils.getSubString(0, size, des);
            }
        } else
            des = HTMLUtil.delHTMLTag(des);

        if (TextUtils.isEmpty(des))
            des = "";
        // The dialog is built on the first call and then reused, so later calls show the title,
        // text, image and link from that first call.
        if (mAlertDialog == null) {
            mAlertDialog = new ShareDialog(WenzhengDetailsActivity.this).type(0).title(title).content(des).imageUrl(imageUrl).url(url).with();
        }
        mAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in initWidget, which happens before the presenter
        // exists.
        if (mDetailPresenter != null) {
            mDetailPresenter.unsubscribe();
        }
    }
}
