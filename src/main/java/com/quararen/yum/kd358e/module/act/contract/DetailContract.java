/*
 * Pairs the detail presenter's cache read, network load and sign-up call with the two view
 * callbacks that display their results.
 */
package com.quararen.yum.kd358e.module.act.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.ActDetailBean;

/**
 * 活动详情的契约类
 */

public interface DetailContract {
    interface Presenter extends BasePresenter {
        void getCache();

        void getDetail();

        void onBaoming(int actid,int userid);
    }

    interface View {
        void showGetDetailSuccess(ActDetailBean bean);
        void showBaomingSuccess(BaseBean bean);
    }
}
