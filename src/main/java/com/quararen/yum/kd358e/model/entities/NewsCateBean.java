/*
 * Read-only response of an int code and a list of category DataBean nodes.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class NewsCateBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, and because children uses the same type, a node serializes together with its
     * whole subtree.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String icon;
        private String api_urls;
        private int content_type;
        /**
         * Holds the same DataBean type, so categories form a tree of any depth; a walk must handle
         * a null children list at any node, since null is the default when unset.
         */
        private List<DataBean> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getApi_urls() {
            return api_urls;
        }

        public int getContent_type() {
            return content_type;
        }

        public List<DataBean> getChildren() {
            return children;
        }
    }
}
