/*
 * Declares the two sides of the search screen: the presenter runs a first search or loads more
 * results for a keyword, and the view receives the outcome as a result bean, an appended list, a
 * no-more signal, a failure given as a resource id or as text, or search-history updates.
 */
package com.quararen.yum.kd358e.module.search;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.base.BaseView;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.SearchBean;

import java.util.List;

interface SearchContract {

    interface View extends BaseView<Presenter> {
        void showSearchFailure(int strId);

        void showSearchFailure(String str);

        /**
         * 搜索历史的显示状态
         */
        void showViewStatus(int visibility);

        void onComplete();

        void showAddHistory(String keyword);

        void showSearchSuccess(SearchBean bean);

        void showNotMore();

        void showLoadMoreSuccess(List<NewsItem.DataBean> list);
    }

    interface Presenter extends BasePresenter {
        void search(String keyword);

        void searchMore(String keyword);
    }
}
