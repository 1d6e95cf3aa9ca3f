/*
 * Groups the comment screen's interfaces: a presenter that can reverse a favourite and post a
 * comment, and a list view of comments. Action carries the same posting result as the view plus a
 * favourite-toggle result.
 */
package com.quararen.yum.kd358e.module.news.contract;

import com.quararen.yum.kd358e.base.BaseListPresenter;
import com.quararen.yum.kd358e.base.BaseListView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;

public class CommentContract {

    public interface Action {
        void showFavReverseSuccess(boolean b);
        void showCommentSuccess(BaseBean data);
    }

    public interface View extends BaseListView<Presenter, CommentModel.DataBean> {
        void showCommentSuccess(BaseBean data);
    }

    public interface Presenter extends BaseListPresenter {
        void favReverse(int newsId, int account);

        /**
         * Takes the column id as well as the news id, while favReverse takes only the news id.
         */
        void addComment(int columnId, int newsId, String content, int account);
    }

}
