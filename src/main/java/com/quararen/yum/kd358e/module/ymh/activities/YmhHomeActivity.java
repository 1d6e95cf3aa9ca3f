/*
 * Profile page for the account whose "ident" comes from the intent. After layout it asks the
 * YmhHomePresenter for cached and then fresh info. The presenter answers through the show*
 * callbacks. showGetInfoSuccess fills the header, checks the follow state when logged in, wires
 * the follow button and collapse listener, and adds the news list fragment. mYmhInfoBean, set
 * there, feeds the follow button and the share menu. isBook tracks the follow state through the
 * relation callbacks.
 */
package com.quararen.yum.kd358e.module.ymh.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.config.StatusBarUtil;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.YmhInfoBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.ymh.contract.YmhHomeContract;
import com.quararen.yum.kd358e.module.ymh.fragments.NewsPagerFragment;
import com.quararen.yum.kd358e.module.ymh.presenter.YmhHomePresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StateBarTranslucentUtils;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.SimplexToast;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * yummh首页
 *
 */
public class YmhHomeActivity extends BackActivity implements YmhHomeContract.View {

    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_appbar)
    AppBarLayout mLayoutAppBar;
    @BindView(R.id.iv_wallpaper)
    ImageView mViewWallpaper;
    @BindView(R.id.tv_mix_title)
    TextView mViewMixTitle;
    @BindView(R.id.iv_portrait)
    CircleImageView mPortrait;
    @BindView(R.id.btn_relation)
    Button mBtnRelation;
    @BindView(R.id.tv_nick)
    TextView mNick;
    @BindView(R.id.tv_summary)
    TextView mSummary;

    /**
     * Follow flag: 1 means followed, anything else not followed; the button click reads it to
     * choose between deleting and adding the relation.
     */
    private int isBook;
    private int mIdent;

    private TabLayoutOffsetChangeListener mOffsetChangerListener;

    private YmhInfoBean mYmhInfoBean;
    private MenuItem mMenuShare;
    protected ShareDialog mAlertDialog;

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("");
        StateBarTranslucentUtils.setStateBarTranslucent(this);
        StatusBarUtil.setLightMode(this);
        // A missing extra gives ident 0, which goes to both the presenter and the news fragment.
        mIdent = getIntent().getIntExtra("ident", 0);
        mPresenter = new YmhHomePresenter(this, mIdent);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyLayout.getErrorState() != 2) {
                    // The loading state is set before getInfo so the layout shows progress while
                    // the request runs.
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    ((YmhHomePresenter) mPresenter).getInfo();
                }
            }
        });
        // Posting defers the first load until the view is attached; getCache is requested before
        // getInfo.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ((YmhHomePresenter) mPresenter).getCache();
                ((YmhHomePresenter) mPresenter).getInfo();
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ymh_home;
    }

    /**
     * Only installed once info has loaded, so mYmhInfoBean is set when this runs; a logged-out
     * user goes to login and the relation is left unchanged.
     */
    private View.OnClickListener mRelationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AccountHelper.isLogin()) {
                if (isBook == 1) {
                    ((YmhHomePresenter) mPresenter).delUserRelation(mYmhInfoBean.getData().getId(), 5);
                } else {
                    ((YmhHomePresenter) mPresenter).addUserRelation(mYmhInfoBean.getData().getId(), 5);
                }
            } else {
                LoginActivity.show(getContext());
            }
        }
    };

    @Override
    public void showGetInfoSuccess(YmhInfoBean ymhInfoBean) {
        // A null result or an error code other than 1 is treated as a missing account: toast, then
        // close the page.
        if (ymhInfoBean == null || ymhInfoBean.getResult().getErrorCode() != 1) {
            SimplexToast.show("该号不存在或已被删除！");
            finish();
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mYmhInfoBean = ymhInfoBean;
            mNick.setText(ymhInfoBean.getData().getNickname());
            mSummary.setText(ymhInfoBean.getData().getSign());
            mViewMixTitle.setText(ymhInfoBean.getData().getNickname());

            // The avatar URL is used as received, while the background goes through
            // StringUtils.fullUrl first.
            Glide.with(getContext()).load(ymhInfoBean.getData().getAvatar()).fitCenter().error(R.mipmap.widget_default_face).into(mPortrait);

            Glide.with(this).load(StringUtils.fullUrl(ymhInfoBean.getData().getBackground()))
                    .error(R.drawable.errorview)
                    .placeholder(R.color.grey_50)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The wallpaper is set from the callback rather than through a view
                            // target, so the collapse listener can be attached once the image is
                            // ready.
                            mViewWallpaper.setImageDrawable(resource);
                            mLayoutAppBar.addOnOffsetChangedListener(mOffsetChangerListener = new TabLayoutOffsetChangeListener());
                        }
                    });
            // Logged-out users skip the check, so isBook stays 0 and the button keeps its layout
            // text.
            if (AccountHelper.isLogin()) {
                ((YmhHomePresenter) mPresenter).checkRelation(mYmhInfoBean.getData().getId());
            }
            mBtnRelation.setOnClickListener(mRelationListener);
            mLayoutAppBar.addOnOffsetChangedListener(mOffsetChangerListener = new TabLayoutOffsetChangeListener());
            addFragment(R.id.fragment_container, NewsPagerFragment.newInstance(mIdent));
        }
    }

    @Override
    public void showAddRelationSuccess(BaseBean baseBean) {
        // Presenter callbacks keep the label and isBook in step, so the next click does the
        // opposite action.
        mBtnRelation.setText("已关注");
        isBook = 1;
    }

    @Override
    public void showDelRelationSuccess(BaseBean baseBean) {
        mBtnRelation.setText("关注");
        isBook = 0;
    }

    @Override
    public void showCheckRelation(int isBook) {
        this.isBook = isBook;
        mBtnRelation.setText(isBook == 1 ? "已关注" : "关注");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Kept so the collapse listener can swap the share icon; that listener uses it without a
        // null check, so the menu must exist before the first offset change.
        mMenuShare = menu.findItem(R.id.menu_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // Sharing does nothing until info has loaded.
            if (mYmhInfoBean != null) {
                String url = "http://share.example/wap/main/index/id/" + mYmhInfoBean.getData().getId();
                toShare(mYmhInfoBean.getData().getNickname(),mYmhInfoBean.getData().getSign(),url);
            }
        }
        // False is returned even when the share item was handled.
        return false;
    }

    /**
     * 分享
     */
    protected void toShare(String title, String description, String newsUrl) {
        // An empty title or URL cancels sharing.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(newsUrl))
            return;
        if (mYmhInfoBean == null) return;
        if (description == null) description = "";
        String imageUrl = null;
        if (!TextUtils.isEmpty(mYmhInfoBean.getData().getAvatar()))
            imageUrl = mYmhInfoBean.getData().getAvatar();
        description = description.trim();
        // Descriptions are trimmed and stripped of HTML tags. If longer than 55 characters, they
        // are cut with getSubString(0, 55, …) after stripping. For example, 80 characters that
        // strip to 60 are shortened; ones that strip to 50 are kept whole.
        if (description.length() > 55) {
            description = HTMLUtil.delHTMLTag(description);
            if (description.length() > 55)
                description = StringUtils.getSubString(0, 55, description);
        } else {
            description = HTMLUtil.delHTMLTag(description);
        }

        if (!TextUtils.isEmpty(description)) {
            description = description;
        } else {
            description = "";
        }

        // The dialog is built on the first share and reused, so later shares show the first call's
        // title, text and image.
        if (mAlertDialog == null) {
            mAlertDialog = new ShareDialog(this)
                    .type(0)
                    .title(title)
                    .content(description)
                    .imageUrl(imageUrl)
                    .url(newsUrl)
                    .with();
        }
        mAlertDialog.show();
    }

    /**
     * Swaps the toolbar to its collapsed look when the app bar is fully scrolled up and restores
     * it on the way back down.
     */
    private class TabLayoutOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * -1 means the range is not read yet; it is fetched lazily on the first offset change.
         */
        int mScrollRange = -1;
        boolean isShow = false;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (mScrollRange == -1) {
                mScrollRange = appBarLayout.getTotalScrollRange();
            }
            // Full collapse is when the offset equals minus the range, e.g. range 300 and offset
            // -300.
            if (mScrollRange + verticalOffset == 0) {
                mToolbar.setNavigationIcon(R.mipmap.btn_back_dark_pressed);
                mMenuShare.setIcon(R.drawable.share_ic_selector);
                mViewMixTitle.setVisibility(View.VISIBLE);
                isShow = true;
            } else if (isShow) {
                mToolbar.setNavigationIcon(R.mipmap.btn_back_normal);
                mMenuShare.setIcon(R.drawable.share_bt_selector);
                mViewMixTitle.setVisibility(View.GONE);
                isShow = false;
            }
        }

        /**
         * Clearing the cached range makes the next offset change re-read getTotalScrollRange.
         */
        public void resetRange() {
            mScrollRange = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing ends the presenter's work when the activity is destroyed.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
