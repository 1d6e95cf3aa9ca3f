/*
 * Lists items under a WenzhengHeaderView that shows categories, statistics and the search keyword.
 * BaseRecyclerFragment drives building the header, creating the adapter and loading pages. The
 * presenter's category and statistics results are forwarded to the header. Keyword highlighting in
 * the rows reads the keyword back from that header.
 */
package com.quararen.yum.kd358e.module.wenzheng.fragments;

import android.view.View;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.WenzhengBean;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengCount;
import com.quararen.yum.kd358e.module.wenzheng.adapter.WenzhengItemAdapter;
import com.quararen.yum.kd358e.module.wenzheng.contract.WenzhengContract;
import com.quararen.yum.kd358e.module.wenzheng.header.WenzhengHeaderView;
import com.quararen.yum.kd358e.module.wenzheng.presenter.WenzhengPresenter;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.utils.edittextutils.ISetHighLightWord;
import com.quararen.yum.kd358e.utils.edittextutils.SetHightListUtils;

public class WenzhengFragment extends BaseRecyclerFragment<WenzhengContract.Presenter,WenzhengBean.DataBean>
		implements WenzhengContract.View,ISetHighLightWord {
	
	protected View mHeaderView;
	
	public static WenzhengFragment newInstance() {
		return new WenzhengFragment();
	}
	
	@Override
	protected void initHeader() {
		// The header receives mRecPresenter so it can talk to the presenter itself.
		mHeaderView = new WenzhengHeaderView(getContext(), mRecPresenter);
	}
	
	@Override
	public View getHeaderView() {
		return mHeaderView;
	}
	
	@Override
	protected void hokeSetHeaderView() {
		mAdapter.setHeaderView(mHeaderView);
	}
	
	@Override
	protected BaseRecyclerAdapter getAdapter() {
		// The fragment registers itself as the adapter's highlight callback, so rows call back
		// into setHighLight.
		WenzhengItemAdapter adapter = new WenzhengItemAdapter(mContext, 3);
		adapter.setiSetHighLightWord(this);
		return adapter;
	}
	
	@Override
	protected void onItemClick(WenzhengBean.DataBean dataBean, int pos) {
		UIHelper.showWenzhengDetail(getContext(), dataBean.getId());
	}
	
	@Override
	protected void initWidget(View root) {
		// The presenter is assigned before super.initWidget so the base setup already sees it.
		// Cached data is then loaded through it, and the refresh layout's bottom count is set to
		// 2.
		mPresenter = new WenzhengPresenter(this);
		super.initWidget(root);
		if (null != mPresenter) {
			((WenzhengPresenter) mPresenter).loadCache();
		}
		mRefreshLayout.setBottomCount(2);
	}
	
	@Override
	public void onRefreshing() {
		super.onRefreshing();

	}
	
	@Override
	public void onLoadCatSuccess(WenzhengCat bean) {
		if (null != mHeaderView) {
			((WenzhengHeaderView) mHeaderView).setCatView(bean);
		}
	}
	
	@Override
	public void onLoadStaticsSuccess(WenzhengCount bean) {
		if (null != mHeaderView) {
			((WenzhengHeaderView) mHeaderView).setStatics(bean);
		}
	}

	@Override
	public void setHighLight(TextView tView, String title) {
		// Casts the header, so it must be a WenzhengHeaderView; the current keyword is highlighted
		// in red within the row title.
		String keyword = ((WenzhengHeaderView)mHeaderView).getKeyword();
		SetHightListUtils.setHighLightStr(getActivity(), title, keyword, tView, R.color.red_500);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_list_common;
	}
}
