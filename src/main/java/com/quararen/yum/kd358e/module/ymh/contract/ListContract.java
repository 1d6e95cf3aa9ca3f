/*
 * Declares the View and Presenter pair for a paged list of YmhListBean.DataBean items. It extends
 * the shared base list contracts with category loading, refresh by type or by keyword, keyword
 * load-more, cache loading and adding or removing a user relation.
 */
package com.quararen.yum.kd358e.module.ymh.contract;

import android.widget.Button;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.YmhCateBean;
import com.quararen.yum.kd358e.model.entities.YmhListBean;

public interface ListContract {
    interface View extends BaseListView<Presenter,YmhListBean.DataBean>{

        void onGetCateSuccess(YmhCateBean cate);

        void showErrorLayout(int errorLayout);

        void showDelRelationSuccess(BaseBean baseBean, int pos, Button btn);

        void showAddRelationSuccess(BaseBean baseBean, int pos, Button btn);
    }

    interface Presenter extends BaseListPresenter{
        void getCate();

        void onRefreshing(int type);

        void onRefreshing(int type,String keyword);

        void onLoadMore(String keyword);

        /**
         * The position and Button passed here also appear in the View's relation callbacks, so a
         * result can be applied to the row and button that started it.
         */
        void addUserRelation(int type, int ymh_id, int pos, Button mBookBtn);

        void delUserRelation(int type, int ymh_id, int pos, Button mBookBtn);

        void loadCache();
    }
}
