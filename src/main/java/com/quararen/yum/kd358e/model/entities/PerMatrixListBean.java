/*
 * Read-only three-level shape: a list of DataBean entries, each with a long update_time and a
 * ContentBean, which in turn holds a list of NewsItemBean title and thumb_url pairs. Reaching an
 * item's title takes getData, getContent, getNews_item and getTitle in that order. Any level may
 * be null when unset, so each step needs a check.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class PerMatrixListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long update_time;
        private ContentBean content;

        public long getUpdate_time() {
            return update_time;
        }

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private List<NewsItemBean> news_item;

            public List<NewsItemBean> getNews_item() {
                return news_item;
            }

            public static class NewsItemBean {
                private String title;
                private String thumb_url;

                public String getTitle() {
                    return title;
                }

                public String getThumb_url() {
                    return thumb_url;
                }
            }
        }
    }
}
