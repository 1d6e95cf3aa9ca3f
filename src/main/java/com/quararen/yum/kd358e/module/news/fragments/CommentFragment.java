/*
 * Shows a news item's comments as a recycler list, with a header giving the item's title and
 * comment count. newInstance stores the item as a serializable argument, which initBundle reads
 * back. initHeader builds the header, initWidget fills it only if it already exists, and
 * hokeSetHeaderView attaches it to the adapter. Tapping a comment is passed on to the hosting
 * context as an OnCommentClickListener.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.news.adapter.CommentAdapter;
import com.quararen.yum.kd358e.module.news.contract.CommentContract;
import com.quararen.yum.kd358e.widget.AutoScrollView;

public class CommentFragment extends BaseRecyclerFragment<CommentContract.Presenter, CommentModel.DataBean>
        implements CommentContract.View {
    private static final String ARG_PARAM1 = "param1";
    private View mHeaderView;
    /**
     * Stays null when initBundle gets no bundle. initWidget dereferences it whenever a header
     * exists.
     */
    protected NewsDetail.DataBean mBean;
    private TextView mTvTitle;
    private TextView mTvCommentCount;

    private OnCommentClickListener mListener;
    public static CommentFragment newInstance(NewsDetail.DataBean bean) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            mBean = (NewsDetail.DataBean) bundle.getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The cast throws ClassCastException if the host context does not implement
        // OnCommentClickListener.
        mListener = (OnCommentClickListener) mContext;
        if (mHeaderView != null) {
            mTvTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
            mTvCommentCount = (TextView) mHeaderView.findViewById(R.id.tv_comment_count);
            mTvTitle.setText(mBean.getTitle());
            // The comment count is turned into a string with + "" and put into the comment_count
            // format resource.
            mTvCommentCount.setText(getResources().getString(R.string.comment_count, mBean.getComments() + ""));
        }

    }

    @Override
    public void showCommentSuccess(BaseBean data) {

    }


    @Override
    protected void initHeader() {
        // Stores the header so that initWidget and hokeSetHeaderView both work on the same
        // instance.
        mHeaderView = getHeaderView();
    }

    @Override
    public View getHeaderView() {
        // Returns a new header on every call, so only the instance stored by initHeader is filled
        // and attached.
        return new CommentHeaderView(mContext);
    }

    @Override
    protected void hokeSetHeaderView() {
        mAdapter.setHeaderView(mHeaderView);
    }

    @Override
    protected BaseRecyclerAdapter<CommentModel.DataBean> getAdapter() {
        return new CommentAdapter(mContext, getImgLoader(), 3);
    }

    @Override
    protected void onItemClick(CommentModel.DataBean data, int position) {
        // mListener is set only in initWidget, so the null check drops taps made before that.
        if (mListener != null) {
            mListener.onClick(data);
        }
    }

    public interface OnCommentClickListener {
        void onClick(CommentModel.DataBean data);
    }

    /**
     * A header whose content comes from inflating layout_comment_header straight into this
     * AutoScrollView, with attachToRoot true.
     */
    private static class CommentHeaderView extends AutoScrollView {

        public CommentHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_comment_header, this, true);
        }
    }
}
