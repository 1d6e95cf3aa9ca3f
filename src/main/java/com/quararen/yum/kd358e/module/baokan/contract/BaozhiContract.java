/*
 * Declares a view that takes a qikan id result, an error, or a request to change qikan, and a
 * presenter whose getLastQikanId takes an int id.
 */
package com.quararen.yum.kd358e.module.baokan.contract;

import com.quararen.yum.kd358e.base.BasePresenter;

public interface BaozhiContract {
    interface View {
        void showGetQikanIdSuccess(int qikanId);

        void showGetQikanIdError();

        void changeQikan(int qikanId);
    }

    interface Presenter extends BasePresenter {
        void getLastQikanId(int qikanId);

    }

}
