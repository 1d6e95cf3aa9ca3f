package com.quararen.yum.kd358e.module.video.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.base.BaseView;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;

import java.util.List;

/**
 * 视频详细页接口
 */

public interface DetailContract {

    interface View extends BaseView<Presenter> {
        /**
         * 显示获取详情成功
         *
         * @param bean 新闻详情
         */
        void showGetDetailSuccess(NewsDetail bean);


        /**
         * 添加关注成功
         * @param bean
         */
        void showAddRelationSuccess(BaseBean bean);


        /**
         * 取消关注成功
         * @param bean
         */
        void showDelRelationSuccess(BaseBean bean);


        /**
         * 显示是否已经关注
         *
         * @param isBook 是否已关注
         */
        void showCheckRelation(int isBook);

        void showCommentSuccess(BaseBean bean);

        /**
         * 刷新数据成功
         */
        void onRefreshSuccess(List<CommentModel.DataBean> datas);

        /**
         * 加载更多数据成功
         */
        void onLoadMoreSuccess(List<CommentModel.DataBean> datas);

        /**
         * 显示没有更多数据的时候的操作
         */
        void showNoMore();

        /**
         * 显示完成操作
         */
        void onComplete();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取新闻详情
         */
        void getDetail();

        /**
         * 获取缓存
         */
        void getCache();

        /**
         * 添加拍砖
         *
         * @param content 评论内容
         */
        void addComment(int id,int type,String content, int pid);

        /**
         * 检查收藏状态
         *
         * @param id 收藏文章id
         */
        void checkFav(int id, int type);

        /**
         * 收藏文章or取消
         *
         * @param isFav 是否收藏
         * @param id    文章id
         */
        void favReverse(int id, int type);

        /**
         *添加关注
         */
        void addUserRelation(int id, int relationType);

        /**
         *取消关注
         */
        void delUserRelation(int id, int relationType);

        void checkRelation(int id);

        void handleCommentBar(CommentModel.DataBean bean);


        void onRefresh();

        void onLoadMore();
    }

    interface EmptyView {
        /**
         * 显示错误布局
         *
         * @param errorCode 异常类型
         */
        void showErrorLayout(int errorCode);

        /**
         * 显示获取详情成功
         *
         * @param detailsBean 文章详情
         */
        void showGetDetailSuccess(NewsDetail detailsBean);

        /**
         * 显示评论成功
         *
         * @param bean 评论实体
         */
        void showCommentSuccess(BaseBean bean);

        /**
         * 显示是否收藏
         *
         * @param isFav 是否收藏
         */
        void showCheckFav(boolean isFav);

        /**
         * 显示收藏操作成功
         *
         * @param isFav 是否收藏
         */
        void showFavReverseSuccess(boolean isFav);

        /**
         * 显示评论框
         */
        void showCommnetBox(CommentModel.DataBean bean);

        /**
         * 隐藏错误布局
         */
        void hideEmptyLayout();
    }
}
