/*
 * Shows a rotating list of hot-news titles, fetched as soon as the view is constructed. The
 * request runs on the RxJava io scheduler and delivers its result on the main thread. A response
 * with code 1 replaces the ViewFlipper's children with one clickable title row per item and starts
 * flipping every five seconds. The live request is kept in mDisposable so unsubscribe() can cancel
 * it, and requestHotNews calls unsubscribe first so a new request replaces an earlier one.
 */
package com.quararen.yum.kd358e.module.news.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HotNewsView extends LinearLayout{
    private ViewFlipper mViewflipper;
    private Disposable mDisposable;

    public HotNewsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The flipper is looked up before the request starts, so the field is already set when the
     * main-thread callback writes into it.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_hot, this, true);
        mViewflipper = (ViewFlipper) findViewById(R.id.view_flipper);
        requestHotNews();
    }

    private void requestHotNews() {
        // Drops any request still in flight, so two responses can't both rebuild the flipper.
        unsubscribe();
        mDisposable = Network.getNewsApi()
                .getHotNews("58",1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsItem>() {
                    @Override
                    public void accept(NewsItem data) throws Exception {
                        // A null response or any code other than 1 leaves the current titles and
                        // flipping state as they were.
                        if (data != null && data.getCode() == 1) {
                            // Clearing first makes a repeated response replace the rows instead of
                            // appending to them.
                            mViewflipper.removeAllViews();

                            for (int i=0; i<data.getData().size(); i++) {
                                // Declared final so the click listener below captures this row's
                                // own item.
                                final NewsItem.DataBean newsModle = data.getData().get(i);
                                // Inflated with no parent; the flipper supplies default layout
                                // params when addView adds the row.
                                View item_flipper = LayoutInflater.from(getContext()).inflate(R.layout.item_flipper, null);
                                TextView mItemTitle = (TextView) item_flipper.findViewById(R.id.item_title);
                                mItemTitle.setText(newsModle.getTitle());
                                mViewflipper.addView(item_flipper);

                                item_flipper.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (newsModle != null) {
                                            NewsItem.enterNews(v.getContext(), newsModle);
                                        }
                                    }
                                });
                            }
                            // The interval is in milliseconds, so each title stays for five
                            // seconds before the next one slides in.
                            mViewflipper.setFlipInterval(5000);
                            mViewflipper.startFlipping();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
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
