package com.quararen.yum.kd358e.module.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.FeekBackBean;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报：选一个原因，连同文章 id 和链接作为一条反馈提交
 */
public final class ReportDialog {

    public static AlertDialog create(final Context context, final long id, final String url) {
        final String[] reasons = context.getResources().getStringArray(R.array.report_reasons);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.report)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 内容放在请求路径里，链接中的 / 不能原样出现，先做 URL 编码
                        String content = reasons[which] + " " + (id > 0 ? id + " " : "") + Uri.encode(url);
                        Network.getMeApi().submitFeekBack(context.getString(R.string.report), content)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<FeekBackBean>() {
                                    @Override
                                    public void accept(FeekBackBean bean) throws Exception {
                                        BaseApplication.showToastShort(context.getString(bean.getCode() == 1
                                                ? R.string.report_success : R.string.msg_submit_fail));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        BaseApplication.showToastShort(context.getString(R.string.tip_network_error));
                                    }
                                });
                    }
                })
                .create();
    }
}
