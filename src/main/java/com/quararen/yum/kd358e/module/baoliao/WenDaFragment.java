/*
 * Shows a refreshable list of question-type BaoliaoBean.DataBean items for one category id. It
 * follows the same flow as BaoliaoFragment, with a few differences. The presenter is built with an
 * extra true flag, and the adapter is switched to question mode with setWenda(true). Item taps
 * open the question detail screen, and shares link to the questions address. Praise taps go
 * through the presenter and come back to onPraiseSuccess. Pause, refresh and destroy pause or stop
 * the adapter's current video.
 */
package com.quararen.yum.kd358e.module.baoliao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.module.baoliao.adapter.BaoliaoItemAdapter;
import com.quararen.yum.kd358e.module.baoliao.contract.BaoliaoContract;
import com.quararen.yum.kd358e.module.baoliao.presenter.BaoliaoPresenter;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.video.FragmentLifecycle;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

public class WenDaFragment extends BaseRecyclerFragment<BaoliaoContract.Presenter, BaoliaoBean.DataBean> implements BaoliaoContract.View, BaoliaoItemAdapter.OnClickListener, FragmentLifecycle {

    /**
     * Key shared by newInstance and initBundle; a mismatch leaves cid at Bundle.getInt's default
     * of 0.
     */
    private static final String ARG_PARAM1 = "param1";

    private int cid;
    protected ShareDialog mAlertDialog;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Category id written by newInstance; it must be read before initWidget hands it to the
        // presenter.
        cid = bundle.getInt(ARG_PARAM1);
    }

    public static WenDaFragment newInstance(int cid) {
        WenDaFragment fragment = new WenDaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<BaoliaoBean.DataBean> getAdapter() {
        return  new BaoliaoItemAdapter(mContext, 2);
    }

    @Override
    protected void initWidget(View root) {
        // The third argument true is what sets this presenter apart from the one in
        // BaoliaoFragment. cid must already be filled in by initBundle.
        mPresenter = new BaoliaoPresenter(this, cid, true);
        super.initWidget(root);
        if (mPresenter != null) {
            ((BaoliaoPresenter) mPresenter).loadCache();
        }
        // The adapter casts below are valid because getAdapter only returns a BaoliaoItemAdapter.
        mRefreshLayout.setBottomCount(2);
        ((BaoliaoItemAdapter)mAdapter).setOnClickListener(this);
        ((BaoliaoItemAdapter)mAdapter).setWenda(true);
    }

    @Override
    public void onRefreshing() {
        ((BaoliaoItemAdapter)mAdapter).stopCurVideoView();
        // The current video is stopped before the base refresh replaces the list contents.
        super.onRefreshing();
    }

    @Override
    protected void onItemClick(BaoliaoBean.DataBean itemBean, int position) {
        // Opens the question detail screen by id, passing true so it loads in question mode.
        UIHelper.showWendaDetail(getContext(), itemBean.getId(), true);
    }

    @Override
    public void onClickPraise(TextView textView, BaoliaoBean.DataBean bean) {
        ((BaoliaoPresenter)mPresenter).onPraise(textView, bean);
    }

    @Override
    public void onPraiseSuccess(TextView textView, BaseBean baseBean) {
        // Code 1 means success, and the number on the tapped view goes up by one locally, for
        // example "4" to "5". Otherwise the server message is toasted.
        if (baseBean.getCode() == 1) {
            textView.setText("" + (StringUtils.toInt(textView.getText()) + 1));
        } else {
            BaseApplication.showToast(baseBean.getMsg());
        }
    }

    @Override
    public void onShare(BaoliaoBean.DataBean bean) {
        toShare(bean);
    }

    protected void toShare(BaoliaoBean.DataBean dataBean) {
        String title = dataBean.getTitle();
        String content = dataBean.getContent();
        // The share link is the questions-detail address plus the item id. Being a literal, it is
        // never empty.
        String url = "http://www.news-portal.example/wap/questions/detail/appid/358/id/"+dataBean.getId();
        // Sharing is skipped when the item title is empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && dataBean != null) {
            content = content == null ? "" : content;
            String image = null;
            // The first image, when present, is the share thumbnail; otherwise it is null.
            if (dataBean.getImages().size() > 0) {
                image = dataBean.getImages().get(0);
            }
            content = content.trim();
            // Long text is stripped of tags first and only then cut, so markup does not use up the
            // 55 characters. For example, 90 characters that strip down to 70 become 55, and 60
            // that strip down to 45 stay at 45.
            if (content.length() > 55) {
                content = HTMLUtil.delHTMLTag(content);
                if (content.length() > 55) {
                    content = StringUtils.getSubString(0, 55, content);
                }
            } else {
                content = HTMLUtil.delHTMLTag(content);
            }
            // Turns a null or empty result into "" before it reaches the dialog builder.
            content = TextUtils.isEmpty(content) ? "" : content;
            // each list item gets its own dialog so the shared content matches the clicked item
            mAlertDialog = new ShareDialog(getActivity()).type(0).title(title).content(content)
                    .imageUrl(image).url(url).with();
            mAlertDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // The video is stopped after the base teardown, and only when an adapter exists.
        super.onDestroy();
        if (mAdapter != null) {
            ((BaoliaoItemAdapter)mAdapter).stopCurVideoView();
        }
    }

    @Override
    public void onPause() {
        // Every onPause pauses the current video with the true flag.
        super.onPause();
        if (mAdapter != null) {
            ((BaoliaoItemAdapter)mAdapter).pauseCurVideoView(true);
        }
    }

    @Override
    public void onFragmentPause() {
        // The FragmentLifecycle pause repeats the onPause behaviour for pauses signalled by the
        // host.
        if (mAdapter != null) {
            ((BaoliaoItemAdapter)mAdapter).pauseCurVideoView(true);
        }
    }

    @Override
    public int getLayoutId() {
        // Same layout as BaoliaoFragment.
        return R.layout.fragment_list_common;
    }
}
