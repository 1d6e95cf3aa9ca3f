// Stand-in for the WeChat open SDK (not served here): the message a WeChat share carries.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

    /** what the message shows (e.g. WXWebpageObject) */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Nothing is sent anywhere, so the thumbnail is not kept.
     */
    public final void setThumbImage(Bitmap thumb) {
    }
}
