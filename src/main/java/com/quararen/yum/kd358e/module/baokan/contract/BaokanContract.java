/*
 * Pairs a list view of BaokanBean.DataBean items with a list presenter that adds loadCache to the
 * base list operations.
 */
package com.quararen.yum.kd358e.module.baokan.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.BaokanBean;

public interface BaokanContract {
    interface View extends BaseListView<Presenter, BaokanBean.DataBean> {

    }

    interface Presenter extends BaseListPresenter {
        void loadCache();
    }
}
