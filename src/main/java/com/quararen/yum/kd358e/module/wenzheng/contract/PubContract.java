/*
 * Pairs a presenter that loads category and department lists with a View that receives each loaded
 * list; this View does not extend BaseView.
 */
package com.quararen.yum.kd358e.module.wenzheng.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengDept;

import java.util.List;

public class PubContract {
	
	public interface Presenter extends BasePresenter {
		
		public void loadCat();
		
		public void loadDept();
	}
	
	public interface View {
		
		public void onLoadCatSuccess(List<WenzhengCat.DataBean> result);
		
		public void onLoadDeptSuccess(List<WenzhengDept.DataBean> result);
		
	}
	
}
