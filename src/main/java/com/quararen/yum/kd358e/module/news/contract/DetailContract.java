/*
 * Contract for a news detail screen. The presenter loads the detail and its cache, checks and
 * toggles the user's relation to a column, checks and toggles favourites, posts comments and pages
 * through comments. The view gets one callback per result.
 */
package com.quararen.yum.kd358e.module.news.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.base.BaseView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;

import java.util.List;

public interface DetailContract {

    /**
     * A second set of callbacks, not tied to a presenter. It covers the detail, the empty and
     * error layouts, favourite state, and opening the comment box for a given comment.
     */
    interface EmptyView {
        void showGetDetailSuccess(NewsDetail data);

        void hideEmptyLayout();

        void showErrorLayout(int state);

        void showCheckFav(boolean data);

        void showFavReverseSuccess(boolean b);

        void showCommentSuccess(BaseBean data);

        void showCommnetBox(CommentModel.DataBean data);
    }

    interface View extends BaseView<Presenter> {
        void showGetDetailSuccess(NewsDetail data);

        void showCheckRelation(int state);

        void showCommentSuccess(BaseBean data);

        void showDelRelationSuccess(BaseBean data);

        void showAddRelationSuccess(BaseBean data);

        /**
         * Comment paging results arrive through these two separate callbacks. They pair with the
         * presenter's onRefresh and onLoadMore.
         */
        void onRefreshSuccess(List<CommentModel.DataBean> data);

        void onLoadMoreSuccess(List<CommentModel.DataBean> data);

        void onComplete();

        void showNoMore();
    }

    interface Presenter extends BasePresenter {

        void getDetail();

        void checkRelation(int columnId);

        /**
         * pid is passed along with the content, apart from the target id and its type.
         */
        void addComment(int id, int type, String content, int pid);

        void delUserRelation(int columnId, int newsId);

        void addUserRelation(int columnId, int newsId);

        void onRefresh();

        void favReverse(int id, int type);

        void checkFav(int id, int type);

        void onLoadMore();

        void handleCommentBar(CommentModel.DataBean data);

        void getCache();
    }
}
