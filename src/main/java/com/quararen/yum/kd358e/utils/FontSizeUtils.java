/*
 * Keeps the reader's chosen font-size level in its own preferences file and builds JavaScript that
 * applies the matching pixel size to a page.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;

import com.quararen.yum.kd358e.app.BaseApplication;

/**
 * 详情页字体大小：保存所选档位，生成设置正文字号的js
 */
public class FontSizeUtils {
    private static final String FILE_NAME = "font_size";
    private static final String KEY_INDEX = "font_size_index";

    public static int getSaveFontSizeIndex() {
        // Uses the application instance rather than a caller's context, and defaults to level 1
        // (16px) when nothing has been saved.
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_INDEX, 1);
    }

    public static void saveFontSize(int index) {
        BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_INDEX, index).apply();
    }

    /**
     * 档位0起，每档加2px，默认档(1)为16px
     */
    public static String getFontSize(int index) {
        // Level 0 gives 14px, level 1 gives 16px and level 3 gives 20px. The script sets the size
        // on body and then on every element under it, so inline sizes on child elements are
        // overridden too.
        int px = 14 + index * 2;
        return "javascript:(function(){document.body.style.fontSize='" + px + "px';"
                + "var e=document.body.getElementsByTagName('*');"
                + "for(var i=0;i<e.length;i++){e[i].style.fontSize='" + px + "px';}})()";
    }
}
