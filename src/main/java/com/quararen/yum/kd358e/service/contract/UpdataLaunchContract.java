/*
 * Declares the view and presenter pair for fetching the launch screen content and reporting when
 * that fetch has ended.
 */
package com.quararen.yum.kd358e.service.contract;

import com.quararen.yum.kd358e.base.BasePresenter;

public class UpdataLaunchContract {
    public interface View {
        void showGetLaunchImage();
    }

    public interface Presenter extends BasePresenter {
        void getLaunchImage();
    }
}
