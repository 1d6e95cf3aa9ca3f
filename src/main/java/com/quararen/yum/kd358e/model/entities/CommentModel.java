/*
 * Parsed comment thread of top-level DataBean entries, each with author avatar and nickname, time,
 * likes, content and a replyList of ReplyListBean entries. Replies repeat the same fields but have
 * no list of their own, so only one level of nesting is represented.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class CommentModel {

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
        private String from_avatar;
        private String from_nickname;
        private long create_time;
        /**
         * Defaults to 0 when absent.
         */
        private int likes;
        private String content;
        /**
         * Null or empty when an entry has no replies; callers must check before iterating.
         */
        private List<ReplyListBean> replyList;

        public int getId() {
            return id;
        }

        public String getFrom_avatar() {
            return from_avatar;
        }

        public String getFrom_nickname() {
            return from_nickname;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getLikes() {
            return likes;
        }

        public String getContent() {
            return content;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        /**
         * Same fields as DataBean minus replyList, so a reply to a reply has no field to be parsed
         * into.
         */
        public static class ReplyListBean {
            private int id;
            private String from_avatar;
            private String from_nickname;
            private long create_time;
            private int likes;
            private String content;

            public int getId() {
                return id;
            }

            public String getFrom_avatar() {
                return from_avatar;
            }

            public String getFrom_nickname() {
                return from_nickname;
            }

            public long getCreate_time() {
                return create_time;
            }

            public int getLikes() {
                return likes;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
