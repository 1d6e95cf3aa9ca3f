/*
 * Supplies the category list for a news pager keyed by an id. It prefers a JSON cache read through
 * CacheManager and falls back to a network request. getCategory first calls loadCache, which fills
 * the shared mCategoryEntityList field; a non-empty list goes straight to the view. Otherwise a
 * request runs on the io scheduler and its result is delivered on the Android main thread. Server
 * results are saved under the same key before the view is shown, so the next call for that id
 * skips the network. unsubscribe cancels the pending request.
 */
package com.quararen.yum.kd358e.module.ymh.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.YmhNewsCateBean;
import com.quararen.yum.kd358e.module.ymh.contract.NewsPagerContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerPresenter implements NewsPagerContract.Presenter {

    private NewsPagerContract.View mView;

    /**
     * Shared between loadCache and the request callbacks and overwritten on every load, so it only
     * reflects the latest id asked for.
     */
    private List<YmhNewsCateBean.DataBean> mCategoryEntityList;

    /**
     * Handle of the current category request, kept so a new request or unsubscribe can cancel it.
     */
    private Disposable mDisposable;

    public NewsPagerPresenter(NewsPagerContract.View view) {
        this.mView = view;
    }


    /**
     * Key prefix with the id appended; for example, id 5 gives "category_list_ymh_5", so each id
     * has its own cache entry.
     */
    private static final String CACHE_NAME = "category_list_ymh_";

    @Override
    public void loadCache(int ymhId) {
        // Reads a list of DataBean from the JSON cache, and the unchecked cast relies on
        // readListJson returning that type. The field may be left null when nothing is cached,
        // which getCategory checks.
        mCategoryEntityList = (List<YmhNewsCateBean.DataBean>) CacheManager
                .readListJson(BaseApplication.getInstance(), CACHE_NAME + ymhId, YmhNewsCateBean.DataBean.class);
    }

    @Override
    public void getCategory(final int ymhId) {
        loadCache(ymhId);
        // An empty cached list counts as a miss, so a fetch is made.
        if (mCategoryEntityList != null && mCategoryEntityList.size() > 0 ) {
            mView.initPager(mCategoryEntityList);
        } else {
            // Cancels any earlier request so two responses cannot both call initPager.
            unsubscribe();
            mDisposable = Network.getYmh2Api().getNewsCategory(ymhId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<YmhNewsCateBean>() {
                        @Override
                        public void accept(YmhNewsCateBean newsBean) throws Exception {
                            // Error code 1 is treated as success; any other code, or a null body,
                            // goes to the else branch.
                            if (newsBean != null && newsBean.getResult().getErrorCode() == 1) {
                                if (newsBean.getData().size() > 0) {
                                    mCategoryEntityList = newsBean.getData();
                                } else {
                                    // When the server returns an empty list, a one-item list with
                                    // id 0 and a fixed name is built so the pager always has a
                                    // page. It is cached like a real result.
                                    YmhNewsCateBean.DataBean newsCategory = new YmhNewsCateBean.DataBean();
                                    newsCategory.setId(0);
                                    newsCategory.setName("新闻");
                                    mCategoryEntityList = new ArrayList<>();
                                    mCategoryEntityList.add(newsCategory);
                                }
                                CacheManager.saveToJson(BaseApplication
                                                .getInstance(), CACHE_NAME + ymhId,
                                        mCategoryEntityList);
                                mView.initPager(mCategoryEntityList);
                            }else {
                                // Builds the same single-category list as the empty case and
                                // caches it too, so later calls for this id read it instead of
                                // asking the network.
                                YmhNewsCateBean.DataBean newsCategory = new YmhNewsCateBean.DataBean();
                                newsCategory.setId(0);
                                newsCategory.setName("新闻");
                                mCategoryEntityList = new ArrayList<>();
                                mCategoryEntityList.add(newsCategory);
                                CacheManager.saveToJson(BaseApplication
                                                .getInstance(), CACHE_NAME + ymhId,
                                        mCategoryEntityList);
                                mView.initPager(mCategoryEntityList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a request failure the single default category is shown but not
                            // saved, so the next getCategory call for this id tries the network
                            // again.
                            YmhNewsCateBean.DataBean newsCategory = new YmhNewsCateBean.DataBean();
                            newsCategory.setId(0);
                            newsCategory.setName("新闻");
                            mCategoryEntityList = new ArrayList<>();
                            mCategoryEntityList.add(newsCategory);
                            mView.initPager(mCategoryEntityList);
                        }
                    });
        }
    }

    @Override
    public void unsubscribe() {
        // Skips a null handle (nothing requested yet) and one already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
