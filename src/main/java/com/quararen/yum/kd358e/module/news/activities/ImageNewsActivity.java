/*
 * Shows an image news item by id, with a toolbar and a comment bar that hide and reappear together
 * when the detail fragment reports a tap. The id comes from the "ident" intent extra. initWidget
 * hands it, with the ImageNewsDetailFragment and this activity, to a DetailPresenter, then posts
 * the first load: cached data, the network detail and, when logged in, the favourite state.
 * Results come back through the DetailContract.EmptyView methods, which store the loaded
 * NewsDetail in mBean and drive the EmptyLayout's states. The comment bar exists only when the
 * presenter does not hide it, so each use of mDelegation outside its own listeners is
 * null-checked, and finish stores a fully loaded item in DetailCache.
 */
package com.quararen.yum.kd358e.module.news.activities;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.news.DetailCache;
import com.quararen.yum.kd358e.module.news.contract.DetailContract;
import com.quararen.yum.kd358e.module.news.fragments.ImageNewsDetailFragment;
import com.quararen.yum.kd358e.module.news.presenter.DetailPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UiUtil;

public class ImageNewsActivity extends BaseActivity implements DetailContract.EmptyView, View.OnClickListener {
    /**
     * True while the toolbar and comment bar are visible; onClick flips it.
     */
    private boolean is_show = true;

    /**
     * Assigned by ImageNewsActivity_ViewBinding, which writes these package-private fields
     * directly.
     */
    Toolbar mToolBar;
    LinearLayout layComment;
    EmptyLayout mEmptyLayout;

    protected ShareDialog mAlertDialog;

