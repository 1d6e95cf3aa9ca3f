// Stand-in for the WeChat open SDK (not served here). No WeChat app or server is reached: a sign-in request
// (SendAuth.Req) is answered as the real flow answers it, by starting the app's <package>.wxapi.WXEntryActivity
// with a SendAuth.Resp (errCode 0, a code made up for this sign-in that names the one WeChat user it stands for
// before its dot, the request's state) in the Intent's extras; the app trades the code with its own server.
// Other requests (shares) report success.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public final class WXAPIFactory {

    private static final String USER = "wxuser1";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.errCode = 0;
                    resp.code = USER + "." + UUID.randomUUID().toString().replace("-", "");
                    resp.state = ((SendAuth.Req) req).state;
                    Bundle extras = new Bundle();
                    resp.toBundle(extras);
                    Intent intent = new Intent();
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                    intent.putExtras(extras);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            }
        };
    }
}
