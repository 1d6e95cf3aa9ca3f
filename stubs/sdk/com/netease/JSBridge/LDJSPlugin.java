// Stand-in for the NetEase JSBridge library (not served here): the base of the app's bridge plugins.
// LDJSService makes one per registered name on first use, sets activityInterface, calls pluginInitialize(),
// then hands it each call of the page as execute(action, params, callbackContext).
package com.netease.JSBridge;

import org.json.JSONException;

public abstract class LDJSPlugin {

    public LDJSActivityInterface activityInterface;

    public void pluginInitialize() {
    }

    /**
     * @return false when the plugin has no such action
     */
    public abstract boolean execute(String action, LDJSParams params, LDJSCallbackContext callbackContext)
            throws JSONException;
}
