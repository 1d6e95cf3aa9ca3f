/*
 * Declares a view that takes a QikanBean or an error, and a presenter whose getQikan takes a URL
 * string.
 */
package com.quararen.yum.kd358e.module.baokan.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.QikanBean;

public interface RightContract {
    interface View {

        void showGetQikanSuccess(QikanBean pdfUrl);

        void showGetQikanError();

    }

    interface Presenter extends BasePresenter {
        void getQikan(String url);
    }
}
