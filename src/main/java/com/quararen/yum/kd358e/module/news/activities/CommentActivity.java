/*
 * Shows the comment list for one news article, plus a bottom comment bar for posting, replying,
 * favouriting and sharing. The article arrives as a serializable intent extra. initWidget builds a
 * CommentFragment for it, hands the fragment and this activity to a CommentPresenter, and wires
 * the CommentBar's buttons to presenter calls. The presenter reports back through
 * showCommentSuccess and showFavReverseSuccess, and the fragment reports taps on comments through
 * onClick. mCommentId carries the reply target between onClick, handleKeyDel and the commit
 * button; 0 means a top-level comment.
 */
package com.quararen.yum.kd358e.module.news.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.news.contract.CommentContract;
import com.quararen.yum.kd358e.module.news.fragments.CommentFragment;
import com.quararen.yum.kd358e.module.news.presenter.CommentPresenter;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;

public class CommentActivity extends BackActivity implements CommentContract.Action, CommentFragment.OnCommentClickListener {
    /**
     * Built on the first share and reused on every later share.
     */
    protected ShareDialog mAlertDialog;

    protected NewsDetail.DataBean mBean;
    protected CommentBar mDelegation;
    /**
     * Id of the comment being replied to; 0 means a new top-level comment.
     */
    protected int mCommentId;
    /**
     * Set by the first delete key press on an empty reply box, so that a second press can drop the
     * reply target.
     */
    protected boolean mInputDoubleEmpty = false;
    protected String mCommentHint = "写点评论";

    /**
     * Puts the article under the key "article", which initWidget reads back, and starts this
     * screen for result with request code 1.
     */
    public static void show(AppCompatActivity context, NewsDetail.DataBean article) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("article", article);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBean = (NewsDetail.DataBean) getIntent().getSerializableExtra("article");

        // The same fragment is shown in fl_content and is also given to the presenter as its view,
        // so list updates land in this fragment.
        CommentFragment fragment = CommentFragment.newInstance(mBean);
        mPresenter = new CommentPresenter(fragment, this, mBean);
        addFragment(R.id.fl_content, fragment);
        // Wraps the ll_comment layout; every bar and bottom-sheet call below goes through this
        // delegation.
        mDelegation = CommentBar.delegation(this, (LinearLayout) findViewById(R.id.ll_comment));

        mDelegation.setCommentHint(mCommentHint);

        mDelegation.getBottomSheet().getEditText().setHint(mCommentHint);

        mDelegation.setFavDrawable(R.drawable.ic_fav);

        mDelegation.getBottomSheet().showEmoji();
        mDelegation.getBottomSheet().hideSyncAction();
        mDelegation.getBottomSheet().hideMentionAction();
        mDelegation.hideCommentCount();

        mDelegation.setFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favouriting needs a logged-in account; otherwise the login screen opens and no
                // request is sent.
                if (!AccountHelper.isLogin()) {
                    LoginActivity.show(getContext());
                    return;
                }

                ((CommentPresenter) mPresenter).favReverse(mBean.getId(), 1);
            }
        });

        mDelegation.setCommentCountListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the activity that started this screen through show.
                finish();
            }
        });

        mDelegation.setDispatchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing reads the title and link from mBean, so it is skipped while mBean is
                // null.
                if (mBean != null)
                    toShare();
            }
        });

        mDelegation.getBottomSheet().getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //处理回复情况双击del删除回复
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleKeyDel();
                }
                return false;
            }
        });

        mDelegation.getBottomSheet().setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegation == null)
                    return;

                mDelegation.getBottomSheet().dismiss();

                // The button is disabled before addComment is called, so further taps cannot send
                // the same text meanwhile.
                mDelegation.setCommitButtonEnable(false);

                ((CommentPresenter) mPresenter).addComment(mBean.getId(), 1, mDelegation.getBottomSheet().getCommentText(), mCommentId);
            }
        });

        mDelegation.getCommentLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountHelper.isLogin()) {
                    // The bar's own input always starts a top-level comment and drops any reply
                    // target left over from onClick.
                    mCommentId = 0;
                    mDelegation.getBottomSheet().show(mCommentHint);
                } else {
                    LoginActivity.show(getContext());
                }
            }
        });
    }

    protected String getShareContent() {
        return mBean.getContent();
    }

    protected String getShareUrl() {
        return StringUtils.fullUrl(mBean.getLink());
    }

    protected String getShareTitle() {
        return mBean.getTitle();
    }

    protected String getShareImage() {
        // Returns the first image, or null when the article has none.
        return mBean.getImages().size() > 0 ? mBean.getImages().get(0) : null;
    }

    protected void toShare() {
        // Nothing is shared unless there is both a title and a full URL.
        if (TextUtils.isEmpty(getShareTitle()) || TextUtils.isEmpty(getShareUrl()))
            return;

        String content = getShareContent();
        if (content == null)
            content = "";
        content = content.trim();

        // 获取纯文本
        if (content.length() > 55) {
            // Length is checked both before and after stripping tags. For example, 200 characters
            // of HTML are stripped first, then cut with getSubString(0, 55) only if the plain text
            // still exceeds 55 characters. Content of 55 characters or fewer is stripped but never
            // cut.
            content = HTMLUtil.delHTMLTag(content);
            if (content.length() > 55)
                content = StringUtils.getSubString(0, 55, content);
        } else {
            content = HTMLUtil.delHTMLTag(content);
        }

        // 防止null
        if (TextUtils.isEmpty(content))
            content = "";

        // The dialog keeps the title, text, image and URL from the first call; later calls only
        // show it again.
        if (mAlertDialog == null) {
            mAlertDialog = new ShareDialog(this).type(0)
                    .title(getShareTitle())
                    .content(content)
                    .imageUrl(getShareImage())
                    .url(getShareUrl())
                    .with();
        }
        mAlertDialog.show();
    }

    /**
     * 当内容为空且存在回复对象的时候 双击删除层级
     */
    protected void handleKeyDel() {
        // Acts only while replying. For example, with mCommentId 42 and an empty box, the first
        // delete sets the flag and the second resets mCommentId to 0 and restores the default
        // hints. A delete pressed while text remains clears the flag, so the count starts over.
        if (mCommentId != 0) {
            if (TextUtils.isEmpty(mDelegation.getBottomSheet().getCommentText())) {
                if (mInputDoubleEmpty) {
                    mCommentId = 0;
                    mInputDoubleEmpty = false;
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
    public void showCommentSuccess(BaseBean bean) {
        // Only code 1 is treated as success; the presenter then reloads the comment list.
        if (bean.getCode() == 1) {
            BaseApplication.showToast("评论成功");
            if (mPresenter != null) {
                ((CommentPresenter) mPresenter).onRefreshing();
            }
        }
    }

    @Override
    public void showFavReverseSuccess(boolean isFav) {
        if (isFav) {
            BaseApplication.showToast("收藏成功！");
        } else {
            BaseApplication.showToast("取消收藏！");
        }

        if (mDelegation != null) {
            // Swaps the bar icon to match the new favourite state.
            mDelegation.setFavDrawable(isFav ? R.drawable.ic_faved : R.drawable.ic_fav);
        }
    }

    @Override
    public void onClick(CommentModel.DataBean item) {
        if (AccountHelper.isLogin()) {
            if (item != null) {
                // A tapped comment becomes the reply target, and the sheet opens with a reply hint
                // built from its author's nickname; a null item opens a top-level comment instead.
                mCommentId = item.getId();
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
    protected int getContentView() {
        return R.layout.activity_comment;
    }
}
