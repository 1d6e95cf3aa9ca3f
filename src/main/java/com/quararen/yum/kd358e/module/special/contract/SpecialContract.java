/*
 * Declares the list contract for special topics: the presenter adds loadCache to the base list
 * presenter, and the view is a base list view of SpecialBean.DataBean.
 */
package com.quararen.yum.kd358e.module.special.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.SpecialBean;

/**
 * 专题列表接口
 */

public interface SpecialContract {
    interface Presenter extends BaseListPresenter {
        /**
         * 获取缓存
         */
        void loadCache();
    }

    interface View extends BaseListView<Presenter, SpecialBean.DataBean> {
    }
}
