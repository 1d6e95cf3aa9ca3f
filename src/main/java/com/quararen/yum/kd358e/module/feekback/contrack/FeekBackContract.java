package com.quararen.yum.kd358e.module.feekback.contrack;

/**
 * 用户反馈
 */
public interface FeekBackContract {
    interface FeekBack {
        void onSubmitSuccess(String msg);

        void onSubmitFail(String msg);
    }
}
