/*
 * Builds ready-to-use Android dialogs: progress dialogs, and AlertDialog builders for confirm,
 * item-list and single-choice dialogs. The overloads build on each other, so a default set in the
 * plainest version applies to all the others. Builder methods return the builder without showing
 * it, so callers can still change it and must call show() or create() themselves.
 */
package com.quararen.yum.kd358e.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 对话框
 */
public class DialogHelper {

    /**
     * Base of the ProgressDialog overloads; each of the others starts from this one and then sets
     * the message, the cancelable flag, or both.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    public static ProgressDialog getProgressDialog(Context context, boolean cancelable) {
        ProgressDialog dialog = getProgressDialog(context);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = getProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static ProgressDialog getProgressDialog(Context context, String message, boolean cancelable) {
        // Goes through the message overload, so a dialog made here has the message set first and
        // then the cancelable flag.
        ProgressDialog dialog = getProgressDialog(context, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * 确认对话框：确定执行 onOkClickListener，取消关闭
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // The negative button has a null listener, so pressing "取消" only dismisses the dialog and
        // runs no code.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", null);
    }

    /**
     * Unlike the short version, every text and both listeners come from the caller. Passing
     * cancelable=false stops the back key and outside taps from closing the dialog, so only the
     * two buttons close it.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String negativeText, String positiveText,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener negativeListener,
                                                       DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener);
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
                                                      String negativeText,
                                                      DialogInterface.OnClickListener itemListener) {
        // Builds the untitled list dialog first and adds a title only when one is given. An empty
        // or null title therefore leaves the dialog with no title area at all.
        AlertDialog.Builder builder = getSelectDialog(context, items, negativeText, itemListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String[] items, String negativeText,
                                                      DialogInterface.OnClickListener itemListener) {
        // Tapping a list item calls itemListener with that item's index in items, and the dialog
        // closes. The negative button only dismisses.
        return new AlertDialog.Builder(context)
                .setItems(items, itemListener)
                .setNegativeButton(negativeText, null);
    }

    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] items,
                                                            int checkedItem,
                                                            DialogInterface.OnClickListener itemListener) {
        // A checkedItem of -1 starts with no item selected. Unlike plain items, a single-choice
        // click does not close the dialog by itself, and no buttons are added here, so
        // itemListener or the caller has to dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checkedItem, itemListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }
}
