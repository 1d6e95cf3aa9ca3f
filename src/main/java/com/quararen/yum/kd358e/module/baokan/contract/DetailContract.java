/*
 * Declares two view interfaces and one presenter for a BaokanNewsBean detail, its comments and a
 * favorite flag. The method names pair presenter requests with view callbacks: getDetail with
 * showGetDetailSuccess, addComment with showCommentSuccess, onRefresh and onLoadMore with the list
 * callbacks, showNoMore and onComplete, and checkFav and favReverse with EmptyView's boolean
 * callbacks.
 */
package com.quararen.yum.kd358e.module.baokan.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.base.BaseView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaokanNewsBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;

import java.util.List;

public interface DetailContract {
    interface View extends BaseView<Presenter> {
        void showGetDetailSuccess(BaokanNewsBean data);

        void showCommentSuccess(BaseBean data);

        void onRefreshSuccess(List<CommentModel.DataBean> data);

        void onLoadMoreSuccess(List<CommentModel.DataBean> data);

        void showNoMore();

        void onComplete();
    }

    /**
     * EmptyView does not extend BaseView. It repeats two signatures from View, so a class
     * implementing both supplies one method for each shared signature.
     */
    interface EmptyView {
        void hideEmptyLayout();

        void showErrorLayout(int errorType);

        void showGetDetailSuccess(BaokanNewsBean data);

        void showCommentSuccess(BaseBean result);

        void showCheckFav(boolean success);

        void showFavReverseSuccess(boolean success);

        void showCommnetBox(CommentModel.DataBean data);

    }

    interface Presenter extends BasePresenter {
        void getCache();

        void getDetail();

        void addComment(int id, int type, String content, int pid);

        void onRefresh();

        void onLoadMore();

        void checkFav(int infoId, int type);

        void favReverse(int infoId, int type);

        void handleCommentBar(CommentModel.DataBean data);
    }
}
