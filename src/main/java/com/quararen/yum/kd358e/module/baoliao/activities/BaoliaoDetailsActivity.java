/*
 * Detail screen for one item, picked by the "ident" extra, with the "wenda" extra choosing
 * question mode. A BaoliaoDetailsFragment shows the content, and a DetailPresenter drives both
 * that fragment and this activity's loading overlay. The detail is fetched on every onResume.
 * showGetDetailSuccess stores mBean, which sharing, posting a comment and edit all rely on. The
 * comment bar exists only when the presenter does not hide it. mCommentId holds the reply target,
 * with 0 meaning a new top-level comment.
 */
package com.quararen.yum.kd358e.module.baoliao.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.config.StatusBarUtil;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.baoliao.contract.DetailContract;
import com.quararen.yum.kd358e.module.baoliao.fragments.BaoliaoDetailsFragment;
import com.quararen.yum.kd358e.module.baoliao.presenter.DetailPresenter;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;

public class BaoliaoDetailsActivity extends BackActivity implements DetailContract.EmptyView, Runnable {

    LinearLayout layComment;
    EmptyLayout mEmptyLayout;

    View mTvEdit;

    protected DetailPresenter mDetailPresenter;
    protected ShareDialog mAlertDialog;

    protected CommentBar mDelegation;

    protected BaoliaoBean.DataBean mBean;

    protected int mIdent;
    /**
     * Set from the "wenda" extra; it picks the fragment mode, the presenter mode, the share
     * address and the flag passed to the edit screen.
     */
    protected boolean iswenda;

