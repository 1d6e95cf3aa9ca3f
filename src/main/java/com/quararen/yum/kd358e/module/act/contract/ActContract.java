/*
 * Declares the activity list's presenter, which adds a cache load to the base list operations, and
 * its view, which shows ActBean.DataBean items.
 */
package com.quararen.yum.kd358e.module.act.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.ActBean;

public interface ActContract {
    interface Presenter extends BaseListPresenter {
        /**
         * 加载缓存
         */
        void loadCache();
    }

    interface View extends BaseListView<Presenter,ActBean.DataBean> {
    }
}
