/*
 * Contract every view gives its presenter: accept the presenter instance and report a network
 * error by string resource id.
 */
package com.quararen.yum.kd358e.base;

public interface BaseView<Presenter> {

    void setPresenter(Presenter presenter);

    void showNetworkError(int strId);
}
