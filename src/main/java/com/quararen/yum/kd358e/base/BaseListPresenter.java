/*
 * Presenter contract for list screens, adding refresh and load-more requests.
 */
package com.quararen.yum.kd358e.base;

public interface BaseListPresenter extends BasePresenter{

    void onRefreshing();

    void onLoadMore();
}