    /**
     * Id of the news item from the "ident" extra, 0 when the extra is absent; used for loading and
     * favouriting.
     */
    protected int mIdent;
    /**
     * Null until the first detail load succeeds; sharing, opening the comment list and committing
     * all wait for it.
     */
    protected NewsDetail mBean;
    protected DetailPresenter mPresenter;
    protected CommentBar mDelegation;
    protected ImageNewsDetailFragment mDetailFragment;
    /**
     * Reply target id; 0 means a top-level comment.
     */
    protected int mCommentId;
    protected boolean mInputDoubleEmpty = false;
    protected String mCommentHint = "写点评论";

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = UiUtil.getStatusBarHeight(getContext());
            // From KitKat on, the toolbar's top margin is set to the status bar height.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mToolBar.getLayoutParams();
            mlp.topMargin = height;
            mToolBar.setLayoutParams(mlp);
        }

        if (mToolBar != null){
            mToolBar.setTitle("");
            mToolBar.setSubtitle("");
            setSupportActionBar(mToolBar);
        }

        // Tapping the empty layout retries the detail load, unless state 2 shows a load is already
        // running.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: 加载中
                if (mEmptyLayout.getErrorState() == 2)
                    return;

                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mPresenter.getDetail();
            }
        });

        mIdent = getIntent().getIntExtra("ident", 0);

        mDetailFragment = ImageNewsDetailFragment.newInstance();
        mDetailFragment.setItemOnClickListener(this);
        addFragment(R.id.lay_container, mDetailFragment);
        // The fragment added to lay_container is also the presenter's view, and the presenter's
        // isHideCommentBar decides whether the comment bar below is set up at all.
        mPresenter = new DetailPresenter(mDetailFragment, this, mIdent);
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
                        startActivity(new Intent(v.getContext(), LoginActivity.class));
                        return;
                    }

                    // Uses mIdent rather than mBean, so favouriting works before the detail has
                    // loaded.
                    mPresenter.favReverse(mIdent, 1);
                }
            });

            // 进入评论
            mDelegation.setCommentCountListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens CommentActivity only once mBean holds the loaded item.
                    if (mBean != null)
                        CommentActivity.show(ImageNewsActivity.this, mBean.getData());
                }
            });

            // 分享
            mDelegation.setDispatchListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the title, raw content and full link of the loaded item.
                    if (mBean != null)
                        toShare(mBean.getData().getTitle(), mBean.getData().getContent(), StringUtils.fullUrl(mBean.getData().getLink()));
                }
            });

            // Every DEL event, whatever its action, is passed to handleKeyDel; returning false
            // lets the EditText still delete text.
            mDelegation.getBottomSheet().getEditText().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    //处理回复情况双击del删除回复
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        handleKeyDel();
                    }
                    return false;
                }
            });

            mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent before the detail has loaded, since the comment is posted
                    // against mBean's id.
                    if (mDelegation == null || mBean == null)
                        return;

                    mDelegation.getBottomSheet().dismiss();

                    // Disabled before addComment is called, so further taps cannot send the same
                    // text meanwhile.
                    mDelegation.setCommitButtonEnable(false);

                    mPresenter.addComment(mBean.getData().getId(), 1, mDelegation.getBottomSheet().getCommentText(), mCommentId);
                }
            });

            mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountHelper.isLogin()) {
                        // The bar's own input always starts a top-level comment and drops any
                        // reply target.
                        mCommentId = 0;
                        mDelegation.getBottomSheet().show(mCommentHint);
                    } else {
                        LoginActivity.show(getContext());
                    }
                }
            });
        }

        // Posted to the empty layout, so the first load runs from the UI queue after initWidget
        // returns. It shows the loading state, then has the presenter read the cache and request
        // the detail.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mPresenter.getCache();
                mPresenter.getDetail();

                // The favourite state is checked only for logged-in users; the answer arrives in
                // showCheckFav.
                if (AccountHelper.isLogin())
                    mPresenter.checkFav(mIdent, 1);
            }
        });
    }

    protected void toShare(String title, String subject, String link) {
        // Returns without sharing when the title or link is missing or the item has not loaded.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(link) || mBean == null)
            return;

        if (subject == null)
            subject = "";
        // The first image of the item, or null when it has none.
        String picUrl = null;
        if (mBean.getData().getImages().size() > 0)
            picUrl = mBean.getData().getImages().get(0);

        // Trimmed text is stripped of HTML tags and capped at 55 characters. Longer text is
        // measured again after stripping, so 80 characters of HTML that strip down to 40 are kept
        // whole.
        subject = subject.trim();
        // 获取纯文本
        if (subject.length() > 55) {
            subject = HTMLUtil.delHTMLTag(subject);
            if (subject.length() > 55)
                subject = StringUtils.getSubString(0, 55, subject);
        } else {
            subject = HTMLUtil.delHTMLTag(subject);
        }

        // 防止null
        if (TextUtils.isEmpty(subject))
            subject = "";

        // Built once from the first call's arguments and reused on later calls.
        if (mAlertDialog == null) {
            mAlertDialog = new ShareDialog(this).type(0)
                    .title(title)
                    .content(subject)
                    .imageUrl(picUrl)
                    .url(link)
                    .with();
        }
        mAlertDialog.show();
    }

    @Override
    public void hideEmptyLayout() {
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void showErrorLayout(int type) {
        mEmptyLayout.setErrorType(type);
    }

    @Override
    public void showGetDetailSuccess(NewsDetail bean) {
        this.mBean = bean;
        // The comment count is shown only when the comment bar exists.
        if (mDelegation != null)
            mDelegation.setCommentCount(bean.getData().getComments());

        if (mEmptyLayout != null) {
            // The loading layout stays up for 2000 ms before it is hidden; the null check is
            // repeated when the delayed task runs.
            mEmptyLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mEmptyLayout != null)
                        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }, 2000);
        }
    }

    @Override
    public void showCommentSuccess(BaseBean bean) {
        // Only code 1 counts as success; nothing is refreshed on this screen.
        if (bean.getCode() == 1) {
            BaseApplication.showToast("评论成功");
        }
    }

    @Override
    public void showFavReverseSuccess(boolean isFav) {
        if (isFav) {
            BaseApplication.showToast("收藏成功！");
        } else {
            BaseApplication.showToast("取消收藏！");
        }

        if (mDelegation != null)
            mDelegation.setFavDrawable(isFav ? R.drawable.ic_faved : R.drawable.ic_fav);
    }

    @Override
    public void showCheckFav(boolean isFav) {
        // Sets the icon from the initial favourite check, without a toast.
        if (mDelegation != null)
            mDelegation.setFavDrawable(isFav ? R.drawable.ic_faved : R.drawable.ic_fav);
    }

    @Override
    public void showCommnetBox(CommentModel.DataBean comment) {

    }

    /**
     * 当内容为空且存在回复对象的时候 双击删除层级
     */
    protected void handleKeyDel() {
        // Acts only while replying. The first delete on an empty box sets mInputDoubleEmpty, and a
        // later one resets mCommentId to 0 and restores the hints; a delete with text present
        // clears the flag.
        if (mCommentId != 0) {
            String content = mDelegation.getBottomSheet().getCommentText();
            if (TextUtils.isEmpty(content)) {
                if (mInputDoubleEmpty) {
                    mCommentId = 0;
                    //进行删除后,将提示信息与输入框hint切换回默认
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
        // When MainsActivity.IS_SHOW is false, the main screen is started first, so going back
        // lands there.
        if (!MainsActivity.IS_SHOW) {
            MainsActivity.show(this);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // 4: 布局已隐藏, 即详情加载完成
        if (mEmptyLayout != null && mEmptyLayout.getErrorState() == 4) {
            // Only an item whose empty layout reached hidden state 4 is cached. This runs on every
            // finish, including the one from the toolbar's up button.
            DetailCache.addCache(mBean);
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Each tap reported by the detail fragment toggles the toolbar and comment bar together
        // and keeps is_show in step.
        if (!is_show){
            mToolBar.setVisibility(View.VISIBLE);
            layComment.setVisibility(View.VISIBLE);
            is_show = true;
        }else {
            mToolBar.setVisibility(View.GONE);
            layComment.setVisibility(View.GONE);
            is_show = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_image_news;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Releases the presenter's subscriptions once the activity is destroyed.
            mPresenter.unsubscribe();
        }
    }
}
