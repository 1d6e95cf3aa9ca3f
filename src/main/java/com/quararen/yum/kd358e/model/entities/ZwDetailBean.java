/*
 * Holds a response with an integer code and one detail block made of a main-info record, a list of
 * text and value pairs, a list of required materials, notice and condition text and a list of
 * flowchart strings. DataBean and every type nested in it implement Serializable, so the whole
 * detail block can be put wherever Java serialization is required, for example an Intent extra.
 * The outer ZwDetailBean does not implement it, so only getData() can be passed that way. Each
 * field is exposed only through a getter.
 */
package com.quararen.yum.kd358e.model.entities;

import java.io.Serializable;
import java.util.List;

public class ZwDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private MaininfoBean maininfo;
        /**
         * Ordered text and value pairs, so a screen can show them as labelled rows in list order.
         */
        private List<BaseBean> base;
        /**
         * One entry per material; each one may link to several templates.
         */
        private List<MeterialBean> meterial;
        private String notice;
        private String condition;
        /**
         * Plain strings, kept in list order.
         */
        private List<String> flowchart;

        public MaininfoBean getMaininfo() {
            return maininfo;
        }

        public List<BaseBean> getBase() {
            return base;
        }

        public List<MeterialBean> getMeterial() {
            return meterial;
        }

        public String getNotice() {
            return notice;
        }

        public String getCondition() {
            return condition;
        }

        public List<String> getFlowchart() {
            return flowchart;
        }

        public static class MaininfoBean implements Serializable {
            private String title;
            private String zwh_jbxx_sszt;
            private String zwh_jbxx_dxccs;
            private String zwh_jbxx_bldd;
            private String zwh_kzxx_ckmc;
            private String zwh_kzxx_ckdh;
            /**
             * The only numeric field in the main-info record; every other field is a string.
             */
            private int ymh_id;

            public String getTitle() {
                return title;
            }

            public String getZwh_jbxx_sszt() {
                return zwh_jbxx_sszt;
            }

            public String getZwh_jbxx_dxccs() {
                return zwh_jbxx_dxccs;
            }

            public String getZwh_jbxx_bldd() {
                return zwh_jbxx_bldd;
            }

            public String getZwh_kzxx_ckmc() {
                return zwh_kzxx_ckmc;
            }

            public String getZwh_kzxx_ckdh() {
                return zwh_kzxx_ckdh;
            }

            public int getYmh_id() {
                return ymh_id;
            }
        }

        public static class BaseBean implements Serializable {
            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }

        public static class MeterialBean implements Serializable {
            private String name;
            /**
             * Held as a String and not an int, so a non-numeric value such as a word or a range
             * passes through unchanged.
             */
            private String count;
            /**
             * Also a String, so callers compare its text and do not read it as a boolean.
             */
            private String must;
            private List<TemplateLinksBean> templateLinks;

            public String getName() {
                return name;
            }

            public String getCount() {
                return count;
            }

            public String getMust() {
                return must;
            }

            public List<TemplateLinksBean> getTemplateLinks() {
                return templateLinks;
            }

            public static class TemplateLinksBean implements Serializable {
                /**
                 * The only field of a template link, which is read through getHref().
                 */
                private String href;

                public String getHref() {
                    return href;
                }
            }
        }
    }
}
