/*
 * Lists the current user's baoming entries page by page and opens the linked activity when one is
 * tapped. Unlike the other lists here, requestData goes through Network.getActApi() and passes the
 * user id from AccountHelper along with mPage and PAGE_SIZE. The response is unwrapped on the main
 * thread and handed to the inherited consumers. mDisposable holds the newest request; each
 * requestData disposes the previous one first and onDestroy disposes the last.
 */
package com.quararen.yum.kd358e.module.me.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.BaoMingBean;
import com.quararen.yum.kd358e.model.entities.HistoryBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.me.adapter.MyBaoMingItemAdapter;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.UIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class MyBaoMingFragment extends BaseRecyclerViewFragment<BaoMingBean.DataBean> {
    /**
     * Latest request; null until requestData first runs.
     */
    private Disposable mDisposable;

    private List<BaoMingBean.DataBean> beans;

    public static Fragment instantiate() {
        return new MyBaoMingFragment();
    }

    // 初始化信息
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    // 请求数据
    @Override
    protected void requestData() {
        // Base setup first, then the old request is disposed so only the newest page is delivered.
        super.requestData();
        unsubscribe();
        // AccountHelper.getUserId() + "" turns the id into a string, e.g. 42 becomes "42"; the
        // call runs on the IO scheduler, the map below on the main thread.
        mDisposable = Network.getActApi()
                .getMyBaoMing(AccountHelper.getUserId() + "", mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaoMingBean, List<BaoMingBean.DataBean>>() {
                    @Override
                    public List<BaoMingBean.DataBean> apply(BaoMingBean baoMingBean) throws Exception {
                        // Code 1 returns the list; any other code returns null, which RxJava 2's
                        // map turns into a NullPointerException delivered to mThrowableConsumer.
                        if (baoMingBean.getCode() == 1) {
                            beans = baoMingBean.getData();
                            return baoMingBean.getData();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(mConsumer, mThrowableConsumer);
    }


    // 返回一个adapter
    @Override
    protected BaseRecyclerAdapter<BaoMingBean.DataBean> getRecyclerAdapter() {
        return new MyBaoMingItemAdapter(getContext(), 2);
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<HistoryBean.DataBean>>(){}.getType();
    }

    // 条目点击
    @Override
    public void onItemClick(int position, long itemId) {
        // Taps on a position without an item are ignored.
        BaoMingBean.DataBean dataBean = mAdapter.getItem(position);
        if (dataBean == null) {
            return;
        }
        // Uses activity_id, not the entry's own id, to open the activity's detail screen.
        UIHelper.showActDetail(getContext(), dataBean.getActivity_id());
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
     * Null and isDisposed checks make this a no-op before the first request and after disposal.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the running request after super.onDestroy so late results do not reach the
        // consumers.
        super.onDestroy();
        unsubscribe();
    }
}
