/*
 * Root presenter contract, extended by BaseListPresenter, declaring only unsubscribe().
 */
package com.quararen.yum.kd358e.base;

public interface BasePresenter {

    void unsubscribe();
}
