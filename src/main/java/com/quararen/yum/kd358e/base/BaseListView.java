/*
 * View contract for list screens, paired with a BaseListPresenter; it receives refreshed or
 * appended items of type M, completion and no-more-data signals, and supplies a header view.
 */
package com.quararen.yum.kd358e.base;

import android.view.View;

import java.util.List;

public interface BaseListView<Presenter extends BaseListPresenter, M> extends BaseView<Presenter>{

    View getHeaderView();

    /**
     * 完成刷新
     */
    void onComplete();
    /**
     * 下拉刷新
     */
    void onRefreshSuccess(List<M> lists);

    /**
     * 加载更多
     */
    void onLoadMoreSuccess(List<M> lists);

    void showNotMore();
}
