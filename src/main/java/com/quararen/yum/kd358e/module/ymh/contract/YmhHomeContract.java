/*
 * Declares the contract for a Ymh home screen: the Presenter loads info, fresh or cached, and
 * checks, adds or removes the follow relation, while the View gets each result, with follow state
 * as an int.
 */
package com.quararen.yum.kd358e.module.ymh.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.YmhInfoBean;

public interface YmhHomeContract {
    interface View{
        void showGetInfoSuccess(YmhInfoBean bean);

        void showCheckRelation(int isBook);

        void showAddRelationSuccess(BaseBean bean);

        void showDelRelationSuccess(BaseBean bean);
    }

    interface Presenter extends BasePresenter{
        void getCache();

        void getInfo();

        void checkRelation(int id);

        void addUserRelation(int id, int type);

        void delUserRelation(int id, int type);
    }
}
