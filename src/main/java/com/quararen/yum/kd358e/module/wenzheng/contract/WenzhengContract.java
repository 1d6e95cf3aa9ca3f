/*
 * Connects the list screen to its presenter. The presenter reloads by category id and keyword,
 * loads categories, statistics and cached data, and pages through the list. The View gets list
 * items through BaseListView and the category and count results through its own callbacks.
 */
package com.quararen.yum.kd358e.module.wenzheng.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.entities.WenzhengBean;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengCount;

public interface WenzhengContract {
	
	interface View extends BaseListView<Presenter,WenzhengBean.DataBean> {
		void onLoadCatSuccess(WenzhengCat bean);

		void onLoadStaticsSuccess(WenzhengCount bean);
	}
	
	interface Presenter extends BaseListPresenter {
		//重加载
		abstract void onRefreshing(int catId,String keyword);
		
		void loadCat();
		
		void loadStatics();
		
		void loadCache();
	}
}
