/*
 * Asks the server for the latest Android version and compares its version code with the installed
 * one. checkUpdate can show a waiting dialog, runs the request on an IO thread and handles the
 * answer on the main thread, and both callbacks dismiss the dialog first. A newer code opens a
 * confirm dialog whose download button passes the link to DownloadManager. isHasShow decides
 * whether the up-to-date and failure cases show a toast.
 */
package com.quararen.yum.kd358e.module.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.VersionBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.DownloadManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 检查更新：服务器版本比本机新时提示下载
 */
public class CheckUpdateManager {

    private Activity mActivity;
    private boolean mIsShowDialog;
    /**
     * Created only when mIsShowDialog is true; otherwise it stays null and hideWaitDialog skips
     * it.
     */
    private ProgressDialog mWaitDialog;

    /**
     * @param isShowDialog 检查时显示等待框
     */
    public CheckUpdateManager(Activity activity, boolean isShowDialog) {
        mActivity = activity;
        mIsShowDialog = isShowDialog;
    }

    /**
     * @param isHasShow 已是最新版本时也提示
     */
    public void checkUpdate(final boolean isHasShow) {
        if (mIsShowDialog) {
            mWaitDialog = DialogHelper.getProgressDialog(mActivity, "正在检查新版本...");
            mWaitDialog.show();
        }
        Network.getOtherApi().getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionBean>() {
                    @Override
                    public void accept(VersionBean bean) throws Exception {
                        hideWaitDialog();
                        // Example: a server code of 12 against an installed 11 opens the dialog;
                        // 11 against 11, or a response code other than 1, counts as up to date.
                        if (bean.getCode() == 1 && bean.getData().getAndroid_versionCode() > getVersionCode()) {
                            showUpdateDialog(bean.getData());
                        } else if (isHasShow) {
                            BaseApplication.showToast("已经是最新版本了");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideWaitDialog();
                        if (isHasShow) {
                            BaseApplication.showToast("检查更新失败");
                        }
                    }
                });
    }

    private void showUpdateDialog(final VersionBean.DataBean version) {
        // The response can arrive after the user has left the screen, so no dialog is shown on a
        // finishing activity.
        if (mActivity.isFinishing()) return;
        DialogHelper.getConfirmDialog(mActivity, "发现新版本 " + version.getAndroid_versionName(), version.getAndroid_content(),
                "以后再说", "下载", true, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The saved file is named from the package name, an underscore and the
                        // version name.
                        DownloadManager.getDownloadManager().downloadFile(mActivity, version.getAndroid_url(),
                                mActivity.getPackageName() + "_" + version.getAndroid_versionName());
                    }
                }).show();
    }

    private int getVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reports 0, so any positive server version code counts as newer.
            return 0;
        }
    }

    private void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }
}
