// Stand-in for the NetEase JSBridge library (not served here): what a plugin reaches its page's Activity through.
package com.netease.JSBridge;

import android.app.Activity;

public interface LDJSActivityInterface {
    Activity getActivity();
}
