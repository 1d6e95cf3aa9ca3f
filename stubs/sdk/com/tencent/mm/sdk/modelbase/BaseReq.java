// Stand-in for the WeChat open SDK (not served here): a request the app sends through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
