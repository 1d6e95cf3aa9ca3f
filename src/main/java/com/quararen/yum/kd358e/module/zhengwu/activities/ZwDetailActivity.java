/*
 * Shows the detail of one item passed in the intent under "zwItem". It creates a ZwDetailPresenter
 * for that item's id and moves an EmptyLayout between loading, error and hidden states. A posted
 * runnable shows the loading state and asks the presenter for cached and then fresh data, both
 * returning through showGetDetailSuccess. On code 1 that method fills the header text views,
 * attaches the app bar listener that fades the title, wires the dial action and adds the pager
 * fragment. Other codes show the network error state, from which a click retries.
 */
package com.quararen.yum.kd358e.module.zhengwu.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.entities.ZwDetailBean;
import com.quararen.yum.kd358e.model.entities.ZwItemBean;
import com.quararen.yum.kd358e.module.zhengwu.contract.ZwDetailContract;
import com.quararen.yum.kd358e.module.zhengwu.fragments.ZwDetailPagerFragment;
import com.quararen.yum.kd358e.module.zhengwu.presenter.ZwDetailPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;

public class ZwDetailActivity extends BackActivity implements ZwDetailContract.View{

    /**
     * Views are assigned by ZwDetailActivity_ViewBinding, so these fields stay package-visible for
     * it to set.
     */
    EmptyLayout mEmptyLayout;
    TextView mTitle;
    CoordinatorLayout mLayoutCoordinator;
    AppBarLayout mLayoutAppBar;
    TextView mTvTitle;
    TextView mTvUnit;
    TextView mTvCount;
    TextView mTvAddress;
    TextView mTvWindow;
    TextView mTvMobile;

    /**
     * Holds the listener most recently added in showGetDetailSuccess.
     */
    private TabLayoutOffsetChangeListener mOffsetChangerListener;


    private ZwItemBean.DataBean.ProjectListBean zwItem;

    @Override
    protected void initWidget() {
        super.initWidget();

        // Clears the toolbar title; mTitle is faded in only when the app bar collapses.
        setTitle("");

        // Throws if the intent has no extras, and the extra must be a ProjectListBean.
        zwItem = (ZwItemBean.DataBean.ProjectListBean) getIntent().getExtras()
                .getSerializable("zwItem");

        // mPresenter is inherited, which is why the calls below cast it to ZwDetailPresenter.
        mPresenter = new ZwDetailPresenter(this, zwItem.getId());

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click reloads only while the error state is not 2.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    ((ZwDetailPresenter)mPresenter).getDetail();
                }
            }
        });
        // The runnable goes onto the UI message queue and runs after initWidget returns.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                // getCache runs before getDetail so cached data can appear while the network
                // answers.
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ((ZwDetailPresenter)mPresenter).getCache();
                ((ZwDetailPresenter)mPresenter).getDetail();
            }
        });
    }

    @Override
    public void showGetDetailSuccess(ZwDetailBean bean) {
        // Code 1 is treated as success; any other code shows the network error, which a click can
        // retry.
        if (bean.getCode() == 1) {
            final ZwDetailBean.DataBean zwDetailModle = bean.getData();
            mTitle.setText(zwDetailModle.getMaininfo().getTitle());
            mTvTitle.setText(zwDetailModle.getMaininfo().getTitle());
            mTvUnit.setText(zwDetailModle.getMaininfo().getZwh_jbxx_sszt());
            mTvCount.setText(zwDetailModle.getMaininfo().getZwh_jbxx_dxccs());
            mTvAddress.setText(zwDetailModle.getMaininfo().getZwh_jbxx_bldd());
            mTvWindow.setText(zwDetailModle.getMaininfo().getZwh_kzxx_ckmc());
            // The title fade is only attached once data is present and the header has content.
            mLayoutAppBar.addOnOffsetChangedListener(mOffsetChangerListener = new
                    TabLayoutOffsetChangeListener());
            // A positive ymh id colours the unit text with the main colour and gives it a click
            // listener.
            if (zwDetailModle.getMaininfo().getYmh_id() > 0) {
                mTvUnit.setTextColor(getResources().getColor(R.color.main_color));
                mTvUnit.setOnClickListener(new View.OnClickListener() {
                    @Override
                   public void onClick(View v) {

                    }
                });
            }
            // The dial action is set only when a number is present, and the number is trimmed
            // before dialing.
            if (!TextUtils.isEmpty(zwDetailModle.getMaininfo().getZwh_kzxx_ckdh())) {
                mTvMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TDevice.openDial(v.getContext(),zwDetailModle.getMaininfo().getZwh_kzxx_ckdh().trim());
                    }
                });
            }
            // The pager fragment receives the whole detail model.
            addFragment(R.id.fragment_container,
                    ZwDetailPagerFragment.instantiate(zwDetailModle));
            // Hides the empty layout so the filled content is visible.
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_zw_detail;
    }


    /**
     * Fades mTitle in when the app bar is fully collapsed and fades it out once the bar opens
     * again.
     */
    private class TabLayoutOffsetChangeListener implements
            AppBarLayout.OnOffsetChangedListener {
        boolean isShow = false;
        /**
         * A value of -1 means the range is not yet measured, so the first callback reads the total
         * scroll range.
         */
        int mScrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (mScrollRange == -1) {
                mScrollRange = appBarLayout.getTotalScrollRange();
            }
            // verticalOffset runs from 0 when expanded down to minus the range. For example, range
            // 300 and offset -300 sum to 0, which is the fully collapsed point.
            if (mScrollRange + verticalOffset == 0) {
                UIHelper.fadeIn(mTitle);
                isShow = true;
            } else if (isShow) {
                UIHelper.fadeOut(mTitle);
                isShow = false;
            }
        }

        /**
         * Makes the next callback read the scroll range again.
         */
        public void resetRange(){
            mScrollRange = -1;
        }
    }
}
