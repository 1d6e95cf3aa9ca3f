/*
 * Shows a paged list of items for one matrix entry, identified by its mid. newInstance copies the
 * entry's mid into the arguments as a string. Each requestData call reads "mid" back from the
 * arguments and fetches page mPage on an IO thread. It then maps the response to its data list on
 * the main thread and passes that list to the base class's consumers. Taps on items do nothing.
 */
package com.quararen.yum.kd358e.module.matrix.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.MatrixListBean;
import com.quararen.yum.kd358e.model.entities.PerMatrixListBean;
import com.quararen.yum.kd358e.module.matrix.adapter.PerMatrixListAdapter;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class PerMatrixListFragment extends BaseRecyclerViewFragment<PerMatrixListBean.DataBean> {
    /**
     * Holds only the most recent request, so it is overwritten on every requestData call.
     */
    private Disposable mDisposable;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    /**
     * Only mid is kept from the entry, converted with + "" so it can be sent as a string
     * parameter.
     */
    public static PerMatrixListFragment newInstance(MatrixListBean.DataBean dataBean) {
        PerMatrixListFragment fragment = new PerMatrixListFragment();
        Bundle args = new Bundle();
        args.putString("mid", dataBean.getMid() + "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData() {
        super.requestData();
        try {
            // The arguments are read on every request instead of being cached, so this depends on
            // the fragment having been built through newInstance. Any exception thrown while the
            // chain is being built is caught below; errors that happen after subscribing go to
            // mThrowableConsumer.
            mDisposable = Network.getMediaMatrixApi()
                    .getPerMatrixList("358", getArguments().getString("mid"), mPage + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<PerMatrixListBean, List<PerMatrixListBean.DataBean>>() {
                        @Override
                        public List<PerMatrixListBean.DataBean> apply(PerMatrixListBean perMatrixListBean) throws Exception {
                            return perMatrixListBean.getData();
                        }
                    })
                    .subscribe(mConsumer, mThrowableConsumer);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected BaseRecyclerAdapter<PerMatrixListBean.DataBean> getRecyclerAdapter() {
        return new PerMatrixListAdapter(getActivity(), 2);
    }

    @Override
    protected Type getType() {
        // The TypeToken subclass keeps the generic element type that erasure would drop from a
        // class literal.
        return new TypeToken<List<PerMatrixListBean.DataBean>>() {
        }.getType();
    }

    public void unsubscribe() {
        // The isDisposed check avoids disposing twice when this is called more than once.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    public void onItemClick(int i, long l) {

    }
}
