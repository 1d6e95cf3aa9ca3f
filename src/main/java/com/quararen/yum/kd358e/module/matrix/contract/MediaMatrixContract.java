/*
 * Pairs a View that receives a MediaMatrixBean with a Presenter whose getAllMediaMatrixs() fetches
 * one and, through BasePresenter, can be released.
 */
package com.quararen.yum.kd358e.module.matrix.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.MediaMatrixBean;

public interface MediaMatrixContract {

    interface View {
        void getAllMediaMatrixs(MediaMatrixBean mediaMatrixBean);
    }

    interface Presenter extends BasePresenter {
        void getAllMediaMatrixs();
    }

}
