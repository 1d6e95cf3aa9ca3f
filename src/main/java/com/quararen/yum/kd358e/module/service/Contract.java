/*
 * Defines the service-list screen's contract: a presenter that loads cached then live service
 * lists, and a view that renders one.
 */
package com.quararen.yum.kd358e.module.service;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.ServiceListBean;

interface Contract {

    interface Presenter extends BasePresenter {
        /**
         * 优先显示缓存数据
         */
        void getCache();

        /**
         * 获取当前所有服务列表
         */
        void getService();
    }

    interface View {
        void showGetServiceSuccess(ServiceListBean bean);
    }
}
