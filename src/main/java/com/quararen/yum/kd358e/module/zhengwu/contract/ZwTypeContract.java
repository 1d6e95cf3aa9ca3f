/*
 * Pairs a list view of ZwTypeBean.DataBean items with a base list presenter that adds one extra
 * loadCache step for filling the list from stored data.
 */
package com.quararen.yum.kd358e.module.zhengwu.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;

public interface ZwTypeContract {
    interface  View extends BaseListView<Presenter, ZwTypeBean.DataBean> {

    }

    interface Presenter extends BaseListPresenter{
        public void loadCache();
    }
}
