/*
 * Started service that asks the presenter for the launch image once per start, and stops itself
 * when showGetLaunchImage is called back.
 */
package com.quararen.yum.kd358e.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quararen.yum.kd358e.service.contract.UpdataLaunchContract;
import com.quararen.yum.kd358e.service.presenter.UpdataLaunchPresenter;

/**
 * 更新启动广告（下次启动时显示），完成后停止
 */
public class UpdateLaunchService extends Service implements UpdataLaunchContract.View {

    private UpdataLaunchPresenter mPresenter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mPresenter == null) {
            // Created on the first start and reused on later ones.
            mPresenter = new UpdataLaunchPresenter(this, this);
        }
        mPresenter.getLaunchImage();
        // Not restarted by the system if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void showGetLaunchImage() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
