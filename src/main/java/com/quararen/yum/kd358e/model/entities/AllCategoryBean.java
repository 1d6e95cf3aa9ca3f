/*
 * Parsed category tree: a code and a list of top-level DataBean entries. Each entry has icons, an
 * int type and a list of ColumnsBean columns, and each column may carry ChildrenBean sub-columns.
 * Const builds ColumnsBean lists of the same shape from JSON for the default 公益 tab.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class AllCategoryBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private String icon_on;
        /**
         * An int here, while ColumnsBean.type is a String, so the two cannot be compared directly.
         */
        private int type;
        private List<ColumnsBean> columns;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_on() {
            return icon_on;
        }

        public int getType() {
            return type;
        }

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        /**
         * Serializable, and because it holds a list of ChildrenBean, that class must be
         * Serializable too, or serializing a column fails.
         */
        public static class ColumnsBean implements Serializable {
            private String name;
            private String columnid;
            /**
             * String-typed, e.g. '1' in Const's default columns; compare it with equals, not as a
             * number.
             */
            private String type;
            private int content_type;
            private String link;
            /**
             * Null when a column has no sub-columns, as in Const's defaults.
             */
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public String getColumnid() {
                return columnid;
            }

            public String getType() {
                return type;
            }

            public int getContent_type() {
                return content_type;
            }

            public String getLink() {
                return link;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean implements Serializable {
                private String name;
                private String columnid;
                private int content_type;

                public String getName() {
                    return name;
                }

                public String getColumnid() {
                    return columnid;
                }

                public int getContent_type() {
                    return content_type;
                }
            }
        }
    }
}
