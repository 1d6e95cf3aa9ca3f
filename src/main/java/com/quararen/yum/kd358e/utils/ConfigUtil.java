/*
 * Reads the app configuration that CacheManager stored under "KEY_CONFIG" and keeps it in one
 * static field, so every getter after the first uses the in-memory copy. Each getter calls
 * getConfigCache(context, false) and falls back to 0, null or false when no configuration has been
 * cached or the field it needs is empty. Call getConfigCache with reload=true after the cached
 * file changes, or the getters keep returning the old values.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.quararen.yum.kd358e.model.entities.ConfigBean;

import java.io.File;

/**
 * 读取 UpdataDataPresenter 缓存的应用配置（KEY_CONFIG.json）
 */
public class ConfigUtil {
    /**
     * Shared by all getters and filled lazily; a failed read leaves it null, so the next call
     * reads the file again.
     */
    private static ConfigBean.DataBean sConfig;

    /**
     * @param reload true 时重新从缓存文件读取
     */
    public static ConfigBean.DataBean getConfigCache(Context context, boolean reload) {
        if (sConfig == null || reload) {
            // A null result is stored as well, so "config == null" in the getters covers both a
            // missing file and a failed read.
            sConfig = (ConfigBean.DataBean) CacheManager.readJson(context, "KEY_CONFIG", ConfigBean.DataBean.class);
        }
        return sConfig;
    }

    /**
     * 主题色，未配置或无法解析时为0
     */
    public static int getMainColor(Context context) {
        ConfigBean.DataBean config = getConfigCache(context, false);
        if (config == null || TextUtils.isEmpty(config.getTheme_color())) {
            return 0;
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot read, so that case
        // falls back to 0. A configured "#00000000" also gives 0, so callers cannot tell it apart
        // from "not set".
        try {
            return Color.parseColor(config.getTheme_color().trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static String getSearchWork(Context context) {
        ConfigBean.DataBean config = getConfigCache(context, false);
        return config == null ? null : config.getSearch_word();
    }

    /**
     * 顶部背景：图片地址时返回已下载的本地文件路径（未下载完时为null），否则返回颜色值
     */
    public static String getHomeTopBg(Context context) {
        ConfigBean.DataBean config = getConfigCache(context, false);
        if (config == null || TextUtils.isEmpty(config.getHome_top_bg())) {
            return null;
        }
        // An image URL here means the picture has already been downloaded into the cache directory
        // under the fixed name "hometopbg"; any other non-empty value is passed back unchanged.
        if (StringUtils.isImgUrl(config.getHome_top_bg())) {
            File file = new File(context.getCacheDir(), "hometopbg");
            return file.exists() ? file.getAbsolutePath() : null;
        }
        return config.getHome_top_bg();
    }

    /**
     * 顶部logo的本地文件路径
     */
    public static String getHomeTopLogo(Context context) {
        ConfigBean.DataBean config = getConfigCache(context, false);
        if (config == null || TextUtils.isEmpty(config.getHome_top_logo())) {
            return null;
        }
        // The logo path is returned whenever a logo is configured, without checking that the
        // "hometoplogo" file exists yet.
        return new File(context.getCacheDir(), "hometoplogo").getAbsolutePath();
    }

    /**
     * 列表是否显示评论数（comment_type 为1时显示，否则显示浏览数）
     */
    public static boolean getShowComment(Context context) {
        ConfigBean.DataBean config = getConfigCache(context, false);
        return config != null && config.getComment_type() == 1;
    }
}
