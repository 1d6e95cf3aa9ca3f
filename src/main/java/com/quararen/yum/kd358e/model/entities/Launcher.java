/*
 * Mutable, Serializable record of launch settings: an ad flag, a link, an expiry flag, an int
 * type, a stay time, an image list and a video URL. Its shape parallels WelcomeBean's boot data.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields makes earlier serialized forms unreadable.
 */
public class Launcher implements Serializable {

    private boolean ad;
    private String href;
    private boolean expired;
    private int type;
    private int stayTime;
    private List<ImageBean> imageList;
    private String videoUrl;

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Serializable, so imageList elements can be written with a serialized Launcher, provided the
     * List implementation is serializable too.
     */
    public static class ImageBean implements Serializable {
        private String path;
        private String adUrl;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }
    }
}
