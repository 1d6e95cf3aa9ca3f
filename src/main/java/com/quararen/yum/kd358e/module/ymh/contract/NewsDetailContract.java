/*
 * Declares the contract for a news detail screen: a Presenter that loads the detail or its cached
 * copy, checks and toggles favourites and follow relations, pages comments and posts new ones, and
 * two callback interfaces it can report to.
 */
package com.quararen.yum.kd358e.module.ymh.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.base.BaseView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.YmhNewsDetail;

import java.util.List;

public interface NewsDetailContract {

    interface Presenter extends BasePresenter{

        void onRefresh();

        void getDetail();

        void getCache();

        void checkFav(int id,int type);

        void favReverse(int id, int type);

        void onLoadMore();

        /**
         * NewsDetailFragment calls this with the tapped comment, or with null from its
         * empty-comments placeholder, so implementations must accept null.
         */
        void handleCommentBar(CommentModel.DataBean bean);

        void addComment(int id, int type, String content, int pid);

        void checkRelation(int id);

        void addUserRelation(int ymhId, int type);

        void delUserRelation(int ymhId, int type);
    }

   interface View extends BaseView<Presenter>{
       void showGetDetailSuccess(YmhNewsDetail bean);

       void onRefreshSuccess(List<CommentModel.DataBean> dataBean);

       void showNoMore();

       void onLoadMoreSuccess(List<CommentModel.DataBean> dataBean);

       void showCommentSuccess(BaseBean baseBean);

       void onComplete();

       void showCheckRelation(int isBook);

       void showAddRelationSuccess(BaseBean baseBean);

       void showDelRelationSuccess(BaseBean baseBean);
   }

   /**
    * A second callback set covering error and empty layouts, favourite state and the comment box;
    * it repeats showGetDetailSuccess and showCommentSuccess, so a presenter holding both can send
    * a detail or comment result to each.
    */
   interface EmptyView{
       void showErrorLayout(int errorType);

       void hideEmptyLayout();

       void showGetDetailSuccess(YmhNewsDetail bean);

       void showCheckFav(boolean hasFav);

       void showFavReverseSuccess(boolean isFavReverse);

       void showCommentSuccess(BaseBean baseBean);

       void showCommnetBox(CommentModel.DataBean bean);
   }
}
