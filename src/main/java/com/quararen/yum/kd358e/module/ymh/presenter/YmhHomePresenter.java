/*
 * Loads an info record for one id fixed at construction and manages a user relation to it, passing
 * each result to the view. getCache shows a YmhInfoBean from the JSON cache keyed by that id, if
 * present, and getInfo requests fresh data on the io scheduler with results on the main thread.
 * checkRelation, addUserRelation and delUserRelation share one disposable, so starting any of them
 * cancels whichever relation request is still pending. The info request has its own disposable, so
 * it runs independently. Failures only show a toast, and unsubscribe cancels both pending
 * requests.
 */
package com.quararen.yum.kd358e.module.ymh.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.YmhInfoBean;
import com.quararen.yum.kd358e.module.ymh.contract.YmhHomeContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class YmhHomePresenter implements YmhHomeContract.Presenter {

    private final YmhHomeContract.View mView;

    /**
     * Last info received from the network; getCache stores its result in a separate field.
     */
    private YmhInfoBean mBean;

    /**
     * Pending info request, separate from relation requests so both can run together.
     */
    private Disposable mDetialDisposable;

    /**
     * Shared by the three relation calls, so only the latest relation request stays live.
     */
    private Disposable mRelationDisposable;

    /**
     * Used for both the cache key and the info request.
     */
    private int mIdent;

    public YmhHomePresenter(YmhHomeContract.View mView, int ident) {
        this.mView = mView;
        this.mIdent = ident;
    }

    private YmhInfoBean mCacheBean;

    /**
     * Key prefix; for example, ident 12 reads "ymh_info_12".
     */
    private static final String CACHE_NAME = "ymh_info_";

    @Override
    public void getCache() {
        mCacheBean = (YmhInfoBean) CacheManager.readFromJson(BaseApplication.getInstance(),
                CACHE_NAME + mIdent, YmhInfoBean.class);
        // With nothing cached the view is left untouched until getInfo answers.
        if (mCacheBean == null) {
            return;
        }
        mView.showGetInfoSuccess(mCacheBean);
    }

    @Override
    public void getInfo() {
        // Cancels an earlier info request so an older response cannot overwrite a newer one.
        dispose(mDetialDisposable);

        mDetialDisposable = Network.getYmh2Api().getInfo(mIdent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YmhInfoBean>() {
                    @Override
                    public void accept(YmhInfoBean bean) throws Exception {
                        // A null body is ignored and no toast is shown.
                        if (bean != null) {
                            mBean = bean;
                            mView.showGetInfoSuccess(mBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only shows a toast; the view is not called, so any cached data
                        // already shown stays on screen.
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void checkRelation(int id) {
        // This also cancels an add or delete still in flight, since they share the field.
        dispose(mRelationDisposable);
        mRelationDisposable = Network.getRelationApi().checkRelation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The Integer from the server is passed to the view unchanged.
                        mView.showCheckRelation(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void addUserRelation(int id, int ymhId) {
        // Replaces any pending relation request, including a check.
        dispose(mRelationDisposable);
        // The third argument is the same fixed string on every add and delete.
        mRelationDisposable = Network.getRelationApi().addRelation(id, ymhId, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.showAddRelationSuccess(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void delUserRelation(int id, int ymhId) {
        dispose(mRelationDisposable);
        mRelationDisposable = Network.getRelationApi().delRelation(id, ymhId, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.showDelRelationSuccess(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void unsubscribe() {
        dispose(mDetialDisposable);
        dispose(mRelationDisposable);
    }

    /**
     * Null-safe cancel used for both handles; the isDisposed check skips handles already
     * cancelled.
     */
    private void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
