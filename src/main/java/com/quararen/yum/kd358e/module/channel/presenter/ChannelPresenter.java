/*
 * Fetches the categories under one column id and turns them into CategoryEntity items for the
 * view's pager. getCategory cancels any running request, loads the category list off the main
 * thread, and converts it with init on the main thread. The view's initPager is called only when
 * the response code is 1. An empty consumer drops errors, so a failed load leaves the pager as it
 * was. No cache is read or written.
 */
package com.quararen.yum.kd358e.module.channel.presenter;

import com.quararen.yum.kd358e.model.entities.NewsCateBean;
import com.quararen.yum.kd358e.module.channel.contract.ChannelContract;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChannelPresenter implements ChannelContract.Presenter {

    private static final String CACHE_NAME = "channel_list_";
    private final ChannelContract.View mView;

    private Disposable mDisposable;
    /**
     * Column id, sent as a string to getNewsCategory.
     */
    private int cid;

    public ChannelPresenter(int cid, @NonNull ChannelContract.View mView) {
        this.mView = mView;
        this.cid = cid;
    }

    @Override
    public void getCategory() {
        unsubscribe();
        mDisposable = Network.getAllCategoryApi().getNewsCategory("" + cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    /**
     * Swallows errors, so the view gets no callback when the request fails.
     */
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
        }
    };
    @NonNull
    Consumer<NewsCateBean> mConsumer = new Consumer<NewsCateBean>() {
        @Override
        public void accept(@NonNull NewsCateBean bean) throws Exception {
            List<CategoryEntity> list = init(bean);
            // null means a missing bean or a code other than 1; an empty data list still reaches
            // initPager as an empty list.
            if (list != null) {
                mView.initPager(list);
            }
        }
    };

    /**
     * 将分类数据转换为频道列表，数据无效时返回 null
     */
    private List<CategoryEntity> init(NewsCateBean bean) {
        if (bean != null && bean.getCode() == 1) {
            List<CategoryEntity> mList = new ArrayList<>();
            List<NewsCateBean.DataBean> list = bean.getData();
            // The loop index is passed as the last CategoryEntity argument, so the third category
            // gets 2 and entries keep the server's order.
            for (int i = 0; i < list.size(); i++) {
                NewsCateBean.DataBean dataBean = list.get(i);
                // 有子分类的条目为容器类型
                int itemType = 1;
                // getChildren must not be null; a category with at least one child gets type 100,
                // and every other category gets type 1.
                if (dataBean.getChildren().size() > 0) {
                    itemType = 100;
                }
                // The id becomes a string by appending it to an empty string, so 42 becomes "42";
                // the first argument is null and the fourth is an empty string.
                mList.add(new CategoryEntity(null, dataBean.getName(), dataBean.getId() + "", "", dataBean.getApi_urls(),
                        dataBean.getIcon(), itemType, dataBean.getContent_type(), 0, i));
            }
            return mList;
        }
        return null;
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
