// Stand-in for the Sina Weibo SDK (not served here): the message a Weibo share carries.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
