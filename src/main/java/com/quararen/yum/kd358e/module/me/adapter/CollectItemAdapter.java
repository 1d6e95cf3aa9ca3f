/*
 * Displays collected articles in a RecyclerView, choosing one of four row layouts for each item
 * from its image list and is_og flag. getItemViewType picks the type, onCreateDefaultViewHolder
 * inflates the matching layout and holder, and onBindDefaultViewHolder fills in the title,
 * relative time, source, comment count and images, dimming titles already read. Read state comes
 * from the "sub_list" ReadState, and images load through one Glide RequestManager. The header row
 * is a bare holder around mHeaderView, and the static WIDTH, set in the constructor, sizes the
 * single-image frame.
 */
package com.quararen.yum.kd358e.module.me.adapter;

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
import com.quararen.yum.kd358e.model.entities.CollectionBean;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;

import java.text.SimpleDateFormat;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CollectItemAdapter extends BaseRecyclerAdapter<CollectionBean.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * View-type codes returned by getItemViewType; the create and bind methods both branch on
     * them, so they must stay distinct.
     */
    private static final int VIEW_TYPE_NOT_IMG = 0x0001;
    private static final int VIEW_TYPE_ONE_IMG = 0x0002;
    private static final int VIEW_TYPE_THREE_IMG = 0x0003;
    private static final int VIEW_TYPE_BIG_IMG = 0x0004;

    /**
     * Queried with keys of the form "article_<id>" to pick title and description colours.
     */
    private BaseApplication.ReadState mReadState;
    boolean isNotLoad;
    /**
     * One Glide request manager tied to mContext, reused for every image load.
     */
    private RequestManager mLoader;
    //单图列表项的图片宽度
    private static int WIDTH ;

    public CollectItemAdapter(Context context, int type) {
        super(context, type);
        mReadState = BaseApplication.getReadState("sub_list");

        // Registers itself so the base adapter calls it to create and bind the header row.
        setOnLoadingHeaderCallBack(this);
        // One third of the screen width left after 48 dp of padding; for example a 1080 px screen
        // at density 3 gives (1080 - 144) / 3 = 312 px.
        WIDTH = (UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 48)) / 3;
        isNotLoad = isNotLoad;
        mLoader = Glide.with(mContext);
    }

    /**
     * The no-image check comes first, so is_og is ignored for an item without images. With images,
     * is_og == 1 picks the big layout; otherwise the count picks three-image or one-image. A null
     * item falls back to the base class type.
     */
    @Override
    public int getItemViewType(int position) {
        CollectionBean.DataBean data = getItem(position);
        if (data != null) {
            List<String> images = data.getImages();
            if (images == null || images.size() == 0)
                return VIEW_TYPE_NOT_IMG;
            //大图类型
            if (data.getIs_og() == 1) {
                return VIEW_TYPE_BIG_IMG;
            }
            // More than two means at least three; for example 2 images give a one-image row, and 5
            // images give a three-image row that shows the first three.
            return images.size() > 2 ? VIEW_TYPE_THREE_IMG : VIEW_TYPE_ONE_IMG;
        }
        return super.getItemViewType(position);
    }

    /**
     * Wraps the existing mHeaderView without inflating anything; parent is not used.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        //这是头布局
        return new HeaderHolder(mHeaderView);
    }



    /**
     * Any type other than the three codes tested here gets the one-image layout.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NOT_IMG)
            return new TextHolder(mInflater.inflate(R.layout.item_list_article_not_img, parent, false));
        if (viewType == VIEW_TYPE_BIG_IMG) {
            return new BigImgHolder(mInflater.inflate(R.layout.item_list_article_big_img, parent, false));
        }
        if (viewType == VIEW_TYPE_THREE_IMG) {
            return new ThreeImgHolder(mInflater.inflate(R.layout.item_list_article_three_img, parent, false));
        }
        return new OneImgHolder(mInflater.inflate(R.layout.item_list_article_one_img, parent, false));
    }

    /**
     * The type is recomputed from position so each cast matches the holder created for that type.
     * A type outside the four codes binds nothing.
     */
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final CollectionBean.DataBean data, int position) {
        int itemViewType = getItemViewType(position);
        Resources res = mContext.getResources();

        // Removes tabs, carriage returns and line feeds from the intro; a null or empty intro
        // gives "", which hides the description row.
        String desc = TextUtils.isEmpty(data.getIntro()) ? "" : data.getIntro().replaceAll("\t|\r|\n", "");
        // Formats in the device's default time zone; formatSomeAgo receives the result as text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (itemViewType) {
            case VIEW_TYPE_NOT_IMG:
                TextHolder textHolder = (TextHolder) holder;
                textHolder.mTextTitle.setText(data.getTitle());
                textHolder.mTextDesc.setText(desc);
                textHolder.mTextDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
                // getCreate_time() is treated as seconds and multiplied by 1000L as a long, so
                // 1500000000 becomes 1500000000000 ms without int overflow.
                textHolder.mTextTime.setText(StringUtils.formatSomeAgo(format.format(data.getCreate_time() * 1000L)));

                // A null or empty source shows as empty text.
                textHolder.mTextOrigin.setText(TextUtils.isEmpty(data.getCopyfrom()) ? "" : data.getCopyfrom());
                textHolder.mTextCommentCount.setText(data.getComments() + "评");
                // Both branches set colours because holders are recycled. A read item shows its
                // title in the description colour and its description in the secondary colour; an
                // unread item uses the normal pair.
                if (mReadState.already("article_" + data.getId())) {
                    textHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_desc_color));
                    textHolder.mTextDesc.setTextColor(TDevice.getColor(res, R.color.text_secondary_color));
                } else {
                    textHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_title_color));
                    textHolder.mTextDesc.setTextColor(TDevice.getColor(res, R.color.text_desc_color));
                }
                break;
            case VIEW_TYPE_ONE_IMG:
                OneImgHolder oneImgHolder = (OneImgHolder) holder;

                oneImgHolder.mTextTitle.setText(data.getTitle());
                // Only the width of the frame's existing layout params is changed, fixing it to
                // WIDTH.
                oneImgHolder.mFrameImage.getLayoutParams().width = WIDTH;
                oneImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(format.format(data.getCreate_time() * 1000L)));

                oneImgHolder.mTextOrigin.setText(TextUtils.isEmpty(data.getCopyfrom()) ? "" : data.getCopyfrom());
                oneImgHolder.mTextCommentCount.setText(data.getComments() + "评");
                // Only the first image is shown; grey_50 fills the view while loading and
                // errorview replaces it on failure.
                mLoader.load(data.getImages().get(0)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(oneImgHolder.mImageView);
                if (mReadState.already("article_" + data.getId())) {
                    oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_desc_color));
                } else {
                    oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_title_color));
                }
                break;
            case VIEW_TYPE_THREE_IMG:
                ThreeImgHolder threeImgHolder = (ThreeImgHolder) holder;

                threeImgHolder.mTextTitle.setText(data.getTitle());
                threeImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(format.format(data.getCreate_time() * 1000L)));

                threeImgHolder.mTextOrigin.setText(TextUtils.isEmpty(data.getCopyfrom()) ? "" : data.getCopyfrom());
                threeImgHolder.mTextCommentCount.setText(data.getComments() + "评");
                // Indexes 0 to 2 exist because this type is chosen only when the list holds at
                // least three images.
                mLoader.load(data.getImages().get(0)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(threeImgHolder.mImageOne);
                mLoader.load(data.getImages().get(1)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(threeImgHolder.mImageTwo);
                mLoader.load(data.getImages().get(2)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(threeImgHolder.mImageThree);
                if (mReadState.already("article_" + data.getId())) {
                    threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_desc_color));
                } else {
                    threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_title_color));
                }
                break;
            case VIEW_TYPE_BIG_IMG:
                // 大图
                BigImgHolder bigImgHolder = (BigImgHolder) holder;
                bigImgHolder.mTextTitle.setText(data.getTitle());
                bigImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(format.format(data.getCreate_time() * 1000L)));
                bigImgHolder.mTextOrigin.setText(TextUtils.isEmpty(data.getCopyfrom()) ? "" : data.getCopyfrom());
                bigImgHolder.mTextCommentCount.setText(data.getComments() + "评");
                // The big layout also shows only the first image.
                mLoader.load(data.getImages().get(0)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(bigImgHolder.mImageView);
                // Here only the title colour depends on read state, since this layout has no
                // description view.
                if (mReadState.already("article_" + data.getId())) {
                    bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_desc_color));
                } else {
                    bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(res, R.color.text_title_color));
                }
                break;
        }
    }

    /**
     * The header has no data to bind.
     */
    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
    }


    /**
     * Looks up only a title and a time view.
     */
    protected static class CollecViewHolder extends RecyclerView.ViewHolder{

        TextView tv_title;
        TextView tv_time;

        CollecViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

        }
    }

    /**
     * Holder for rows without images; it is the only holder with a description view.
     */
    private static final class TextHolder extends RecyclerView.ViewHolder {

        TextView mTextTitle;
        TextView mTextDesc;
        TextView mTextTime;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        TextHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        }
    }

    /**
     * mFrameImage is the container whose width is set to WIDTH at bind time.
     */
    private static final class OneImgHolder extends RecyclerView.ViewHolder {

        FrameLayout mFrameImage;
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageView;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        OneImgHolder(View itemView) {
            super(itemView);
            mFrameImage = (FrameLayout) itemView.findViewById(R.id.fl_image);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        }
    }

    /**
     * One ImageView for each of the first three image URLs.
     */
    private static final class ThreeImgHolder extends RecyclerView.ViewHolder {

        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageOne;
        ImageView mImageTwo;
        ImageView mImageThree;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        ThreeImgHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageOne = (ImageView) itemView.findViewById(R.id.iv_img_1);
            mImageTwo = (ImageView) itemView.findViewById(R.id.iv_img_2);
            mImageThree = (ImageView) itemView.findViewById(R.id.iv_img_3);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        }

    }

    /**
     * Same views as the one-image row except the sized frame.
     */
    private static final class BigImgHolder extends RecyclerView.ViewHolder {

        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageView;
        TextView mTextOrigin;
        TextView mTextCommentCount;

        BigImgHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        }

    }

    /**
     * Holds no child views; the header shows whatever mHeaderView already contains.
     */
    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
