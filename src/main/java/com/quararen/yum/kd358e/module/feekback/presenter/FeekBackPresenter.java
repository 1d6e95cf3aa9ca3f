package com.quararen.yum.kd358e.module.feekback.presenter;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.FeekBackBean;
import com.quararen.yum.kd358e.module.feekback.contrack.FeekBackContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 提交用户反馈
 */
public class FeekBackPresenter {
    private final FeekBackContract.FeekBack mView;

    public FeekBackPresenter(FeekBackContract.FeekBack view) {
        this.mView = view;
    }

    public void SubmitFeekBack(String title, String content) {
        Network.getMeApi().submitFeekBack(title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeekBackBean>() {
                    @Override
                    public void accept(FeekBackBean bean) throws Exception {
                        if (bean.getCode() == 1) {
                            mView.onSubmitSuccess(BaseApplication.getInstance().getString(R.string.msg_submit_success));
                        } else {
                            mView.onSubmitFail(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onSubmitFail(BaseApplication.getInstance().getString(R.string.tip_network_error));
                    }
                });
    }
}
