/*
 * Provides a panel of four share icons for a news item. setNewsBean has to run before any icon is
 * tapped: it stores the activity and the item, then builds a Share from the title, the full link,
 * a tag-stripped summary and the first image, and starts a background thumbnail load. A tap picks
 * the target from the view id, shows a progress dialog and hands the Share to OpenBuilder, with
 * this class passed as the callback. onSuccess and onFailed, and for the QQ icon the IUiListener
 * as well, close the dialog; onSuccess also reports the share to the backend.
 */
package com.quararen.yum.kd358e.module.news.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.AppOperator;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.open.bean.Share;
import com.quararen.yum.open.factory.OpenBuilder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;

public class ShareView extends LinearLayout implements View.OnClickListener, OpenBuilder.Callback {
    private ImageView mIvWechatfriends;
    private ImageView mIvWechat;
    private ImageView mIvSinaweibo;
    private ImageView mIvQq;

    /**
     * Remains null until setShare receives a non-empty title and link.
     */
    private Share mShare;
    private Activity mActivity;
    private NewsDetail.DataBean newsBean;
    /**
     * Created on first use and cleared by hideWaitDialog, so the next showWaitDialog call builds a
     * fresh one.
     */
    private ProgressDialog mDialog;


    public ShareView(Context context) {
        super(context);
        init(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_share_pannal, this, true);
        mIvWechatfriends = (ImageView) findViewById(R.id.iv_wechatfriends);
        mIvWechat = (ImageView) findViewById(R.id.iv_wechat);
        mIvSinaweibo = (ImageView) findViewById(R.id.iv_sinaweibo);
        mIvQq = (ImageView) findViewById(R.id.iv_qq);

        mIvWechatfriends.setOnClickListener(this);
        mIvWechat.setOnClickListener(this);
        mIvSinaweibo.setOnClickListener(this);
        mIvQq.setOnClickListener(this);
    }

    /**
     * The link goes through StringUtils.fullUrl, while the content is passed on raw and summarised
     * in setShare.
     */
    public void setNewsBean(Activity mActivity, NewsDetail.DataBean newsBean) {
        this.mActivity = mActivity;
        this.newsBean = newsBean;

        String title = newsBean.getTitle();
        String webUrl = newsBean.getLink();
        String content = this.newsBean.getContent();
        webUrl = StringUtils.fullUrl(webUrl);
        setShare(title, content, webUrl);

    }

    /**
     * Returns without building a Share when the title or link is empty or no item is set.
     */
    private void setShare(String title, String content, String webUrl) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(webUrl) || newsBean == null) {
            return;
        }
        String image = null;
        String desc = "";
        if (content == null) {
            content = "";
        }
        // Only the first image is used, both as the share image URL and as the thumbnail source.
        if (newsBean.getImages().size() > 0)
            image = newsBean.getImages().get(0);

        content = content.trim();
        String summary;
        // Example: a 300-character HTML body has its tags stripped, then is cut to 55 characters
        // if it is still longer. A 40-character body is only stripped. Stripping can bring long
        // content under 55, which is why the length is checked again afterwards.
        if (content.length() > 55) {
            summary = HTMLUtil.delHTMLTag(content);
            if (summary.length() > 55) {
                summary = StringUtils.getSubString(0, 55, summary);
            }
        } else {
            summary = HTMLUtil.delHTMLTag(content);
        }
        // An empty summary leaves desc as the empty string.
        if (!TextUtils.isEmpty(summary)) {
            desc = summary;
        }

        mShare = new Share();
        mShare.setAppName(getResources().getString(R.string.app_name));
        mShare.setImageUrl(image);
        if (!TextUtils.isEmpty(image)) {
            // Copied into a final local so the anonymous Runnable can capture it.
            final String finalImage = image;
            // load the thumbnail off the main thread
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // get() blocks until Glide has decoded a 100x100 bitmap. The bitmap is set
                        // on mShare after setShare has returned, so a tap before then hands over a
                        // Share with no thumbnail set.
                        Bitmap bitmap = Glide.with(getContext())
                                .load(finalImage)
                                .asBitmap()
                                .into(100, 100).get();
                        mShare.setThumbBitmap(bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        mShare.setTitle(title);
        mShare.setContent(desc);
        mShare.setUrl(webUrl);
        mShare.setAppShareIcon(R.mipmap.ic_launcher);
        // A resource id of 0 means none was set, so the launcher icon is used only in that case.
        if (mShare.getBitmapResID() == 0) {
            mShare.setBitmapResID(R.mipmap.ic_launcher);
        }
    }

    private Share getShare() {
        return mShare;
    }

    @Override
    public void onClick(View v) {
        // Taps on any id not matched by a case do nothing.
        Share share = getShare();
        switch (v.getId()) {
            case R.id.iv_wechatfriends:
                // The dialog opens before the share starts and is closed by onSuccess or onFailed
                // through this callback.
                showWaitDialog(R.string.login_wechat_hint);
                OpenBuilder.with(mActivity)
                        .useWechat("YOUR_WECHAT_APP_ID")
                        .shareTimeLine(share, this);
                break;

            case R.id.iv_wechat:
                showWaitDialog(R.string.login_wechat_hint);
                OpenBuilder.with(mActivity)
                        .useWechat("YOUR_WECHAT_APP_ID")
                        .shareSession(share, this);
                break;

            case R.id.iv_sinaweibo:
                showWaitDialog(R.string.login_weibo_hint);
                OpenBuilder.with(mActivity)
                        .useWeibo("YOUR_WEIBO_APP_KEY")
                        .share(share, this);
                break;

            case R.id.iv_qq:
                showWaitDialog(R.string.login_tencent_hint);
                // Passes both an IUiListener, whose three outcomes each close the dialog, and this
                // class as the OpenBuilder callback.
                OpenBuilder.with(mActivity)
                        .useTencent("YOUR_TENCENT_APP_ID")
                        .share(share, new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                hideWaitDialog();
                            }

                            @Override
                            public void onError(UiError uiError) {
                                hideWaitDialog();
                                // Only the error outcome shows a toast; a cancel closes the dialog
                                // without one.
                                BaseApplication.showToast(R.string.share_hint, 0);
                            }

                            @Override
                            public void onCancel() {
                                hideWaitDialog();
                            }
                        }, this);
                break;
        }
    }


    /**
     * Builds the dialog from mActivity, so setNewsBean must already have run. The message is
     * replaced on every call.
     */
    private ProgressDialog showWaitDialog(int resid) {
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(mActivity);
        }
        mDialog.setMessage(mActivity.getResources().getString(resid));
        mDialog.show();
        return mDialog;
    }

    private void hideWaitDialog() {
        // The field is cleared before cancel, so a second hide finds null and does nothing, and
        // exceptions thrown by cancel are only printed.
        ProgressDialog dialog = mDialog;
        if (dialog != null) {
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed() {
        hideWaitDialog();
    }

    @Override
    public void onSuccess() {
        // Reports the completed share to the backend, ignoring the reply and only printing errors.
        // The dialog is hidden right away instead of waiting for this request.
        Network.getMeApi()
                .share("358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean data) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        hideWaitDialog();
    }
}
