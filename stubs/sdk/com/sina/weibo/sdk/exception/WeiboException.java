// Stand-in for the Sina Weibo SDK (not served here): an error of a Weibo sign-in (the stand-in reports none).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
