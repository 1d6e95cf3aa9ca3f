/*
 * Shows a searchable, category-filtered list of ymh entries, each with a follow button. Filter
 * state lives in type_id, where 0 means all categories, together with the current text of
 * view_searcher. group_id comes from the arguments and is sent with follow requests. initWidget
 * reads view_searcher straight away, so the view fields must already be bound when it runs. It
 * then creates ListPresenter, wires the search box and the category list, and asks for categories
 * and cached items. The presenter reports back through onGetCateSuccess and the relation
 * callbacks, which update the category adapter and the matching list row.
 */
package com.quararen.yum.kd358e.module.ymh.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.SimpleItem;
import com.quararen.yum.kd358e.model.entities.YmhCateBean;
import com.quararen.yum.kd358e.model.entities.YmhListBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.baokan.adapter.PopListAdapter;
import com.quararen.yum.kd358e.module.ymh.adapter.YmhItemAdapter;
import com.quararen.yum.kd358e.module.ymh.contract.ListContract;
import com.quararen.yum.kd358e.module.ymh.presenter.ListPresenter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.UIHelper;

public class YmhListFragment extends BaseRecyclerFragment<ListContract.Presenter, YmhListBean.DataBean>
        implements ListContract.View, YmhItemAdapter.RelationAction {
    private static final String ARG_PARAM1 = "param1";
    EmptyLayout mEmptyLayout;
    RecyclerView mCateRecyclerView;
    SearchView view_searcher;
    private PopListAdapter mCateAdapter;
    private int type_id;
    private int group_id;



    public static YmhListFragment newInstance(int groupId ) {
        YmhListFragment fragment = new YmhListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1,groupId);

        fragment. setArguments(args);
        return fragment;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A null bundle leaves group_id at its default 0.
        if (bundle != null) {
            group_id = bundle.getInt(ARG_PARAM1);
        }
    }


    /**
     * Clears the category filter: refreshes with type 0, clears every selection flag, stores
     * type_id 0 and redraws the list.
     */
    void click_all_cate() {
        if (mPresenter != null) {
            ((ListPresenter) mPresenter).onRefreshing(0);
            for (int i = 0; i < mCateAdapter.getCount(); i++) {
                ((SimpleItem) mCateAdapter.getItem(i)).setSelect(false);
            }
            type_id = 0;
            mCateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initWidget(View root) {
        // The presenter starts with the current type_id, 0 on first run, and whatever text the
        // search box holds.
        mPresenter = new ListPresenter(this, type_id, view_searcher.getQuery().toString());
        super.initWidget(root);
        // Each keystroke and each submit stores the keyword and refreshes with the current
        // type_id, so results follow typing. Submit returns true to mark the query handled; change
        // returns false to leave default handling in place.
        view_searcher.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((ListPresenter) mPresenter).setKeyword(query);
                ((ListPresenter) mPresenter).onRefreshing(type_id);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((ListPresenter) mPresenter).setKeyword(newText);
                ((ListPresenter) mPresenter).onRefreshing(type_id);
                return false;
            }
        });
        mCateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCateAdapter = new PopListAdapter(getContext(), 0);
        mCateAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // Single selection: every flag is cleared before the tapped item is marked.
                for (int i = 0; i < mCateAdapter.getCount(); i++) {
                    ((SimpleItem) mCateAdapter.getItem(i)).setSelect(false);
                }
                ((SimpleItem) mCateAdapter.getItem(position)).setSelect(true);
                mCateAdapter.notifyDataSetChanged();
                if (mPresenter != null) {
                    // type_id is stored so later searches stay inside this category; this refresh
                    // passes the search text explicitly.
                    type_id = mCateAdapter.getItem(position).getId();
                    ((ListPresenter) mPresenter)
                            .onRefreshing(mCateAdapter.getItem(position).getId(), view_searcher.getQuery().toString());
                }
            }
        });
        mCateRecyclerView.setAdapter(mCateAdapter);
        // getCate's result arrives later through onGetCateSuccess, which fills mCateAdapter.
        if (mPresenter != null) {
            ((ListPresenter) mPresenter).getCate();
            ((ListPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);
    }


    @Override
    protected BaseRecyclerAdapter<YmhListBean.DataBean> getAdapter() {
        YmhItemAdapter adapter = new YmhItemAdapter(mContext, 2);
        // The adapter reports follow-button taps back through onRelation.
        adapter.setRelationAction(this);
        return adapter;
    }

    @Override
    protected void onItemClick(YmhListBean.DataBean item, int position) {

        // A null item is ignored instead of opening a page.
        if (item != null) {
            UIHelper.showYmhHome(getContext(), item.getId());
        }
    }


    /**
     * Bound to tv_search; does the same as a submit, using the box's current text.
     */
    public void OnClick(View view) {
        if (view.getId()==R.id.tv_search){


            ((ListPresenter) mPresenter).setKeyword(view_searcher.getQuery().toString());
            ((ListPresenter) mPresenter).onRefreshing(type_id);
        }
    }

    @Override
    public void showErrorLayout(int errorType) {
        mEmptyLayout.setErrorType(errorType);
    }

    @Override
    public void showAddRelationSuccess(BaseBean body,int position,Button button_follow) {
        // Only code 1 updates the row. Storing is_follow makes the next onRelation tap send the
        // opposite request.
        if (body.getCode() == 1) {
            button_follow.setText("已关注");
            mAdapter.getItem(position).setIs_follow(1);

        }

    }

    @Override
    public void showDelRelationSuccess(BaseBean body,int position,Button button_follow) {
        if (body.getCode() == 1) {
            button_follow.setText("关注");
            mAdapter.getItem(position).setIs_follow(0);
        }
    }

    @Override
    public void onGetCateSuccess(YmhCateBean ymhCate) {
        // A null response or any code other than 1 keeps the current category list.
        if (ymhCate != null && ymhCate.getCode() == 1) {
            mCateAdapter.resetItem(ymhCate.getData());
        }

    }

    @Override
    public void onRelation(YmhListBean.DataBean ymhBean,int position, Button button_follow) {
        // Logged-out users are sent to login and no request is made. is_follow 0 adds a relation
        // and any other value deletes it. position and button_follow pass through the presenter so
        // its callback updates that same row.
        if (AccountHelper.isLogin()) {
            if (ymhBean.getIs_follow() == 0) {
                ((ListPresenter) mPresenter).addUserRelation(ymhBean.getId(), group_id,position,button_follow);
            } else {
                ((ListPresenter) mPresenter).delUserRelation(ymhBean.getId(), group_id,position,button_follow);
            }
        } else {
            LoginActivity.show(getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ymh_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter when the fragment is destroyed.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
