/*
 * Contract for the channel grid list. The presenter adds loadCache to the base list presenter, and
 * the view is a BaseListView of NewsCateBean.DataBean items tied to that presenter.
 */
package com.quararen.yum.kd358e.module.channel.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.NewsCateBean;

public interface ChannelGridContract {

    interface Presenter extends BaseListPresenter {
        void loadCache();
    }

    interface View extends BaseListView<Presenter, NewsCateBean.DataBean> {
    }

}
