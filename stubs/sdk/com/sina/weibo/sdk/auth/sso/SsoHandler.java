// Stand-in for the Sina Weibo SDK (not served here). No Weibo app or server is reached: authorize answers the
// listener (on the main thread, as the real flow answers later) with a Bundle holding the uid of the one Weibo
// user it stands for and a token made up for this sign-in, which the app hands to its own server.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    private static final String UID = "5830127946";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", UID);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /**
     * authorize above answers by itself, so no activity result carries a sign-in to hand on here.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
