/*
 * One banner page: a full-size, centre-cropped image showing the first picture of a news item,
 * loaded through the request manager the caller passes in.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.NewsItem;

/**
 * 轮播图的一页：显示新闻的第一张图
 */
public class ViewNewsBanner extends FrameLayout {

    private ImageView mImageView;

    public ViewNewsBanner(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void initData(RequestManager loader, NewsItem.DataBean banner) {
        // With a null or empty image list no request is made, and the image view keeps whatever it
        // showed before.
        if (banner.getImages() != null && banner.getImages().size() > 0) {
            loader.load(banner.getImages().get(0))
                    .error(R.drawable.errorview)
                    .placeholder(R.color.grey_50)
                    .into(mImageView);
        }
    }
}
