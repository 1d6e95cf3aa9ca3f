/*
 * Declares the special-detail contract: the presenter fetches a detail or its cached copy, and the
 * view receives the resulting SpecialDetailBean through showGetDetailSuccess.
 */
package com.quararen.yum.kd358e.module.special.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.SpecialDetailBean;

/**
 * 专题详情接口
 */
public interface SpecialDetailContract {
     interface Presenter extends BasePresenter {
        void getDetail();
        void getCache();
    }

    interface  View{

        /**
         * 获取专题详情成功
         * @param detailBean 专题详情
         */
        void showGetDetailSuccess(SpecialDetailBean detailBean);
    }
}
