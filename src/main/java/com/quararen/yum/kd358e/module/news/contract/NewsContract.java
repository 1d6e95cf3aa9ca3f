/*
 * Contract for news lists: the presenter adds cache loading and carousel loading to the base list
 * presenter.
 */
package com.quararen.yum.kd358e.module.news.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.NewsItem;

import java.util.List;

public interface NewsContract {

    interface View extends BaseListView<Presenter, NewsItem.DataBean> {
        /**
         * A default no-op, so list views without a carousel need not implement it.
         */
        default void getSuffringSuccess(List<NewsItem.DataBean> data) {
        }
    }

    interface Presenter extends BaseListPresenter {
        void loadCache();

        void loadShuffing();
    }
}
