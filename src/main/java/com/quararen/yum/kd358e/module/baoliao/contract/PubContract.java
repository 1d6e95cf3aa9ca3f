/*
 * The presenter's loadCat fetches categories, which arrive as a BaoliaoCateBean.DataBean list at a
 * View that extends no base view.
 */
package com.quararen.yum.kd358e.module.baoliao.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;

import java.util.List;

public class PubContract {
    public interface View {
        void onLoadCatSuccess(List<BaoliaoCateBean.DataBean> datas);
    }
    public interface Presenter extends BasePresenter{
        void loadCat();
    }

}
