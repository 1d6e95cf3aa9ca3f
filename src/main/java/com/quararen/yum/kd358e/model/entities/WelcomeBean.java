/*
 * Read-only response of an int code and a DataBean with boot_type, boot_stay_time and a
 * BootJsonBean. BootJsonBean holds a list of ImgBean (path, adurl) and a video string. The shape
 * parallels Launcher's type, stayTime, imageList and videoUrl, but Launcher.ImageBean names its
 * link adUrl while ImgBean uses adurl.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class WelcomeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int boot_type;
        private int boot_stay_time;
        private BootJsonBean boot_json;

        public int getBoot_type() {
            return boot_type;
        }

        public int getBoot_stay_time() {
            return boot_stay_time;
        }

        public BootJsonBean getBoot_json() {
            return boot_json;
        }

        public static class BootJsonBean {
            private List<ImgBean> img;
            private String video;

            public List<ImgBean> getImg() {
                return img;
            }

            public String getVideo() {
                return video;
            }

            public static class ImgBean {
                private String path;
                private String adurl;

                public String getPath() {
                    return path;
                }

                public String getAdurl() {
                    return adurl;
                }
            }
        }
    }
}
