/*
 * Links a view that builds pages from a category list to a presenter that loads the list.
 */
package com.quararen.yum.kd358e.module.find;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;

import java.util.List;

interface Contract
{
    interface View {
        void initPager(List<BaoliaoCateBean.DataBean> list);
    }

    interface Presenter extends BasePresenter {
        void loadCache();

        void getCategory();
    }
}
