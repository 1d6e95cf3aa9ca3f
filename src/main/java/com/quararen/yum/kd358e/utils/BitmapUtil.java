/*
 * Creates plain BitmapFactory.Options, and resets one so it can be used for another decode.
 */
package com.quararen.yum.kd358e.utils;

import android.graphics.BitmapFactory;

public class BitmapUtil {

    public static BitmapFactory.Options createOptions() {
        return new BitmapFactory.Options();
    }

    /**
     * 重置解码参数，以便复用
     */
    public static void resetOptions(BitmapFactory.Options options) {
        options.inJustDecodeBounds = false;
        // A sample size of 1 means full resolution. The out fields are cleared so values from an
        // earlier decode do not remain.
        options.inSampleSize = 1;
        options.outWidth = 0;
        options.outHeight = 0;
        options.outMimeType = null;
    }
}
