/*
 * Shows a like icon and like count for a news item and sends a like request when its layout is
 * tapped. setNewsBean fills the initial state: it highlights the icon when the item already has
 * likes and shows the count. A tap cancels any pending request, sends onZan on the io scheduler
 * and handles the reply on the main thread. A reply with code 1 highlights the icon and shows the
 * stored count plus one, and any error shows a toast. The request is kept in mDisposable so
 * unsubscribe() can cancel it.
 */
package com.quararen.yum.kd358e.module.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ZanView extends LinearLayout {


    private ImageView zanImg;
    private TextView zanNumber;
    private NewsDetail.DataBean newsBean;
    private RelativeLayout zanLayout;
    /**
     * Holds the latest like request so a later tap or unsubscribe() can cancel it.
     */
    private Disposable mDisposable;

    public ZanView(Context context) {
        super(context);
        init(context);
    }

    public ZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_zan_pannal, this, true);
        zanLayout = (RelativeLayout) findViewById(R.id.zan_layout);
        zanImg = (ImageView) findViewById(R.id.zan_img);
        zanNumber = (TextView) findViewById(R.id.zan_number);
        zanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setNewsBean are ignored.
                if (newsBean != null) {
                    // Cancels an earlier pending request, so only the latest tap's reply updates
                    // the view.
                    unsubscribe();
                    mDisposable = Network.getNewsApi()
                            .onZan(newsBean.getId(), 1, "358")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseBean>() {
                                @Override
                                public void accept(BaseBean data) throws Exception {
                                    // Any reply other than code 1 leaves the icon and count
                                    // unchanged.
                                    if (data != null && data.getCode() == 1) {
                                        zanImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan_hover));
                                        // Example: an item stored with 4 likes shows 5 after a
                                        // successful tap. The stored count stays 4, so a later
                                        // success shows 5 again.
                                        zanNumber.setText((newsBean.getLikes() + 1) + "人点赞");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Network and parsing errors alike show this fixed toast and
                                    // leave the view unchanged.
                                    BaseApplication.showToast("请求数据发生异常");
                                }
                            });
                }
            }
        });
    }

    public void setNewsBean(NewsDetail.DataBean newsBean) {
        this.newsBean = newsBean;
        // Zero likes leaves the icon as it currently is; only a positive count switches it to the
        // highlighted image.
        if (newsBean.getLikes() > 0) {
            zanImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan_hover));
        }
        zanNumber.setText(this.newsBean.getLikes() + "人点赞");
    }

    /**
     * Can be called any number of times; a null or already disposed subscription is left alone.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
