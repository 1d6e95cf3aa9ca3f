/*
 * Shows a paged list of items for one category, fetched from the network, and opens a detail
 * screen when a row is tapped. The factory stores the category and a type number in the arguments.
 * initBundle turns them into either a type filter or a department filter. requestData sends both
 * filters and the current page to getItemList, unwraps the project list from a successful response
 * and passes it to the base class consumers. A single Disposable tracks the request in flight, and
 * it is cancelled before each new request and on destroy.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.ZwItemBean;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;
import com.quararen.yum.kd358e.module.zhengwu.adapter.ZwItemAdapter;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.UIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class ZwItemListFragment extends BaseRecyclerViewFragment<ZwItemBean.DataBean.ProjectListBean> {

    private ZwTypeBean.DataBean zwType;
    private int type;

    /**
     * Both filters default to 0, and exactly one of them is set from the category id in
     * initBundle.
     */
    private int paramType=0;
    private int paramDept=0;

    private Disposable mDisposable;

    public static Fragment instantiate(ZwTypeBean.DataBean zwType,int type) {
        Bundle args = new Bundle();
        args.putSerializable("zwType",zwType);
        args.putInt("type",type);
        Fragment fragment = new ZwItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        zwType = (ZwTypeBean.DataBean) bundle.getSerializable("zwType");
        type = bundle.getInt("type");
        // Type 3 filters by department and any other type by item type. For example, type 3 with
        // id 12 gives paramType 0 and paramDept 12, while type 1 with id 12 gives paramType 12 and
        // paramDept 0.
        if (type==3){
            paramDept = zwType.getId();
        }else{
            paramType = zwType.getId();
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Disposing the previous request first keeps a slower earlier page from arriving after a
        // newer one.
        unsubscribe();
        mDisposable = Network.getZhengwuApi().getItemList(paramType, paramDept, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ZwItemBean, List<ZwItemBean.DataBean.ProjectListBean>>() {
                    @Override
                    public List<ZwItemBean.DataBean.ProjectListBean> apply(ZwItemBean zwItemBean) throws Exception {
                        // Only code 1 counts as success. Any other code returns null, which RxJava
                        // 2 does not allow, so it ends up in mThrowableConsumer rather than
                        // mConsumer.
                        if (zwItemBean.getCode()==1){
                            return zwItemBean.getData().getProjectList();
                        }
                        return null;
                    }
                })
                .subscribe(mConsumer,mThrowableConsumer);
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isNeedEmptyView() {
        return true;
    }

    @Override
    protected BaseRecyclerAdapter<ZwItemBean.DataBean.ProjectListBean> getRecyclerAdapter() {
        return new ZwItemAdapter(getContext(),2);
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<ZwItemBean.DataBean>>() {}.getType();
    }

    @Override
    public void onItemClick(int position, long id) {
        ZwItemBean.DataBean.ProjectListBean item = mAdapter.getItem(position);
        // A position with no item, such as a header or footer row, is ignored.
        if (item==null){
            return;
        }
        UIHelper.showZwDetail(getActivity(),item);
    }


    /**
     * Cancels the tracked request if one is still running. Calling it when nothing is pending, or
     * twice, does nothing.
     */
    public void unsubscribe(){
        if (mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing on destroy stops a late response from reaching a fragment that is gone.
        unsubscribe();
    }
}
