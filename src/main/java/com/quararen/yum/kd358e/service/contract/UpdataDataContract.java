/*
 * Declares the view and presenter pair for fetching footer categories and app config, each fetch
 * with its own view callback.
 */
package com.quararen.yum.kd358e.service.contract;

import com.quararen.yum.kd358e.base.BasePresenter;

public class UpdataDataContract {
    public interface View {
        void showGetFootCate();
        void showGetConfig();
    }

    public interface Presenter extends BasePresenter {
        void getFootCate();
        void getConfig();
    }
}
