/*
 * Shows news search results in a RecyclerView, picking one of four row layouts for each item from
 * its image list and its is_og flag. getItemViewType picks the layout and
 * onCreateDefaultViewHolder inflates the matching holder. onBindDefaultViewHolder works out the
 * type again for the same position and casts the holder to match, so the type rules and the holder
 * classes must change together. Each row shows title, relative publish time, source and comment
 * count, loads images through one shared Glide RequestManager, and dims the title of articles
 * already marked read in the "sub_list" read state.
 */
package com.quararen.yum.kd358e.module.search;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsItem.DataBean;
import com.quararen.yum.kd358e.module.media.Util;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;

import java.text.SimpleDateFormat;
import java.util.List;

class SearchAdapter extends BaseRecyclerAdapter<DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    /**
     * Row type codes, compared by value in both onCreateDefaultViewHolder and
     * onBindDefaultViewHolder; at creation any code other than 1, 3 or 4 gets a one-image holder.
     */
    private static final int VIEW_TYPE_ONE_IMG = 2;
    private static final int VIEW_TYPE_THREE_IMG = 3;
    private static final int VIEW_TYPE_NOT_IMG = 1;
    private static final int VIEW_TYPE_BIG_IMG = 4;
    private RequestManager mLoader;
    String mKeyword;
    /**
     * Read-state store queried with keys of the form "article_" plus the item id to decide whether
     * a title is dimmed.
     */
    private BaseApplication.ReadState mReadState;
    private static final String FORMAT = "!/both/330x246/quality/100";
    /**
     * Pixel width given to the single-image frame; static, so every instance shares it and each
     * new adapter overwrites it with its own context's value.
     */
    private static int WIDTH;

    @Override
    public int getItemViewType(int position) {
        // A null item falls through to the base adapter's type, which none of the four binding
        // branches handle.
        DataBean bean = getItem(position);
        if (bean != null) {
            List<String> imgs = bean.getImages();
            // Big-image rows need both a non-empty list and is_og 1, and they win over image
            // count. For example 3 images with is_og 0 give THREE_IMG, 2 images give ONE_IMG, and
            // 1 image with is_og 1 gives BIG_IMG. A null or empty list gives NOT_IMG.
            if (imgs != null && imgs.size() != 0) {
                if (bean.getIs_og() == 1) {
                    return VIEW_TYPE_BIG_IMG;
                } else if (imgs.size() > 2) {
                    return VIEW_TYPE_THREE_IMG;
                } else {
                    return VIEW_TYPE_ONE_IMG;
                }
            } else {
                return VIEW_TYPE_NOT_IMG;
            }
        }
        return super.getItemViewType(position);
    }

    SearchAdapter(Context context) {
        // Registers this adapter as the header callback so the base class can ask it for header
        // holders.
        super(context, 2);
        mReadState = BaseApplication.getReadState("sub_list");
        setOnLoadingHeaderCallBack(this);
        mLoader = Glide.with(mContext);
        // One third of the screen width after 48dp of horizontal space is removed. If the screen
        // is 1080px and 48dp converts to 144px, WIDTH is (1080 - 144) / 3 = 312px.
        WIDTH = (Util.getScreenWidth(context) - Util.dipTopx(context, 48)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the base class's mHeaderView as is; the header has no per-position binding.
        return new HeaderHolder(mHeaderView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NOT_IMG) {
            return new TextHolder(mInflater.inflate(R.layout.item_list_article_not_img, parent, false));
        } else if (viewType == VIEW_TYPE_BIG_IMG) {
            return new BigImgHolder(mInflater.inflate(R.layout.item_list_article_big_img, parent, false));
        } else if (viewType == VIEW_TYPE_THREE_IMG) {
            return new ThreeImgHolder(mInflater.inflate(R.layout.item_list_article_three_img, parent, false));
        } else {
            return new OneImgHolder(mInflater.inflate(R.layout.item_list_article_one_img, parent, false));
        }
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, DataBean item, int position) {
        // The type is worked out again here, not taken from the holder, so it must give the same
        // answer as when the holder was created for this position.
        int viewType = getItemViewType(position);
        Resources resource = mContext.getResources();
        DataBean bean = item;
        // Tabs, carriage returns and newlines are removed so the intro reads as one line;
        // "a\tb\nc" becomes "abc", and a null intro becomes "".
        String intro = TextUtils.isEmpty(bean.getIntro()) ? "" : bean.getIntro().replaceAll("\t|\r|\n", "");
        String copyFrom;
        String imgUrl;
        // A new formatter for each bind, in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (viewType) {
            case VIEW_TYPE_NOT_IMG:
                TextHolder textHolder = ((TextHolder) holder);
                textHolder.mTextTitle.setText(bean.getTitle());
                textHolder.mTextDesc.setText(intro);
                // Visibility is set in both directions because holders are recycled and may still
                // hide or show the description from an earlier item.
                textHolder.mTextDesc.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
                // public_time is taken as seconds and multiplied by 1000L into milliseconds as a
                // long, so 1500000000 becomes 1500000000000. The date string is then turned into
                // relative text by formatSomeAgo.
                textHolder.mTextTime.setText(StringUtils.formatSomeAgo(sdf.format(bean.getPublic_time() * 1000L)));
                copyFrom = TextUtils.isEmpty(bean.getCopyfrom()) ? "" : bean.getCopyfrom();
                textHolder.mTextOrigin.setText(copyFrom);
                // The count is shown with the 评 character appended, so 12 shows as "12评".
                textHolder.mTextCommentCount.setText(bean.getComments() + "评");
                // Both branches set colours so a recycled holder never keeps the read or unread
                // look of its last item. Read items drop title and description one colour step
                // each.
                if (mReadState.already("article_" + bean.getId())) {
                    textHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_desc_color));
                    textHolder.mTextDesc.setTextColor(TDevice.getColor(resource, R.color.text_secondary_color));
                } else {
                    textHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_title_color));
                    textHolder.mTextDesc.setTextColor(TDevice.getColor(resource, R.color.text_desc_color));
                }
                break;
            case VIEW_TYPE_ONE_IMG:
                OneImgHolder oneImgHolder = ((OneImgHolder) holder);
                oneImgHolder.mTextTitle.setText(bean.getTitle());
                // Sets the frame width to match WIDTH; the new width takes effect when the view is
                // next laid out.
                oneImgHolder.mFrameImage.getLayoutParams().width = WIDTH;
                oneImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(sdf.format(bean.getPublic_time() * 1000L)));
                copyFrom = TextUtils.isEmpty(bean.getCopyfrom()) ? "" : bean.getCopyfrom();
                oneImgHolder.mTextOrigin.setText(copyFrom);
                oneImgHolder.mTextCommentCount.setText(bean.getComments() + "评");
                // get(0) is safe here because ONE_IMG is only chosen for a non-empty image list.
                mLoader.load((bean.getImages().get(0)))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .into(oneImgHolder.mImageView);
                if (mReadState.already("article_" + bean.getId())) {
                    oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_desc_color));
                } else {
                    oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_title_color));
                }
                break;
            case VIEW_TYPE_THREE_IMG:
                ThreeImgHolder threeImgHolder = ((ThreeImgHolder) holder);
                threeImgHolder.mTextTitle.setText(bean.getTitle());
                threeImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(sdf.format(bean.getPublic_time() * 1000L)));
                copyFrom = TextUtils.isEmpty(bean.getCopyfrom()) ? "" : bean.getCopyfrom();
                threeImgHolder.mTextOrigin.setText(copyFrom);
                threeImgHolder.mTextCommentCount.setText(bean.getComments() + "评");
                // THREE_IMG requires more than two images, so indexes 0 to 2 exist. Any extra
                // images are not shown.
                mLoader.load(bean.getImages().get(0))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(threeImgHolder.mImageOne);
                mLoader.load(bean.getImages().get(1))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(threeImgHolder.mImageTwo);
                mLoader.load(bean.getImages().get(2))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(threeImgHolder.mImageThree);
                if (mReadState.already("article_" + bean.getId())) {
                    threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_desc_color));
                } else {
                    threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_title_color));
                }
                break;
            case VIEW_TYPE_BIG_IMG:
                BigImgHolder bigImgHolder = ((BigImgHolder) holder);
                bigImgHolder.mTextTitle.setText(bean.getTitle());
                bigImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(sdf.format(bean.getPublic_time() * 1000L)));
                copyFrom = TextUtils.isEmpty(bean.getCopyfrom()) ? "" : bean.getCopyfrom();
                bigImgHolder.mTextOrigin.setText(copyFrom);
                bigImgHolder.mTextCommentCount.setText(bean.getComments() + "评");
                // BIG_IMG requires a non-empty image list, so the first image is always present.
                imgUrl = bean.getImages().get(0);
                mLoader.load(imgUrl)
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(bigImgHolder.mImageView);
                if (mReadState.already("article_" + bean.getId())) {
                    bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_desc_color));
                } else {
                    bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(resource, R.color.text_title_color));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty because the header view is supplied ready-made through mHeaderView.
     */
    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for text-only rows, the only layout with a description line.
     */
    private static final class TextHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextDesc;
        TextView mTextTime;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        TextHolder(View view) {
            super(view);
            this.mTextTitle = (TextView) view.findViewById(R.id.tv_title);
            this.mTextDesc = (TextView) view.findViewById(R.id.tv_desc);
            this.mTextTime = (TextView) view.findViewById(R.id.tv_time);
            this.mTextOrigin = (TextView) view.findViewById(R.id.tv_origin);
            this.mTextCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        }
    }

    /**
     * Holder for single-image rows; mFrameImage is the container resized to WIDTH during binding.
     */
    private static final class OneImgHolder extends RecyclerView.ViewHolder {
        FrameLayout mFrameImage;
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageView;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        OneImgHolder(View view) {
            super(view);
            this.mFrameImage = (FrameLayout) view.findViewById(R.id.fl_image);
            this.mTextTitle = (TextView) view.findViewById(R.id.tv_title);
            this.mTextTime = (TextView) view.findViewById(R.id.tv_time);
            this.mImageView = (ImageView) view.findViewById(R.id.iv_image);
            this.mTextOrigin = (TextView) view.findViewById(R.id.tv_origin);
            this.mTextCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        }
    }

    /**
     * Holder for rows showing the first three images side by side.
     */
    private static final class ThreeImgHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageOne;
        ImageView mImageTwo;
        ImageView mImageThree;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        ThreeImgHolder(View view) {
            super(view);
            this.mTextTitle = view.findViewById(R.id.tv_title);
            this.mTextTime = view.findViewById(R.id.tv_time);
            this.mImageOne = view.findViewById(R.id.iv_img_1);
            this.mImageTwo = view.findViewById(R.id.iv_img_2);
            this.mImageThree = view.findViewById(R.id.iv_img_3);
            this.mTextOrigin = view.findViewById(R.id.tv_origin);
            this.mTextCommentCount = view.findViewById(R.id.tv_comment_count);
        }
    }

    /**
     * Holder for rows showing one large image.
     */
    private static final class BigImgHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageView;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        BigImgHolder(View view) {
            super(view);
            this.mTextTitle = view.findViewById(R.id.tv_title);
            this.mTextTime = view.findViewById(R.id.tv_time);
            this.mImageView = view.findViewById(R.id.iv_image);
            this.mTextOrigin = view.findViewById(R.id.tv_origin);
            this.mTextCommentCount = view.findViewById(R.id.tv_comment_count);
        }
    }
}
