/*
 * Declares the callbacks between a detail screen and its presenter. The presenter fetches the
 * detail, handles the comment bar, posts comments, refreshes or pages the comment list and reads
 * the cache. The View receives the detail, a fresh or appended comment page, an end-of-data signal
 * and a completion call. EmptyView is a separate callback set for error layouts and comment
 * results.
 */
package com.quararen.yum.kd358e.module.wenzheng.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.base.BaseView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.WenzhengComment;
import com.quararen.yum.kd358e.model.entities.WenzhengDetails;

import java.util.List;

public interface DetailContract {
	
	interface EmptyView {
		public void showGetDetailSuccess(WenzhengDetails bean);
		
		public void showErrorLayout(int errorType);
		
		public void hideEmptyLayout();
		
		//评论成功
		public void showCommentSuccess(BaseBean bean);
		public void showCommnetBox(CommentModel.DataBean bean);
	}
	
	interface View extends BaseView<Presenter> {
		void showGetDetailSuccess(WenzhengDetails bean);
		
		/**
		 * The implementing fragment replaces its whole comment list with this result.
		 */
		void onRefreshSuccess(List<WenzhengComment.DataBean> result);
		
		/**
		 * The implementing fragment appends this result to the comments already shown.
		 */
		void onLoadMoreSuccess(List<WenzhengComment.DataBean> result);
		
		void showNoMore();
		
		void onComplete();
	}
	
	interface Presenter extends BasePresenter {
		void getDetail();
		
		void handleCommentBar(CommentModel.DataBean bean);
		
		void addComment(int id,String content,int pid);
		
		void onRefresh();
		
		void onLoadMore();
		
		void getCache();
	}
}
