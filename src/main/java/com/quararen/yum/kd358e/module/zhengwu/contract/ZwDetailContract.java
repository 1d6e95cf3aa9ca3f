/*
 * Declares the two sides of a detail screen: a presenter that can load cached or fresh detail
 * data, and a view that receives the resulting ZwDetailBean.
 */
package com.quararen.yum.kd358e.module.zhengwu.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.ZwDetailBean;

public interface ZwDetailContract {

    interface  View{
        public void showGetDetailSuccess(ZwDetailBean bean);
    }

    interface Presenter extends BasePresenter {
        public void  getCache();
        public void getDetail();
    }
}
