/*
 * Pairs a presenter that fetches categories with a view told of success or failure.
 */
package com.quararen.yum.kd358e.module.setting;

import com.quararen.yum.kd358e.base.BasePresenter;

public class SettingContract {
    interface Presenter extends BasePresenter {
        void getCategory();
    }

    interface View {
        void getCategorySuccess();

        void getCategoryFail();
    }
}
