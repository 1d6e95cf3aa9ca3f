/*
 * Defines the detail screen's contract: the presenter fetches a BaoliaoBean.DataBean, fresh or
 * cached, posts comments, handles praise and pages comments through refresh and load more, and
 * View receives each result. EmptyView is a separate set of callbacks for error codes, comment
 * results and hiding the empty layout.
 */
package com.quararen.yum.kd358e.module.baoliao.contract;

import android.widget.TextView;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.base.BaseView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;

import java.util.List;

public interface DetailContract {
    interface Presenter extends BasePresenter{
        void getDetail();
        void getCache();
        void addComment(int id,int type,String content, int pid);
        void handleCommentBar(CommentModel.DataBean bean);
        void onPraise(TextView textView,BaoliaoBean.DataBean model);
        void onRefresh();
        void onLoadMore();
    }

    interface View extends BaseView<Presenter>{
        void showGetDetailSuccess(BaoliaoBean.DataBean model);
        void onRefreshSuccess(List<CommentModel.DataBean> list);
        void onLoadMoreSuccess(List<CommentModel.DataBean> list);
        void showNoMore();
        void onComplete();
        void onPraiseSuccess(TextView textView,BaseBean bean);
    }
    /**
     * Unlike View, it extends no base type, so it has no presenter binding. Its
     * showGetDetailSuccess repeats the one on View.
     */
    interface EmptyView{
        void showErrorLayout(int errorCode);
        //显示评论成功
        void showCommentSuccess(BaseBean model);
        //显示评论成功(显示评论框)
        void showCommnetBox(CommentModel.DataBean bean);
        //显示详情
        void showGetDetailSuccess(BaoliaoBean.DataBean data);
        void hideEmptyLayout();
    }
}
