/*
 * Declares a paged news contract: the Presenter fetches or loads cached categories for a ymh id,
 * and the View builds pages from that list.
 */
package com.quararen.yum.kd358e.module.ymh.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.YmhNewsCateBean;

import java.util.List;

public interface NewsPagerContract {
    interface View{
        void initPager(List<YmhNewsCateBean.DataBean> cateList);
    }

    interface Presenter extends BasePresenter{
        void getCategory(int ymhId);

        void loadCache(int ymhId);
    }
}
