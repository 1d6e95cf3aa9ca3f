// Stand-in for the Umeng push SDK (not served here): what PushAgent.register answers, with the device token
// or the failure.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
