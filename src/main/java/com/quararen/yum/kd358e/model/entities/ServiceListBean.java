/*
 * Read-only response that groups ServiceBean.DataBean entries under named sections, each a name
 * plus its list of services.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class ServiceListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * Its elements have the type that ServiceBean.enterService accepts.
         */
        private List<ServiceBean.DataBean> list;

        public String getName() {
            return name;
        }

        public List<ServiceBean.DataBean> getList() {
            return list;
        }
    }
}
