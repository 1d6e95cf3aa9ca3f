/*
 * Base for JSON parsers that holds a Context and offers lookups that return a default when a key
 * is absent: an empty string, -1 or 0.
 */
package com.quararen.yum.kd358e.push;

import android.content.Context;

import org.json.JSONObject;

public abstract class JsonPacket {
    private final Context mContext;

    public JsonPacket(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    public static String getString(String key, JSONObject jsonObject)
            throws Exception {
        String tmp = "";
        if (jsonObject.has(key)) {
            if (key == null)
                return "";
            tmp = jsonObject.getString(key);
        }
        return tmp;
    }


    /**
     * A stored -1 cannot be told apart from a missing key, and a present value that is not numeric
     * makes getInt throw.
     */
    public static int getInt(String key, JSONObject jsonObject) throws Exception {
        int tmp = -1;
        if (jsonObject.has(key)) {
            tmp = jsonObject.getInt(key);
        }
        return tmp;
    }

    public static double getDouble(String key, JSONObject jsonObject) throws Exception {
        double tmp = 0d;
        if (jsonObject.has(key)) {
            tmp = jsonObject.getDouble(key);
        }
        return tmp;
    }
}
