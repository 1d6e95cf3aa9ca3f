/*
 * Stores a BaokanNewsBean as UTF-8 JSON through Gson in a file named by the article id, inside a
 * folder of the app cache directory, and readCache parses that file back. A write failure is only
 * printed, and a read failure gives null, so callers treat any problem as a cache miss.
 */
package com.quararen.yum.kd358e.module.baokan;

import com.google.gson.Gson;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.BaokanNewsBean;
import com.quararen.yum.kd358e.utils.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * 报刊文章详情缓存：读过的文章存成 json 文件，再次打开先读它
 */
public final class DetailCache {

    private static File cacheFile(int id) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "baokan_detail_cache");
        // Run on every call so the folder exists before a write or an existence check; its result
        // is not checked.
        dir.mkdirs();
        return new File(dir, String.valueOf(id));
    }

    public static void addCache(BaokanNewsBean bean) {
        if (bean == null || bean.getData() == null) return;
        FileOutputStream fos = null;
        try {
            // Opening without append replaces any earlier cache for the same id.
            fos = new FileOutputStream(cacheFile(bean.getData().getId()));
            fos.write(new Gson().toJson(bean).getBytes("UTF-8"));
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(fos);
        }
    }

    /**
     * 读取缓存，没有时返回 null
     */
    public static BaokanNewsBean readCache(int id) {
        File file = cacheFile(id);
        if (!file.exists()) return null;
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            return new Gson().fromJson(reader, BaokanNewsBean.class);
        } catch (Exception e) {
            // A parse or read error also gives null, so a damaged file acts like a missing one.
            return null;
        } finally {
            StreamUtil.close(reader);
        }
    }
}
