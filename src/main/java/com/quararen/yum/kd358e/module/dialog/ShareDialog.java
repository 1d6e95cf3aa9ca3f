package com.quararen.yum.kd358e.module.dialog;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.open.bean.Share;
import com.quararen.yum.open.factory.OpenBuilder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享面板：new ShareDialog(activity).type(0).title(..).content(..).imageUrl(..).url(..).with() 后 show()。
 * 分享到微信好友、朋友圈、微博、QQ；“更多”面板另有字体大小和举报，经 ShareItemClickListener 交给页面。
 */
public class ShareDialog extends BottomSheetDialog implements View.OnClickListener, OpenBuilder.Callback {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

    public interface ShareItemClickListener {
        void onChangeFontSize();

        void onReportMenuClick();
    }

    private final Activity mActivity;
    private final Share mShare = new Share();
    private ShareItemClickListener mItemClickListener;

    public ShareDialog(Activity activity) {
        this(activity, false);
    }

    /**
     * @param more 为 true 时显示字体大小和举报
     */
    public ShareDialog(Activity activity, boolean more) {
        super(activity);
        mActivity = activity;
        setContentView(R.layout.dialog_share);
        int[] ids = {R.id.tv_share_wechat, R.id.tv_share_timeline, R.id.tv_share_weibo, R.id.tv_share_qq,
                R.id.tv_font_size, R.id.tv_report, R.id.tv_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.ll_more).setVisibility(more ? View.VISIBLE : View.GONE);
    }

    /**
     * 分享类型，目前只有网页（0）
     */
    public ShareDialog type(int type) {
        return this;
    }

    public ShareDialog title(String title) {
        mShare.setTitle(title);
        return this;
    }

    public ShareDialog content(String content) {
        mShare.setContent(content);
        return this;
    }

    public ShareDialog imageUrl(String imageUrl) {
        mShare.setImageUrl(imageUrl);
        return this;
    }

    public ShareDialog url(String url) {
        mShare.setUrl(url);
        return this;
    }

    public ShareDialog with() {
        mShare.setAppName(getContext().getString(R.string.app_name));
        mShare.setBitmapResID(R.mipmap.ic_launcher);
        return this;
    }

    public void setItemClickListener(ShareItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            OpenBuilder.with(mActivity).useWechat(WECHAT_APP_ID).shareSession(mShare, this);
        } else if (id == R.id.tv_share_timeline) {
            OpenBuilder.with(mActivity).useWechat(WECHAT_APP_ID).shareTimeLine(mShare, this);
        } else if (id == R.id.tv_share_weibo) {
            OpenBuilder.with(mActivity).useWeibo(WEIBO_APP_KEY).share(mShare, this);
        } else if (id == R.id.tv_share_qq) {
            OpenBuilder.with(mActivity).useTencent(TENCENT_APP_ID).share(mShare, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {
                }
            }, this);
        } else if (id == R.id.tv_font_size) {
            if (mItemClickListener != null) mItemClickListener.onChangeFontSize();
        } else if (id == R.id.tv_report) {
            if (mItemClickListener != null) mItemClickListener.onReportMenuClick();
        }
    }

    @Override
    public void onSuccess() {
        BaseApplication.showToastShort(getContext().getString(R.string.share_success));
    }

    @Override
    public void onFailed() {
        BaseApplication.showToastShort(getContext().getString(R.string.share_hint));
    }
}
