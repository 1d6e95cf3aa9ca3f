/*
 * Pairs the recommendation list view with its presenter on top of the base list types; the
 * presenter adds only a loadCache call.
 */
package com.quararen.yum.kd358e.module.recommend;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.NewsItem;

public interface RecContract {

    interface View extends BaseListView<Presenter, NewsItem.DataBean> {
    }

    interface Presenter extends BaseListPresenter {
        void loadCache();
    }
}
