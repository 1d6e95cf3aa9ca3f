package com.quararen.yum.kd358e.utils;

import android.content.Context;

import java.io.File;

/**
 * Wraps Context.getExternalCacheDir(), which gives null when external storage is not available.
 */
public class MethodsCompat {

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
