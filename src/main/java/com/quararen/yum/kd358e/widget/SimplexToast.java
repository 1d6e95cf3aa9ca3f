/*
 * Shows short toasts through one shared Toast. The first call creates it from the application
 * context. Later calls only swap the text and show it again, so a new message replaces the one
 * already on screen.
 */
package com.quararen.yum.kd358e.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.quararen.yum.kd358e.app.BaseApplication;

/**
 * 只保留一个Toast，新消息替换正在显示的
 */
public class SimplexToast {

    private static Toast mToast;

    public static void show(String message) {
        show(BaseApplication.context(), message);
    }

    @SuppressLint("ShowToast")
    public static void show(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }
}
