/*
 * Reads the system status bar height in pixels from the platform dimen resource, looked up by
 * name.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;
import android.content.res.Resources;

public class UiUtil {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, which gives a height of 0.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
