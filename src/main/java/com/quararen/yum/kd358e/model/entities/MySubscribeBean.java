/*
 * Read-only response of an int code and a list of DataBean entries, each with an int id and
 * media_face, media_name and sign strings.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class MySubscribeBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Getters only; id reads 0 and the strings read null when unset.
     */
    public static class DataBean {
        private int id;
        private String media_face;
        private String media_name;
        private String sign;

        public int getId() {
            return id;
        }

        public String getMedia_face() {
            return media_face;
        }

        public String getMedia_name() {
            return media_name;
        }

        public String getSign() {
            return sign;
        }
    }
}
