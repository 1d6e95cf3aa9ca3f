/*
 * Contract for showing a progress wait dialog, optionally with a message, and hiding it.
 */
package com.quararen.yum.kd358e.ui.dialog;

import android.app.ProgressDialog;

public interface DialogControl {

    ProgressDialog showWaitDialog();

    ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog(String tips);

    void hideWaitDialog();
}
