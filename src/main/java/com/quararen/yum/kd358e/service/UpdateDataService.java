/*
 * Started service that asks the presenter for the footer categories and the configuration at the
 * same time. It counts the two callbacks down in mPending and stops itself when both have arrived.
 */
package com.quararen.yum.kd358e.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quararen.yum.kd358e.service.contract.UpdataDataContract;
import com.quararen.yum.kd358e.service.presenter.UpdataDataPresenter;

/**
 * 更新底部TAB和应用配置，都完成后停止
 */
public class UpdateDataService extends Service implements UpdataDataContract.View {

    private UpdataDataPresenter mPresenter;
    /**
     * Number of callbacks still expected. For example, 2 at start, 1 after the first callback, and
     * 0 after the second, which triggers stopSelf.
     */
    private int mPending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The presenter is created once and reused when the service is started again.
        if (mPresenter == null) {
            mPresenter = new UpdataDataPresenter(this, this);
        }
        // Each start resets the count to 2 before both requests are sent.
        mPending = 2;
        mPresenter.getFootCate();
        mPresenter.getConfig();
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public void showGetFootCate() {
        onTaskDone();
    }

    @Override
    public void showGetConfig() {
        onTaskDone();
    }

    private void onTaskDone() {
        if (--mPending == 0) {
            stopSelf();
        }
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
