/*
 * Holds one DataBean with two int counts, bmcount and replycount; getData returns null when unset.
 */
package com.quararen.yum.kd358e.model.entities;

public class WenzhengCount {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int bmcount;
        private int replycount;

        public int getBmcount() {
            return bmcount;
        }

        public int getReplycount() {
            return replycount;
        }
    }
}
