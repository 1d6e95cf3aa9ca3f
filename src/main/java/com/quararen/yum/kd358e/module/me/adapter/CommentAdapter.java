/*
 * Lists comments, using item_live_comment for newstype 2 and v2_list_cell_comment for other types,
 * with both bound through the same CommentHolder. Binding renders the content as HTML with link
 * handling and shows a relative time. It blanks the name and location and adds a "[原文]" line with
 * the original title when the item has one.
 */
package com.quararen.yum.kd358e.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.CommentBean;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.MyLinkMovementMethod;
import com.quararen.yum.kd358e.widget.MyURLSpan;
import com.quararen.yum.kd358e.widget.TweetTextView;

import java.text.SimpleDateFormat;

/**
 * 功能：我的评论列表适配器
 */

public class CommentAdapter extends BaseRecyclerAdapter<CommentBean.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * The newstype value that selects the item_live_comment layout.
     */
    private static final int SOURCE_TYPE_LAIGAO = 0x02;

    private BaseApplication.ReadState mReadState;



    public CommentAdapter(Context context, int type) {
        super(context, type);
        mReadState = BaseApplication.getReadState("sub_list");

        setOnLoadingHeaderCallBack(this);
    }

    /**
     * The item's newstype is used directly as the view type, so each distinct value gets its own
     * recycling pool; a null item falls back to the base class type.
     */
    @Override
    public int getItemViewType(int position) {
        CommentBean.DataBean article = getItem(position);
        if (article != null) {

            if (SOURCE_TYPE_LAIGAO == article.getNewstype())
                return SOURCE_TYPE_LAIGAO;
            return article.getNewstype();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the existing mHeaderView; parent is not used.
        return new CommentAdapter.HeaderHolder(mHeaderView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Only type 2 gets the live-comment layout; every other type gets the list-cell layout.
        if (viewType == SOURCE_TYPE_LAIGAO) {
            return new CommentAdapter.CommentHolder(mInflater.inflate(R.layout.item_live_comment, parent, false));
        }
        return new CommentAdapter.CommentHolder(mInflater.inflate(R.layout.v2_list_cell_comment, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CommentBean.DataBean data, int position) {
        CommentHolder commenthHolder = (CommentHolder) holder;

        // Formats in the device's default time zone; create_time is multiplied by 1000L, so it is
        // treated as seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //设置用户名 我的评论 这个名字隐藏不用显示
        commenthHolder.name.setText("");

        // The movement method and touch flags are set on every bind, before the HTML text, so
        // recycled rows get the same link handling.
        commenthHolder.content.setMovementMethod(MyLinkMovementMethod.a());
        commenthHolder.content.setFocusable(false);
        commenthHolder.content.setDispatchToParent(true);
        commenthHolder.content.setLongClickable(false);
        //评论内容按 HTML 解析
        Spanned span = Html.fromHtml(data.getContent());
        commenthHolder.content.setText(span);
        MyURLSpan.parseLinkText(commenthHolder.content, span);
        commenthHolder.time.setText(StringUtils.formatSomeAgo(format.format(data.getCreate_time() * 1000L)));
        //来源地点应该隐藏
        commenthHolder.from.setVisibility(View.VISIBLE);
        commenthHolder.from.setText("");
        commenthHolder.from.setVisibility(View.GONE);

        //评论中的原文
        String desc = data.getTitle();
        int id = data.getArchives_id();

        // Recycled rows keep children added by earlier binds, so they are removed before anything
        // new is added.
        commenthHolder.refers.removeAllViews();
        // The reference line appears only with a non-empty title and an archives id above 0; for
        // example, id 0 hides the block.
        if (!TextUtils.isEmpty(desc) && (id > 0)) {
            commenthHolder.refers.setVisibility(View.VISIBLE);
            View refer = mInflater.inflate(R.layout.v2_list_cell_reply_count, null);
            TextView txtcount = (TextView) refer.findViewById(R.id.tv_comment_reply_count);
            // For example, a title of "Rain" shows as "[原文]Rain".
            txtcount.setText("[原文]" + desc);
            commenthHolder.refers.addView(txtcount);
        } else {
            commenthHolder.refers.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }


    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holds every view either layout may contain; findViewById gives null for any id missing from
     * the inflated layout.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TweetTextView content;
        TextView time;
        TextView from;
        LinearLayout refers;
        LinearLayout relies;
        View split;
        View more;
        ImageView tvimage;

        private CommentHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            content = (TweetTextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            from = (TextView) itemView.findViewById(R.id.tv_from);
            refers = (LinearLayout) itemView.findViewById(R.id.ly_refers);
            relies = (LinearLayout) itemView.findViewById(R.id.ly_relies);
            split = itemView.findViewById(R.id.split);
            more = itemView.findViewById(R.id.iv_more);
            tvimage=(ImageView) itemView.findViewById(R.id.tv_image);
        }
    }
}
