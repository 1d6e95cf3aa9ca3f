/*
 * Shows one special, found by the int extra "specialId", through SpecialDetailPresenter; results
 * come back through showGetDetailSuccess. On success it fills the header with the title, the
 * expandable intro and the banner. It then shows either a tabbed pager with one page per group
 * (content type 3) or a single SpecialNewsFragment. EmptyLayout covers the content while loading
 * or after an error, and a tap on it asks for the detail again. The share menu item works only
 * after a successful load, because toShare reads the stored specialDetailBean.
 */
package com.quararen.yum.kd358e.module.special.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.config.StatusBarUtil;
import com.quararen.yum.kd358e.model.entities.SpecialDetailBean;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.home.HomePagerAdapter;
import com.quararen.yum.kd358e.module.news.fragments.SpecialTypeThreeFragment;
import com.quararen.yum.kd358e.module.special.contract.SpecialDetailContract;
import com.quararen.yum.kd358e.module.special.fragments.SpecialNewsFragment;
import com.quararen.yum.kd358e.module.special.presenter.SpecialDetailPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.RatioImageView;
import com.quararen.yum.kd358e.widget.expandabletext.ExpandableTextView;
import com.quararen.yum.kd358e.widget.indicator.IndicatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SpecialDetailActivity extends BackActivity
        implements SpecialDetailContract.View, ViewPager.OnPageChangeListener {
    TextView mTitle;
    RatioImageView mRivBanner;
    ExpandableTextView mTvDescription;
    AppBarLayout mLayoutAppBar;
    EmptyLayout mEmptyLayout;
    MagicIndicator mMagicIndicator;
    ViewPager mViewpager;
    protected HomePagerAdapter mAdapter;
    FrameLayout fl_content;
    View ll_special_three;
    private int specialId;
    private MenuItem mMenuShare;
    private SpecialDetailBean specialDetailBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_special_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);//沉浸式状态栏颜色
        StatusBarUtil.setLightMode(this);

        // Defaults to 0 when the extra is absent; the presenter is built with whatever id results.
        specialId = getIntent().getIntExtra("specialId", 0);
        mPresenter = new SpecialDetailPresenter(this, specialId);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: loading
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    ((SpecialDetailPresenter) mPresenter).getDetail();
                }
            }
        });
        // The first load is posted to the layout's queue rather than run inline during initWidget.
        // getCache is issued before getDetail.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ((SpecialDetailPresenter) mPresenter).getCache();
                ((SpecialDetailPresenter) mPresenter).getDetail();
            }
        });
    }

    @Override
    public void showGetDetailSuccess(SpecialDetailBean bean) {
        // Only code 1 counts as success; any other code leaves the content hidden behind the
        // network-error state.
        if (bean.getCode() == 1) {
            int type = bean.getData().getContent_type();
            specialDetailBean = bean;
            mTitle.setText(bean.getData().getTitle());
            // The text width is the screen width minus 16dp padding on each side. For example, a
            // 1080px screen at density 3 gives 1080 - 96 = 984px.
            int width = getWindowManager().getDefaultDisplay().getWidth() - UIUtil.dip2px(this, 16 * 2);
            mTvDescription.initWidth(width);
            mTvDescription.setMaxLines(5);
            mTvDescription.setHasAnimation(true);
            mTvDescription.setCloseInNewLine(false);

            mTvDescription.setOpenSuffixColor(getResources().getColor(R.color.colorAccent));
            mTvDescription.setCloseSuffixColor(getResources().getColor(R.color.colorAccent));
            mTvDescription.setOriginalText("        " + bean.getData().getIntro() + "   ");
            Glide.with(this)
                    .load(StringUtils.fullUrl(bean.getData().getBanner()))
                    .error(R.drawable.errorview)
                    .placeholder(R.color.grey_50)
                    .into(mRivBanner);
            // A new listener is added on each successful callback, and the field keeps only the
            // latest one.
            mLayoutAppBar.addOnOffsetChangedListener(mOffsetChangerListener = new TabLayoutOffsetChangeListener());
            // Content type 3 gets one SpecialTypeThreeFragment per group, in list order.
            // IndicatorManager gets the same group list, so tab i matches page i.
            if (type == 3) {
                ll_special_three.setVisibility(View.VISIBLE);
                fl_content.setVisibility(View.GONE);
                List<SpecialDetailBean.DataBean.GroupBean> group = bean.getData().getGroup();
                List<Fragment> fragments = new ArrayList<>();
                for (SpecialDetailBean.DataBean.GroupBean b : group) {
                    fragments.add(SpecialTypeThreeFragment.instantiate(b));
                }
                mAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
                mViewpager.setAdapter(mAdapter);
                IndicatorManager.init(getContext(), group, mViewpager, mMagicIndicator);
                mViewpager.setOnPageChangeListener(this);
            } else {
                ll_special_three.setVisibility(View.GONE);
                fl_content.setVisibility(View.VISIBLE);
                // Every other content type hands the whole data object, plus the type, to a single
                // fragment in fl_content.
                addFragment(R.id.fl_content, SpecialNewsFragment.instantiate(bean.getData(), type));
            }
            // 4: hide layout
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            // 1: network error
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_black, menu);
        mMenuShare = menu.findItem(R.id.menu_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_share:
                // Before a successful load specialDetailBean is null, so the tap does nothing; the
                // method returns false in every case.
                if (specialDetailBean != null) {
                    toShare(specialDetailBean.getData().getTitle(), specialDetailBean.getData().getIntro(),
                            StringUtils.fullUrl(specialDetailBean.getData().getUrl()));
                }
                break;
        }
        return false;
    }

    protected ShareDialog mAlertDialog;

    /**
     * Returns without showing anything when the title or url is empty, or when no detail has
     * loaded.
     */
    protected void toShare(String title, String description, String url) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || specialDetailBean == null) {
            return;
        }

        String desc = "";
        if (description == null) {
            description = "";
        }
        String image = null;
        if (!TextUtils.isEmpty(specialDetailBean.getData().getImage())) {
            image = specialDetailBean.getData().getImage();
        }
        // The description is trimmed, stripped of HTML tags and capped at 55 characters. For
        // example, a 70-char text whose tags drop it to 60 is cut to 55, while a 40-char text is
        // only stripped.
        String descTmp = description.trim();
        if (descTmp.length() > 55) {
            descTmp = HTMLUtil.delHTMLTag(descTmp);
            if (descTmp.length() > 55) {
                descTmp = StringUtils.getSubString(0, 55, descTmp);
            }
        } else {
            descTmp = HTMLUtil.delHTMLTag(descTmp);
        }
        if (!TextUtils.isEmpty(descTmp)) desc = descTmp;

        // The dialog is built on the first call and reused, so later calls show the first title,
        // text, image and url.
        if (mAlertDialog == null) {
            mAlertDialog = new ShareDialog(this)
                    .type(0)
                    .title(title)
                    .content(desc)
                    .imageUrl(image)
                    .url(url)
                    .with();
        }
        mAlertDialog.show();
    }


    /**
     * Tracks whether the app bar is fully collapsed. The scroll range is read once, on the first
     * callback, and resetRange forces a re-read on the next one.
     */
    private class TabLayoutOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {
        boolean isShow = false;
        int mScrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (mScrollRange == -1) {
                mScrollRange = appBarLayout.getTotalScrollRange();
            }
            // verticalOffset runs from 0 down to minus the range. With a range of 300, an offset
            // of -300 gives 0 and sets isShow; an offset of -120 clears it.
            if (mScrollRange + verticalOffset == 0) {
                isShow = true;
            } else if (isShow) {
                isShow = false;
            }
        }

        public void resetRange() {
            mScrollRange = -1;
        }
    }

    private TabLayoutOffsetChangeListener mOffsetChangerListener;

    /**
     * The page change callbacks are registered in showGetDetailSuccess but do nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
