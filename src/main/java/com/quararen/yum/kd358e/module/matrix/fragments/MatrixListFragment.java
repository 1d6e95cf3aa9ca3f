/*
 * Shows a paged list of matrix entries filtered by an integer type, and opens
 * PerMatrixListActivity for the tapped entry. newInstance stores the type in the arguments and
 * initBundle reads it back. Each requestData call fetches page mPage for that type on an IO
 * thread. It then moves to the main thread, maps the response to its data list, and hands that
 * list to the base class's mConsumer, with errors going to mThrowableConsumer. Only the latest
 * request's subscription is kept, so unsubscribe can cancel that one.
 */
package com.quararen.yum.kd358e.module.matrix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.MatrixListBean;
import com.quararen.yum.kd358e.module.matrix.activity.PerMatrixListActivity;
import com.quararen.yum.kd358e.module.matrix.adapter.MatrixListAdapter;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class MatrixListFragment extends BaseRecyclerViewFragment<MatrixListBean.DataBean> {
    private Disposable mDisposable;
    /**
     * Category sent as the second argument of getMatrixList; it stays 0 unless the arguments
     * supply "type".
     */
    private int type;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // Passing the current value as the default leaves type unchanged when the bundle has
            // no "type" key.
            type = bundle.getInt("type", type);
        }
    }

    /**
     * The type is put in the arguments rather than a field, so that it comes back through
     * initBundle after the fragment is recreated.
     */
    public static MatrixListFragment newInstance(int type) {
        MatrixListFragment fragment = new MatrixListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData() {
        super.requestData();
        try {
            // Each call replaces mDisposable, so an earlier request that is still running can no
            // longer be disposed through unsubscribe. The fixed "358", the type and the page are
            // all sent as strings; for example, type 3 on page 1 becomes ("358", "3", "1").
            mDisposable = Network.getMediaMatrixApi()
                    .getMatrixList("358", type+"", mPage + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<MatrixListBean, List<MatrixListBean.DataBean>>() {
                        @Override
                        public List<MatrixListBean.DataBean> apply(MatrixListBean matrixListBean) throws Exception {
                            return matrixListBean.getData();
                        }
                    })
                    .subscribe(mConsumer, mThrowableConsumer);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected BaseRecyclerAdapter<MatrixListBean.DataBean> getRecyclerAdapter() {
        return new MatrixListAdapter(getActivity(), 2);
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the full List<MatrixListBean.DataBean> type,
        // which a plain class literal would lose to erasure.
        return new TypeToken<List<MatrixListBean.DataBean>>() {
        }.getType();
    }

    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRecyclerView.setBackgroundResource(R.color.white);
    }

    @Override
    public void onItemClick(int i, long l) {
        // putSerializable only compiles because DataBean is Serializable; the receiving screen
        // must read it under the same "MatrixListBean_DataBean" key.
        MatrixListBean.DataBean dataBean = mAdapter.getItem(i);
        Intent intent = new Intent(getContext(), PerMatrixListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MatrixListBean_DataBean", dataBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
