/*
 * Lets an Activity's content draw under a see-through status bar.
 */
package com.quararen.yum.kd358e.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 透明状态栏（内容延伸到状态栏下）
 */
public class StateBarTranslucentUtils {

    public static void setStateBarTranslucent(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS first appeared in Android 4.4 (KitKat), so older versions keep
        // the normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
