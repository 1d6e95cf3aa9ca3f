/*
 * Pairs a list screen of BaoliaoBean.DataBean items with its presenter, adding cache loading and a
 * praise action whose result comes back to the view together with a TextView.
 */
package com.quararen.yum.kd358e.module.baoliao.contract;

import android.widget.TextView;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;

public interface BaoliaoContract {
    interface View extends BaseListView<Presenter, BaoliaoBean.DataBean>{
        void onPraiseSuccess(TextView text, BaseBean data);
    }
    interface Presenter extends BaseListPresenter{
        void loadCache();
        void onPraise(TextView text, BaoliaoBean.DataBean data);
    }
}
