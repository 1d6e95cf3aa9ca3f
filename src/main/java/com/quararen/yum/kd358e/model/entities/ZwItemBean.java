/*
 * Holds a response with an integer code and a data block that wraps a single list of project
 * entries. Only ProjectListBean implements Serializable, so single entries can be passed on by
 * Java serialization while the wrapper and DataBean cannot.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class ZwItemBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProjectListBean> projectList;

        public List<ProjectListBean> getProjectList() {
            return projectList;
        }

        public static class ProjectListBean implements Serializable {
            /**
             * An entry carries two separate ids, id and zwh_id. Callers must choose the one the
             * next request expects.
             */
            private int id;
            private String zwh_title_bt;
            private String zwh_jbxx_dxccs;
            private int zwh_id;

            public int getId() {
                return id;
            }

            public String getZwh_title_bt() {
                return zwh_title_bt;
            }

            public String getZwh_jbxx_dxccs() {
                return zwh_jbxx_dxccs;
            }

            public int getZwh_id() {
                return zwh_id;
            }
        }
    }
}
