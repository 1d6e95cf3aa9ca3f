/*
 * Declares a view that takes a BaokanLayoutBean or an error, and a presenter whose getPaper takes
 * an int id.
 */
package com.quararen.yum.kd358e.module.baokan.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.BaokanLayoutBean;

public interface PaperContract {

    interface View {
        /**
         * Despite its name, the parameter is the whole BaokanLayoutBean, not a URL string.
         */
        void showGetPaperSuccess(BaokanLayoutBean pdfUrl);

        void showGetPaperError();
    }

    interface Presenter extends BasePresenter {
        void getPaper(int pid);
    }

}
