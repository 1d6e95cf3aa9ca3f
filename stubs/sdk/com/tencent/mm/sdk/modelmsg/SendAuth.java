// Stand-in for the WeChat open SDK (not served here): the sign-in request and its answer. The answer
// travels to the app's <package>.wxapi.WXEntryActivity as the extras of an Intent (see IWXAPI).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp {
        private static final String KEY_ERR_CODE = "_wxapi_sendauth_resp_errcode";
        private static final String KEY_CODE = "_wxapi_sendauth_resp_code";
        private static final String KEY_STATE = "_wxapi_sendauth_resp_state";

        public int errCode;
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            if (bundle != null) {
                errCode = bundle.getInt(KEY_ERR_CODE, -1);
                code = bundle.getString(KEY_CODE);
                state = bundle.getString(KEY_STATE);
            }
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(KEY_ERR_CODE, errCode);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }
    }
}
