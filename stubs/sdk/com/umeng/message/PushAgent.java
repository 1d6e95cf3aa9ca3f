// Stand-in for the Umeng push SDK (not served here). No push server is reached: register answers the callback
// (on the main thread, as the real registration answers later) with a device token made up once for this
// phone (the same at each registration), which the app hands to its own server.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "");
    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent();
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DEVICE_TOKEN);
            }
        });
    }
}
