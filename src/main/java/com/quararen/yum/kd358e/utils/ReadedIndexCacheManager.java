/*
 * Stores a detail page's scroll position in its own preferences file, keyed by content type and
 * id.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;

/**
 * 记录详情页的阅读位置（滚动距离）
 */
public class ReadedIndexCacheManager {
    private static final String FILE_NAME = "readed_index";

    private static String getKey(int id, int type) {
        // Type comes first: type 1 and id 42 give the key "1_42", so the same id under different
        // types keeps separate positions.
        return type + "_" + id;
    }

    public static void saveIndex(Context context, int id, int type, int index) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putInt(getKey(id, type), index).apply();
    }

    public static int getIndex(Context context, int id, int type) {
        // Returns 0, the top of the page, when nothing has been saved for that type and id.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getInt(getKey(id, type), 0);
    }
}
