/*
 * Holds the title, text, link and images of one item to be shared. OpenBuilder reads it into each
 * platform's request: QQ uses the image URL and app name, and WeChat uses the thumbnail.
 */
package com.quararen.yum.open.bean;

import android.graphics.Bitmap;

/**
 * 要分享到第三方平台的一条内容
 */
public class Share {

    private String appName;
    private String title;
    private String content;
    private String url;
    /**
     * Sent to QQ as the picture of the share; the WeChat and Weibo messages built in OpenBuilder
     * do not read it.
     */
    private String imageUrl;
    /**
     * Used as the WeChat thumbnail as it is; when null, bitmapResID is decoded instead.
     */
    private Bitmap thumbBitmap;
    private int appShareIcon;
    /**
     * Zero means no fallback resource, since OpenBuilder only decodes a non-zero id.
     */
    private int bitmapResID;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public void setAppShareIcon(int appShareIcon) {
        this.appShareIcon = appShareIcon;
    }

    /**
     * 没有缩略图时微信分享用的图片资源
     */
    public int getBitmapResID() {
        return bitmapResID;
    }

    public void setBitmapResID(int bitmapResID) {
        this.bitmapResID = bitmapResID;
    }
}
