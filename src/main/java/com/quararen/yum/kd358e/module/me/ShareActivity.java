/*
 * Shows a QR code for an app download link. When the share control is clicked, it opens a share
 * dialog with the app name and that link, and reports an invite to the server. initWidget sets the
 * title, link, QR bitmap and dialog; click_share, wired by ShareActivity_ViewBinding, uses all of
 * them.
 */
package com.quararen.yum.kd358e.module.me;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.module.share.ShareDialog;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.QrCodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ShareActivity extends BackActivity {

    /**
     * Set by ShareActivity_ViewBinding from R.id.iv_erweima; receives the QR bitmap.
     */
    ImageView mIvErweima;

    private String mTitle;
    private String mUrl;

    //定义分享对话框
    protected ShareDialog mShareDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("分享");

        // The app name with "app" appended; for example an app_name of "News" gives "Newsapp".
        mTitle = getResources() .getString(R.string.app_name) + "app";

        mUrl = "http://www.appsite.example/download/index?appid=358";

        try {
            Bitmap createbitmap=null;
            // Encodes the same link as mUrl, written again as a literal, so changing one link
            // needs the other changed too.
            createbitmap = QrCodeUtils.Create2DCode("http://www.appsite.example/download/index?appid=358");

            mIvErweima.setImageBitmap(createbitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //初始化分享组件
        mShareDialog = new ShareDialog(ShareActivity.this);
    }

    /**
     * Package-private so the binding's click listener can call it.
     */
    void click_share(){
        // Nothing is shared when either text is empty; the values set in initWidget are both
        // non-empty.
        if(TextUtils.isEmpty(mTitle)||TextUtils.isEmpty(mUrl)){
            return;
        }
        //弹出分享对话
        mShareDialog.init(ShareActivity.this, mTitle, " ", mUrl);
        mShareDialog.show();

        // The invite call runs on the IO scheduler and reports on the main thread. Success is
        // ignored and failure only prints the stack trace, so the dialog shown above does not
        // depend on it.
        Network.getMeApi().invite("358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


}
