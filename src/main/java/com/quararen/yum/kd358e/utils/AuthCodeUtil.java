/*
 * Encodes a string with a key by running a bundled JavaScript function in an embedded V8 engine:
 * the asset script is read, executed to define uc_authcode, then called with the text, ENCODE and
 * the key.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AuthCodeUtil {

    public static String authcodeEncode(Context mContext, String strToEncode, String key) {
        InputStream in = null;
        try {
            in = mContext.getAssets().open("uc_authcode.js");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // readLine strips line endings, so the script lines are joined with no separators.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        StringBuilder buffEncode = new StringBuilder();
        String encodeStr = "";
        try {
            try {
                String s;
                while ((s = bufferedReader.readLine()) != null) {
                    buffEncode.append(s);
                }

                // A new runtime is created per call, so no state survives between encodings.
                V8 v8 = V8.createV8Runtime();
                v8.executeVoidScript(buffEncode.toString());
                // arguments are passed as values so they cannot alter the script
                V8Array params = new V8Array(v8).push(strToEncode).push("ENCODE").push(key);
                encodeStr = v8.executeStringFunction("uc_authcode", params);
                // Array first, then runtime, freeing native memory the Java garbage collector does
                // not reclaim.
                params.release();
                v8.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {

                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return encodeStr;
    }
}
