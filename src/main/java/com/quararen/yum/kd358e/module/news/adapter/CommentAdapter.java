/*
 * Comment list adapter built on the project's base adapter; it also supplies the header row
 * through the loading-header callback registered in the constructor. Each comment row loads the
 * avatar through the caller's Glide request manager, then shows the nickname or a placeholder
 * name, a relative time and the HTML-formatted content. Finally it hands the whole comment to a
 * reply view that lists the comment's replies.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.comment.CommentReplyView;
import com.quararen.yum.kd358e.module.comment.CommentsUtil;
import com.quararen.yum.kd358e.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

/**
 * 文章评论列表（可带头部）：头像、昵称、时间、内容，下面是这条评论的回复
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentModel.DataBean>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * Glide request manager from the caller, so image loads follow that owner's lifecycle.
     */
    private RequestManager mLoader;

    public CommentAdapter(Context context, RequestManager loader, int mode) {
        super(context, mode);
        mLoader = loader;
        // The adapter answers its own header callbacks.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(mInflater.inflate(R.layout.lay_news_comment_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CommentModel.DataBean item, int position) {
        CommentHolder h = (CommentHolder) holder;
        // An empty avatar path skips the network and shows the default face directly; a failed
        // load falls back to the same image.
        if (!TextUtils.isEmpty(item.getFrom_avatar())) {
            mLoader.load(StringUtils.fullUrl(item.getFrom_avatar())).error(R.mipmap.widget_default_face).into(h.mIvAvatar);
        } else {
            h.mIvAvatar.setImageResource(R.mipmap.widget_default_face);
        }
        String name = item.getFrom_nickname();
        // A blank nickname shows a fixed placeholder string.
        h.mName.setText(TextUtils.isEmpty(name) ? mContext.getString(R.string.martian_hint) : name);
        // create_time is in seconds, and multiplying by 1000 gives the milliseconds the formatter
        // needs; e.g. 1500000000 becomes 1500000000000. The formatted string is then turned into a
        // relative time.
        h.mPubDate.setText(StringUtils.formatSomeAgo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(item.getCreate_time() * 1000L)));
        CommentsUtil.formatHtml(mContext.getResources(), h.mContent, item.getContent());
        // Hands over the whole comment; the reply view decides which replies to show.
        h.mReplyView.addComment(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the base adapter's mHeaderView as it is; onBindHeaderHolder binds nothing to it.
        return new RecyclerView.ViewHolder(mHeaderView) {
        };
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private static final class CommentHolder extends RecyclerView.ViewHolder {
        CircleImageView mIvAvatar;
        TextView mName;
        TextView mPubDate;
        TextView mContent;
        CommentReplyView mReplyView;

        CommentHolder(View view) {
            super(view);
            mIvAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            mName = (TextView) view.findViewById(R.id.tv_name);
            mPubDate = (TextView) view.findViewById(R.id.tv_pub_date);
            mContent = (TextView) view.findViewById(R.id.tv_content);
            mReplyView = (CommentReplyView) view.findViewById(R.id.lay_reply);
        }
    }
}