    /**
     * Set by the first delete press on an empty box while replying. A second such press drops the
     * reply target.
     */
    protected boolean mInputDoubleEmpty = false;
    /**
     * 0 posts a top-level comment; any other value is the id of the comment being replied to.
     */
    protected int mCommentId;
    protected String mCommentHint = "写点评论";
    protected BaoliaoDetailsFragment mDetailFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_details_common;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        StatusBarUtil.setLightMode(this);
        // Without a WebView the activity closes before any listener, fragment or presenter is set
        // up.
        if (!TDevice.hasWebView(this)) {
            finish();
            return;
        }
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 = loading state
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    // Tapping the error overlay fetches the detail again.
                    mDetailPresenter.getDetail();
                }
            }
        });
        // Defaults to 0 when the extra is missing.
        mIdent = getIntent().getIntExtra("ident", 0);
        iswenda = getIntent().getBooleanExtra("wenda", false);
        if (iswenda) {
            mDetailFragment = BaoliaoDetailsFragment.newInstance(true);
        } else {
            mDetailFragment = BaoliaoDetailsFragment.newInstance(false);
        }
        // The fragment is created and added first because the presenter below takes it as its
        // content view.
        addFragment(R.id.lay_container, mDetailFragment);

        if (iswenda) {
            // The presenter gets the fragment for content and this activity as its EmptyView for
            // overlay states.
            mDetailPresenter = new DetailPresenter(mDetailFragment, this, mIdent, true);
        } else {
            mDetailPresenter = new DetailPresenter(mDetailFragment, this, mIdent, false);
        }

        // mDelegation is only ever assigned inside this block.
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
                public void onClick(View v) {
                    // Does nothing until the detail has loaded and set mBean. The link address
                    // depends on iswenda.
                    if (mBean != null) {
                        if (iswenda) {
                            toShare(mBean.getTitle(), mBean.getContent(), "http://www.news-portal.example/wap/questions/detail/appid/358/id/"+mBean.getId());
                        } else {
                            toShare(mBean.getTitle(), mBean.getContent(), "http://www.news-portal.example/wap/scoop/detail/appid/358/id/"+mBean.getId());
                        }
                    }
                }
            });
            mDelegation.getBottomSheet().getEditText().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is handled, so each press counts once. Returning false lets
                    // the EditText still delete the character.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        handleKeyDel();
                    }
                    return false;
                }
            });
            mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A commit before the bean has loaded is ignored.
                    if (mDelegation == null || mBean == null)
                        return;
                    mDelegation.getBottomSheet().dismiss();
                    // The commit button is disabled before the request is sent, which blocks a
                    // second submit from repeated taps.
                    mDelegation.setCommitButtonEnable(false);
                    // mCommentId decides whether this is a reply or a top-level comment.
                    mDetailPresenter.addComment(mBean.getId(), 3, mDelegation.getBottomSheet().getCommentText(), mCommentId);
                }
            });
            mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountHelper.isLogin()) {
                        // Opening from the bar always starts a top-level comment, clearing any
                        // earlier reply target.
                        mCommentId = 0;
                        mDelegation.getBottomSheet().show(mCommentHint);
                    } else {
                        LoginActivity.show(getContext());
                    }
                }
            });
        }
        // Posted so the loading state is set once the view's message queue runs, after setup.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from the edit screen reloads the detail.
        mDetailPresenter.getDetail();
    }

    @Override
    public void hideEmptyLayout() {
        // 4 = hidden state
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void showErrorLayout(int state) {
        mEmptyLayout.setErrorType(state);
    }

    @Override
    public void showGetDetailSuccess(BaoliaoBean.DataBean bean) {

        mBean = bean;

        // The edit button is shown only when the logged-in user id matches the item's author id.
        if (AccountHelper.getUserId() == bean.getUid()) {
            mTvEdit.setVisibility(View.VISIBLE);
        } else {
            mTvEdit.setVisibility(View.GONE);
        }

        //2s后隐藏
        if (mEmptyLayout != null)
            mEmptyLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because unbind sets mEmptyLayout to null, and the screen may
                    // close within the 2000 ms delay.
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                }
            }, 2000);
    }

    @Override
    public void showCommentSuccess(BaseBean baseBean) {
        // Only code 1 counts as success; other codes show nothing here.
        if (baseBean.getCode() == 1) {
            BaseApplication.showToast("评论成功");
            // The reply target is reset and the presenter refreshes so the new comment appears.
            mCommentId = 0;
            if (mDetailPresenter != null)
                mDetailPresenter.onRefresh();
        }
    }

    @Override
    public void showCommnetBox(CommentModel.DataBean comment) {
        if (AccountHelper.isLogin()) {
            if (comment != null) {
                // Replying stores the target comment's id and shows its author's nickname as the
                // prompt.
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
    public void run() {
        // Hides the overlay and tells the fragment its page has finished.
        hideEmptyLayout();
        mDetailFragment.onPageFinished();
    }

    /**
     * Only acts while replying. For example, with mCommentId 7 and an empty box, the first delete
     * sets the flag. The second delete resets mCommentId to 0 and restores the default hint. If
     * there is text when delete is pressed, the flag clears, so two presses on an empty box are
     * needed in a row.
     */
    protected void handleKeyDel() {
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

    protected void toShare(String title, String content, String jumpUrl) {
        // jumpUrl is always built from a literal plus an id; mBean must be loaded because the
        // image comes from it.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(jumpUrl) && mBean != null) {
            content = content == null ? "" : content;
            String image = null;
            if (mBean.getImages().size() > 0) {
                image = mBean.getImages().get(0);
            }
            content = content.trim();
            // Same rule as the list screens: tags are stripped, and the text is cut to 55
            // characters only if still longer.
            if (content.length() > 55) {
                content = HTMLUtil.delHTMLTag(content);
                if (content.length() > 55) {
                    content = StringUtils.getSubString(0, 55, content);
                }
            } else {
                content = HTMLUtil.delHTMLTag(content);
            }
            content = TextUtils.isEmpty(content) ? "" : content;
            // The dialog is built on the first share and reused afterwards, keeping the title,
            // content and link it was built with.
            if (mAlertDialog == null) {
                mAlertDialog = new ShareDialog(this).type(0).title(title).content(content)
                        .imageUrl(image).url(jumpUrl).with();
            }
            mAlertDialog.show();
        }
    }

    public void edit(){
        Intent intent = new Intent(getContext(), BaoliaoPubActivity.class);
        // Passes the whole loaded bean and the mode flag to the publish screen.
        intent.putExtra("baoliaoDetail", mBean);
        intent.putExtra("isWenda", iswenda);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDetailPresenter != null) {
            // Releases the presenter's work when the screen is destroyed.
            mDetailPresenter.unsubscribe();
        }
    }
}
