/*
 * Shows the user's collected news as a paged list: requestData fetches one page from the me API on
 * an IO thread, unwraps it on the main thread and hands the list to the inherited mConsumer, and a
 * tap turns the chosen entry into a news item and opens it. The one mDisposable is shared by
 * requestData, unsubscribe and onDestroy: each request disposes the one before it before storing
 * its own, and onDestroy disposes whatever is still pending. Both isNeedEmptyView and isNeedCache
 * answer false to the base class.
 */
package com.quararen.yum.kd358e.module.me.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.CollectionBean;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.me.adapter.CollectItemAdapter;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的收藏
 */

public class CollectionFragment extends BaseRecyclerViewFragment<CollectionBean.DataBean> {
    /**
     * Subscription of the latest page request; null until the first requestData, then replaced on
     * every call.
     */
    private Disposable mDisposable;

    public static Fragment instantiate() {
        return new CollectionFragment();
    }

    // 初始化信息
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    // 请求数据
    @Override
    protected void requestData() {
        // The base class's part runs first; the older request is then disposed, so a slow earlier
        // page can no longer be delivered after the new one.
        super.requestData();
        unsubscribe();
        // mPage and PAGE_SIZE are inherited; because observeOn comes before map, the unwrapping
        // below and both consumers run on the main thread while the call itself runs on the IO
        // scheduler.
        mDisposable = Network.getMeApi()
                .getCollection(mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CollectionBean, List<CollectionBean.DataBean>>() {
                    @Override
                    public List<CollectionBean.DataBean> apply(CollectionBean collectionBean) throws Exception {
                        // A code of 1 means success; any other code yields null, which RxJava 2's
                        // map turns into a NullPointerException, so that page reaches
                        // mThrowableConsumer instead of mConsumer.
                        if (collectionBean.getCode() == 1) {
                            return collectionBean.getData();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(mConsumer, mThrowableConsumer);
    }


    // 返回一个adapter
    @Override
    protected BaseRecyclerAdapter<CollectionBean.DataBean> getRecyclerAdapter() {
        return new CollectItemAdapter(getContext(), 2);
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type
        // List<CollectionBean.DataBean>, which a plain class literal would lose to erasure.
        return new TypeToken<List<CollectionBean.DataBean>>(){}.getType();
    }

    // 条目点击
    @Override
    public void onItemClick(int position, long itemId) {
        // Returns early when the adapter gives no item for this position.
        CollectionBean.DataBean dataBean = mAdapter.getItem(position);
        if (dataBean == null) {
            return;
        }
        // Copies six fields of the collection entry into a fresh NewsItem.DataBean, with news_id
        // becoming its id, so the entry opens through the same NewsItem.enterNews path as a news
        // item.
        NewsItem.DataBean bean = new NewsItem.DataBean();
        bean.setId(dataBean.getNews_id());
        bean.setTitle(dataBean.getTitle());
        bean.setShow_type(dataBean.getShow_type());
        bean.setSkip_type(dataBean.getSkip_type());
        bean.setSkip_special_id(dataBean.getSkip_special_id());
        bean.setSkip_data(dataBean.getSkip_data());
        NewsItem.enterNews(getContext(), bean);
    }

    @Override
    protected boolean isNeedEmptyView() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    /**
     * Public so code outside the fragment can cancel the current request; does nothing before the
     * first request or once it is disposed.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the pending request is then disposed so no page result
        // reaches the consumers of a destroyed fragment.
        super.onDestroy();
        unsubscribe();
    }
}
