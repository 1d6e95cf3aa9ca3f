/*
 * Fetches the full media matrix list from the network and shows it in the recycler view that its
 * base fragment supplies. Tapping a row opens a per-type list. requestData subscribes on the IO
 * scheduler, unwraps the response to its data list on the main thread, and hands the list or the
 * error to the base class's mConsumer and mThrowableConsumer. The subscription is kept so
 * unsubscribe can cancel it. getType reports the list's generic element type to the base class
 * through a Gson TypeToken.
 */
package com.quararen.yum.kd358e.module.matrix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.MediaMatrixBean;
import com.quararen.yum.kd358e.module.matrix.activity.MatrixListActivity;
import com.quararen.yum.kd358e.module.matrix.adapter.MediaMatrixAllAdapter;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class MediaMatrixFragment extends BaseRecyclerViewFragment<MediaMatrixBean.DataBean> {

    /**
     * Handle of the latest request. Each requestData call overwrites it, so unsubscribe cancels
     * only the most recent subscription.
     */
    private Disposable mDisposable;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    public static MediaMatrixFragment newInstance(){
        return new MediaMatrixFragment();
    }

    @Override
    protected void requestData() {
        super.requestData();
        try {
            // map comes after observeOn, so the response is unwrapped on the main thread just
            // before mConsumer receives the list.
            mDisposable = Network.getMediaMatrixApi().getMediaMatrixAll("358")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<MediaMatrixBean, List<MediaMatrixBean.DataBean>>() {
                        @Override
                        public List<MediaMatrixBean.DataBean> apply(MediaMatrixBean media)
                                throws Exception {
                            return media.getData();
                        }
                    })
                    .subscribe(mConsumer,mThrowableConsumer);
        } catch (Exception e) {
          e.getMessage();
        }

    }

    @Override
    protected BaseRecyclerAdapter<MediaMatrixBean.DataBean> getRecyclerAdapter() {
        return new MediaMatrixAllAdapter(getActivity(), 0);
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<MediaMatrixBean.DataBean>>() {
        }.getType();
    }

    public void unsubscribe(){
        // Guards against being called before any request was made and against disposing the same
        // subscription twice.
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
    public void onItemClick(int position, long itemId) {
        // The item's type, not its position, tells MatrixListActivity which list to load. It
        // travels under the "type" key, which the activity reads back.
        int type = mAdapter.getItem(position).getType();
        Intent intent = new Intent(getContext(), MatrixListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);

    }
}
