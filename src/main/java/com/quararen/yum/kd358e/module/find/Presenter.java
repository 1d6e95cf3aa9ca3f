/*
 * Supplies report categories to the view, preferring a disk cache over the network. getCategory
 * first loads the cached list, and a nonempty list goes straight to initPager. Otherwise any
 * earlier request is disposed and a new one runs on an IO thread; its result is delivered on the
 * main thread, cached, then passed to initPager. While the cache holds a nonempty list, no request
 * is made.
 */
package com.quararen.yum.kd358e.module.find;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Presenter implements Contract.Presenter {
    private static final String CACHE_NAME = "category_list_baoliao";
    private Contract.View mView;
    private List<BaoliaoCateBean.DataBean> mCategoryEntityList;

    public Presenter(Contract.View view) {
        mView = view;
    }

    @Override
    public void loadCache() {
        // A null or empty list from the cache sends getCategory to the network.
        mCategoryEntityList = (List) CacheManager.readListJson(BaseApplication.getInstance(), CACHE_NAME, BaoliaoCateBean.DataBean.class);
    }

    @Override
    public void getCategory() {
        loadCache();
        if (mCategoryEntityList != null && mCategoryEntityList.size() > 0) {
            mView.initPager(mCategoryEntityList);
        } else {
            // Disposing the previous request first keeps two responses from both calling
            // initPager.
            unsubscribe();
            mDisposable = Network.getBaoliaoApi()
                    .getBaoliaoCategory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaoliaoCateBean>() {
                        @Override
                        public void accept(BaoliaoCateBean pictureEntity) throws Exception {
                            // A null body or a code other than 1 is dropped, and so are errors in
                            // the handler below; either way the view is left without pages.
                            if (pictureEntity == null || pictureEntity.getCode() != 1)
                                return;
                            mCategoryEntityList = pictureEntity.getData();
                            CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME, mCategoryEntityList);
                            mView.initPager(mCategoryEntityList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
    }

    private Disposable mDisposable;

}
