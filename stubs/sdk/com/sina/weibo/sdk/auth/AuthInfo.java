// Stand-in for the Sina Weibo SDK (not served here): the app's key and sign-in settings (no Weibo service
// is reached, so they are not used).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
