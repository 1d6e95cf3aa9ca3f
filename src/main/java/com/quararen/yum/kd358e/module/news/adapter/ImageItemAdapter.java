/*
 * Shows a list of NewsItem.DataBean entries, each with one picture, a title, a source, a relative
 * publish time and either a comment count or a view count. The constructor reads the comment
 * setting once and registers the adapter as its own header callback. onCreateDefaultViewHolder
 * picks the item layout from listType, and onBindDefaultViewHolder passes each entry to
 * ImageHolder.setData, which fills every field so a recycled holder shows nothing from its
 * previous entry.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.utils.ConfigUtil;
import com.quararen.yum.kd358e.utils.StringUtils;

import java.text.SimpleDateFormat;

public class ImageItemAdapter extends BaseRecyclerAdapter<NewsItem.DataBean>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    private RequestManager mLoader;

    /**
     * Read only in the constructor, so a change to the setting reaches the list only when a new
     * adapter is built.
     */
    private boolean isShowComment = false;

    private int listType;

    public ImageItemAdapter(Context context,int layoutResId, int listType) {
        super(context, layoutResId);
        // The adapter serves as the OnLoadingHeaderCallBack, which is how onCreateHeaderHolder and
        // onBindHeaderHolder below are supplied.
        this.setOnLoadingHeaderCallBack(this);
        this.listType = listType;
        mLoader = Glide.with(mContext);
        isShowComment = ConfigUtil.getShowComment(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the header view held by the base class; onBindHeaderHolder leaves it untouched.
        return new HeaderHolder(mHeaderView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // A listType of 5 selects the waterfall layout and every other value selects item_image,
        // so both layouts must carry all six ids that ImageHolder binds.
        if (listType == 5) {
            return new ImageHolder(mInflater.inflate(R.layout.item_image_waterfall, parent, false));
        }
        return new ImageHolder(mInflater.inflate(R.layout.item_image, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NewsItem.DataBean news, int position) {
        if (holder instanceof ImageHolder) {
            ImageHolder normalHolder = (ImageHolder) holder;
            normalHolder.setData(news);
        }
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
    }

    final class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_title)
        TextView mNewsTitle;
        @BindView(R.id.tv_origin)
        TextView mTextOrigin;
        @BindView(R.id.tv_time)
        TextView mTextTime;
        @BindView(R.id.tv_comment_count)
        TextView mTextCommentCount;
        @BindView(R.id.tv_browse_count)
        TextView mTextBrowseCount;
        @BindView(R.id.news_image)
        public ImageView mNewsImage;

         ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(NewsItem.DataBean news) {
            // getImages() must not be null. An empty list clears the picture, so a recycled row
            // does not keep the previous entry's image.
            if (news.getImages().size() > 0) {
                mLoader.load(news.getImages().get(0))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(mNewsImage);
            } else {
                mNewsImage.setImageDrawable(null);
            }
            mNewsTitle.setText(news.getTitle());
            mTextOrigin.setText(TextUtils.isEmpty(news.getCopyfrom()) ? "" : news.getCopyfrom());
            // public_time is in seconds. The long literal keeps the millisecond product from
            // overflowing; for example, 1500000000 * 1000 exceeds the int limit of 2147483647. The
            // date string is built in the default time zone before formatSomeAgo turns it into
            // relative text. A zero or negative time hides the view.
            if (news.getPublic_time() > 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mTextTime.setText(StringUtils.formatSomeAgo(df.format(news.getPublic_time() * 1000L)));
                mTextTime.setVisibility(View.VISIBLE);
            } else {
                mTextTime.setText("");
                mTextTime.setVisibility(View.GONE);
            }

            // Exactly one counter is visible. With comments on, 12 comments shows as "12评".
            // Otherwise the view count is concatenated onto an empty string, so a number is not
            // passed to the setText(int) resource overload.
            if (isShowComment) {
                mTextCommentCount.setText(news.getComments() + "评");
                mTextBrowseCount.setVisibility(View.GONE);
                mTextCommentCount.setVisibility(View.VISIBLE);
            } else {
                mTextBrowseCount.setText("" + news.getViews());
                mTextBrowseCount.setVisibility(View.VISIBLE);
                mTextCommentCount.setVisibility(View.GONE);
            }
        }

    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {


        HeaderHolder(View itemView) {
            super(itemView);
        }

    }

}
