/*
 * Saves whole objects as Gson JSON in the "object_cache" preferences file, using the object's full
 * class name as the key. Because of this key, each class holds at most one saved object, and
 * renaming or moving the class loses what was saved.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 以类名为键，把对象以JSON保存在SharedPreferences中
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "object_cache";
    private static final Gson GSON = new Gson();

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean save(Context context, Object object) {
        return getSp(context).edit()
                .putString(object.getClass().getName(), GSON.toJson(object))
                .commit();
    }

    /**
     * 从SharedPreferences重新读取
     */
    public static <T> T loadFormSource(Context context, Class<T> clazz) {
        String json = getSp(context).getString(clazz.getName(), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // JSON that no longer fits the class is logged and treated as not saved, so callers
            // only have to check for null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T load(Context context, Class<T> clazz) {
        // Reads the preferences again on every call, exactly like loadFormSource.
        return loadFormSource(context, clazz);
    }

    public static void remove(Context context, Class<?> clazz) {
        getSp(context).edit().remove(clazz.getName()).commit();
    }
}
