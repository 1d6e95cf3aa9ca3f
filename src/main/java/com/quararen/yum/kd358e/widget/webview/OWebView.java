/*
 * Shows an article body. loadDetailDataAsync wraps the server's HTML fragment into a full page on
 * another thread, then loads it on the UI thread with the app's root URL as base. When the page
 * finishes, the saved font size is applied and the pending finish callback runs once. Touch-down
 * coordinates are kept so that a long press on an image can report where it happened along with
 * the hit-test data. Every link the page tries to follow goes to the in-app browser instead.
 */
package com.quararen.yum.kd358e.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.AppOperator;
import com.quararen.yum.kd358e.utils.FontSizeUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

/**
 * 详情正文：把服务器给的 html 片段包成完整页面（图片按屏宽缩放）后加载，加载完按保存的字号设置正文，
 * 再回调调用者；长按图片把图片地址交给 OnSelectItemListener；正文里的链接在应用内浏览器打开。
 */
public class OWebView extends WebView implements View.OnLongClickListener {

    public interface OnSelectItemListener {
        void onSelected(int type, int x, int y, String url);
    }

    private OnSelectItemListener mSelectItemListener;
    /**
     * Set by loadDetailDataAsync and consumed by the next onPageFinished. A later call made before
     * that page finishes replaces it.
     */
    private Runnable mFinishCallback;
    private int mTouchX;
    private int mTouchY;

    @SuppressLint("SetJavaScriptEnabled")
    public OWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        setOnLongClickListener(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrl(FontSizeUtils.getFontSize(FontSizeUtils.getSaveFontSizeIndex()));
                if (mFinishCallback != null) {
                    // Clearing the field before running has two effects: the callback can start
                    // another load with its own callback without that one being wiped, and a
                    // repeated onPageFinished cannot run it twice.
                    Runnable callback = mFinishCallback;
                    mFinishCallback = null;
                    callback.run();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UIHelper.openInternalBrowser(getContext(), url);
                // Returning true keeps the WebView itself from navigating, so the article page
                // stays loaded.
                return true;
            }
        });
    }

    public void setSelectItemListener(OnSelectItemListener listener) {
        mSelectItemListener = listener;
    }

    public void loadDetailDataAsync(String content) {
        loadDetailDataAsync(content, null);
    }

    /**
     * @param finishCallback 页面加载完成后在主线程执行，可为 null
     */
    public void loadDetailDataAsync(final String content, Runnable finishCallback) {
        mFinishCallback = finishCallback;
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                // A null fragment gives an empty body. For example, "<p>hi</p>" becomes the body
                // of a page whose images are capped at the screen width and keep their aspect
                // ratio.
                final String html = "<html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                        + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                        + "</head><body>" + (content == null ? "" : content) + "</body></html>";
                // post moves the load back to the UI thread, where WebView calls must happen.
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadDataWithBaseURL(Network.YUM_ROOT_URL, html, "text/html", "UTF-8", null);
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event is kept: a long click carries no position, so onLongClick reports
        // the point where the press began.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchX = (int) event.getX();
            mTouchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onLongClick(View v) {
        HitTestResult result = getHitTestResult();
        if (mSelectItemListener != null && result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            mSelectItemListener.onSelected(result.getType(), mTouchX, mTouchY, result.getExtra());
            return true;
        }
        // False leaves the long press to the view's default handling.
        return false;
    }
}
