/*
 * Declares a BaseView that exposes a parameterless getAllMediaMatrixs() method.
 */
package com.quararen.yum.kd358e.module.matrix.view;

import com.quararen.yum.kd358e.base.BaseView;

public interface AllMetrixView extends BaseView {
    void getAllMediaMatrixs();
}
