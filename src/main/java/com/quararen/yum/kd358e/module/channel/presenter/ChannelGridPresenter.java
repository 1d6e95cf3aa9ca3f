/*
 * Loads the child columns of one column id for a grid view, first from a local JSON cache and then
 * from the network on refresh. loadCache reads the cache synchronously and passes it to the view.
 * onRefreshing cancels the running request, fetches the category list off the main thread, and
 * hands it on the main thread to setListData, which saves a successful result and updates the
 * view. Every network result or error ends with onComplete so the view can leave its refreshing
 * state. onLoadMore does nothing, so the list has a single page.
 */
package com.quararen.yum.kd358e.module.channel.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.NewsCateBean;
import com.quararen.yum.kd358e.module.channel.contract.ChannelGridContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChannelGridPresenter implements ChannelGridContract.Presenter {

    private static final String CACHE_NAME = "channel_list_";
    private final ChannelGridContract.View mView;

    /**
     * The latest category request; each onRefreshing replaces it, and unsubscribe cancels it.
     */
    private Disposable mDisposable;
    private int cid;


    public ChannelGridPresenter(int cid, @NonNull ChannelGridContract.View mView) {
        this.mView = mView;
        this.cid = cid;
        // Registers this presenter with the view inside the constructor, so callers do not need to
        // call setPresenter themselves.
        mView.setPresenter(this);
    }

    @Override
    public void loadCache() {
        NewsCateBean cateBean = (NewsCateBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + cid, NewsCateBean.class);
        // A null result leaves the view untouched.
        if (cateBean != null) {
            mView.onRefreshSuccess(cateBean.getData());
            mView.onComplete();
        }
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onRefreshing() {
        unsubscribe();
        mDisposable = Network.getAllCategoryApi().getNewsCategory("" + cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore() {

    }

    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
            // A failed request is shown as the end of the list, not as an error message.
            mView.showNotMore();
            mView.onComplete();
        }
    };
    @NonNull
    Consumer<NewsCateBean> mConsumer = new Consumer<NewsCateBean>() {
        @Override
        public void accept(@NonNull NewsCateBean bean) throws Exception {
            setListData(bean);
        }
    };

    private void setListData(NewsCateBean bean) {
        // Only code 1 counts as success; a null bean or any other code shows the end-of-list state
        // and leaves the cache untouched.
        if (bean != null && bean.getCode() == 1) {
            CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + cid + ".json", bean);
            mView.onRefreshSuccess(bean.getData());
            // A successful but empty list is still saved and shown, then marked as having no more
            // items.
            if (bean.getData().size() == 0) {
                mView.showNotMore();
            }
        } else {
            mView.showNotMore();
        }
        mView.onComplete();
    }
}
