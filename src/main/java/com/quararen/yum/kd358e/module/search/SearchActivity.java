/*
 * Search screen that forwards queries to its presenter from the submit action, the search button,
 * pull-to-refresh and history taps. The presenter answers through the view methods: results
 * replace the list, more pages are appended, and showAddHistory records the word. History holds up
 * to ten words, newest first, stored as one newline-joined preference string. The history list and
 * the results area are shown one at a time.
 */
package com.quararen.yum.kd358e.module.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseActivity;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.SearchBean;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻搜索：输入关键字搜索，结果可加载更多；搜过的词记在搜索历史里，点历史词再次搜索
 */
public class SearchActivity extends BaseActivity implements SearchContract.View,
        RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {

    private static final String HISTORY_PREFS = "search_history";
    private static final String HISTORY_KEY = "words";
    /**
     * Words beyond this count are dropped from the end on each save.
     */
    private static final int HISTORY_MAX = 10;

    SearchView mViewSearch;
    EditText mViewSearchEditor;
    RecyclerRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerViewHistory;

    private SearchContract.Presenter mPresenter;
    private SearchAdapter mAdapter;
    private final List<String> mHistory = new ArrayList<>();
    private BaseApplication.ReadState mReadState;

    public static void show(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The instance is not kept here: mPresenter is only assigned in setPresenter, so this
        // presenter must call it before any search runs.
        new SearchPresenter(this);
        mReadState = BaseApplication.getReadState("sub_list");
        mViewSearch.setIconifiedByDefault(false);
        mViewSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled.
                mPresenter.search(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour; nothing searches until
                // submit.
                return false;
            }
        });

        mAdapter = new SearchAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // Results stay hidden until showViewStatus switches away from the history list.
        mRefreshLayout.setVisibility(View.GONE);

        String saved = getSharedPreferences(HISTORY_PREFS, MODE_PRIVATE).getString(HISTORY_KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            // Split on newlines, the same separator used when saving.
            mHistory.addAll(Arrays.asList(saved.split("\n")));
        }
        mRecyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        // mHistoryAdapter is a field initialised with the instance, so it exists before initWidget
        // uses it.
        mRecyclerViewHistory.setAdapter(mHistoryAdapter);
    }

    void onClick(View view) {
        mPresenter.search(mViewSearchEditor.getText().toString().trim());
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
        BaseApplication.showToast(strId);
    }

    @Override
    public void showSearchFailure(int strId) {
        BaseApplication.showToast(strId);
    }

    @Override
    public void showSearchFailure(String str) {
        BaseApplication.showToast(str);
    }

    /**
     * 显示历史时隐藏结果，反之亦然
     */
    @Override
    public void showViewStatus(int visibility) {
        mRecyclerViewHistory.setVisibility(visibility);
        // Results take the inverse: VISIBLE history hides the results, while GONE or INVISIBLE
        // history shows them.
        mRefreshLayout.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onComplete() {
        mRefreshLayout.onComplete();
    }

    @Override
    public void showAddHistory(String keyword) {
        // Removing first moves a repeated word to the top instead of listing it twice; e.g.
        // history [a, b, c] plus b gives [b, a, c].
        mHistory.remove(keyword);
        mHistory.add(0, keyword);
        // Trims from the end, so the oldest words go; an eleventh word leaves ten.
        while (mHistory.size() > HISTORY_MAX) {
            mHistory.remove(mHistory.size() - 1);
        }
        getSharedPreferences(HISTORY_PREFS, MODE_PRIVATE).edit()
                .putString(HISTORY_KEY, TextUtils.join("\n", mHistory)).apply();
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchSuccess(SearchBean bean) {
        // A fresh search turns load-more back on in case an earlier search reached the end.
        mRefreshLayout.setCanLoadMore(true);
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        // Replaces any previous results.
        mAdapter.resetItem(bean.getData());
    }

    @Override
    public void showNotMore() {
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        mRefreshLayout.setCanLoadMore(false);
    }

    @Override
    public void showLoadMoreSuccess(List<NewsItem.DataBean> list) {
        mAdapter.addAll(list);
    }

    @Override
    public void onRefreshing() {
        // Refresh repeats the search using the editor's current text.
        mPresenter.search(mViewSearchEditor.getText().toString().trim());
    }

    @Override
    public void onLoadMore() {
        // The footer shows loading until the presenter answers with more results or with
        // showNotMore.
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        mPresenter.searchMore(mViewSearchEditor.getText().toString().trim());
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void onItemClick(int position, long itemId) {
        NewsItem.DataBean item = mAdapter.getItem(position);
        if (item != null) {
            // Opens the article and records it as read, then rebinds the row so it reflects the
            // new read mark.
            NewsItem.enterNews(this, item);
            mReadState.put("article_" + item.getId());
            mAdapter.updateItem(position);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mHistoryAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String word = mHistory.get(position);
            ((TextView) holder.itemView).setText(word);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false keeps the SearchView from submitting, so the search runs only once,
                    // through the presenter call below.
                    mViewSearch.setQuery(word, false);
                    mPresenter.search(word);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHistory.size();
        }
    };
}
