/*
 * Builds per-platform operators for login and sharing on top of the QQ, WeChat and Weibo SDKs,
 * each bound to the Activity given to with(). A Share is mapped field by field into the SDK's
 * request, and the outcome goes to a Callback. For QQ this happens after the SDK's own listener
 * has seen the result. For WeChat and Weibo it happens as soon as the request is handed over,
 * since the real answer arrives elsewhere. Each useXxx call creates a fresh operator and SDK
 * client, so nothing is kept between calls.
 */
package com.quararen.yum.open.factory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.quararen.yum.open.bean.Share;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ、微信、微博的登录与分享入口：OpenBuilder.with(activity).useXxx(appId) 后调用 login / share。
 * Callback 报告平台的结果（微信、微博为请求是否发出）。
 */
public final class OpenBuilder {

    /**
     * 微博开放平台上为应用登记的授权回调页
     */
    private static final String WEIBO_REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
    /**
     * Permission scope requested in the Weibo authorization, passed with the redirect URL in
     * AuthInfo.
     */
    private static final String WEIBO_SCOPE = "all";

    private final Activity mActivity;

    /**
     * For QQ these follow the user's outcome; for WeChat and Weibo, onSuccess only means the SDK
     * accepted the request.
     */
    public interface Callback {
        void onFailed();

        void onSuccess();
    }

    private OpenBuilder(Activity activity) {
        mActivity = activity;
    }

    public static OpenBuilder with(Activity activity) {
        return new OpenBuilder(activity);
    }

    public TencentOperator useTencent(String appId) {
        return new TencentOperator(mActivity, appId);
    }

    public WechatOperator useWechat(String appId) {
        return new WechatOperator(mActivity, appId);
    }

    public WeiboOperator useWeibo(String appKey) {
        return new WeiboOperator(mActivity, appKey);
    }

    public static final class TencentOperator {
        private final Activity activity;
        private final Tencent tencent;

        TencentOperator(Activity activity, String appId) {
            this.activity = activity;
            this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        }

        /**
         * 结果先交给 listener，再报告给 callback
         */
        public Tencent login(IUiListener listener, Callback callback) {
            tencent.login(activity, "all", wrap(listener, callback));
            return tencent;
        }

        public void share(Share share, IUiListener listener, Callback callback) {
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, share.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, share.getContent());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, share.getUrl());
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, share.getImageUrl());
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, share.getAppName());
            tencent.shareToQQ(activity, params, wrap(listener, callback));
        }

        /**
         * Both listener and callback are used without null checks. A cancel is reported as
         * onFailed, so the callback cannot tell a cancelled action from an error, while the
         * listener can.
         */
        private static IUiListener wrap(final IUiListener listener, final Callback callback) {
            return new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    listener.onComplete(o);
                    callback.onSuccess();
                }

                @Override
                public void onError(UiError uiError) {
                    listener.onError(uiError);
                    callback.onFailed();
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                    callback.onFailed();
                }
            };
        }
    }

    public static final class WechatOperator {
        private final Activity activity;
        private final IWXAPI api;

        WechatOperator(Activity activity, String appId) {
            this.activity = activity;
            // The true argument asks the SDK to check the app signature, and the app id is
            // registered before any request is sent.
            this.api = WXAPIFactory.createWXAPI(activity, appId, true);
            api.registerApp(appId);
        }

        /**
         * 授权结果由 wxapi.WXEntryActivity 收到（state 为 wechat_login）
         */
        public void login(Callback callback) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            // sendReq returning true only means the request was handed to WeChat; the
            // authorization itself is delivered to WXEntryActivity.
            report(api.sendReq(req), callback);
        }

        public void shareTimeLine(Share share, Callback callback) {
            share(share, SendMessageToWX.Req.WXSceneTimeline, callback);
        }

        public void shareSession(Share share, Callback callback) {
            share(share, SendMessageToWX.Req.WXSceneSession, callback);
        }

        private void share(Share share, int scene, Callback callback) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share.getUrl();
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = share.getTitle();
            message.description = share.getContent();
            Bitmap thumb = share.getThumbBitmap();
            // Falls back to decoding the resource only when no bitmap was supplied and the id is
            // non-zero. With neither, the message goes out without a thumbnail.
            if (thumb == null && share.getBitmapResID() != 0) {
                thumb = BitmapFactory.decodeResource(activity.getResources(), share.getBitmapResID());
            }
            if (thumb != null) {
                message.setThumbImage(thumb);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds tags the request so its response can be matched to
            // it.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // WXSceneTimeline posts to Moments and WXSceneSession to a chat; the two public share
            // methods differ only in this value.
            req.scene = scene;
            report(api.sendReq(req), callback);
        }
    }

    public static final class WeiboOperator {
        private final Activity activity;
        private final String appKey;

        WeiboOperator(Activity activity, String appKey) {
            this.activity = activity;
            this.appKey = appKey;
        }

        /**
         * 返回的 SsoHandler 需在 onActivityResult 中调用 authorizeCallBack
         */
        public SsoHandler login(WeiboAuthListener listener) {
            // AuthInfo ties the app key to the fixed redirect URL and scope; the handler reports
            // the outcome to the listener.
            SsoHandler handler = new SsoHandler(activity, new AuthInfo(activity, appKey, WEIBO_REDIRECT_URL, WEIBO_SCOPE));
            handler.authorize(listener);
            return handler;
        }

        public void share(Share share, Callback callback) {
            // A new share API is created and registered on every share.
            IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, appKey);
            api.registerApp();
            TextObject text = new TextObject();
            // Weibo receives plain text only: the title, then the URL, with one space between. The
            // content and images of the Share are not sent.
            text.text = share.getTitle() + " " + share.getUrl();
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = text;
            SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.multiMessage = message;
            report(api.sendRequest(activity, req), callback);
        }
    }

    /**
     * Maps whether the SDK accepted a request onto the callback: true goes to onSuccess and false
     * to onFailed.
     */
    private static void report(boolean sent, Callback callback) {
        if (sent) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }
}
