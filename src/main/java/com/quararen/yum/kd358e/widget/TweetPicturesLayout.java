/*
 * Lays out image URLs as a grid of rows of three, each cell a 100dp-high, centre-cropped image
 * loaded with Glide. Every call rebuilds the grid from scratch.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.utils.StringUtils;

/**
 * 列表与详情中的图片九宫格：每行三张
 */
public class TweetPicturesLayout extends LinearLayout {
    private static final int COLUMNS = 3;

    public TweetPicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setImage(String[] images) {
        removeAllViews();
        int height = (int) (100 * getResources().getDisplayMetrics().density);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < images.length; i++) {
            // A new row starts at indices 0, 3, 6 and so on.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setPadding(gap, gap, gap, gap);
            // Zero width with weight 1 splits each row equally among its cells.
            row.addView(image, new LayoutParams(0, height, 1));
            Glide.with(getContext()).load(StringUtils.fullUrl(images[i]))
                    .placeholder(R.color.grey_50).into(image);
        }
        // 末行补空位，保持列宽一致
        for (int i = images.length % COLUMNS; i > 0 && i < COLUMNS; i++) {
            row.addView(new ImageView(getContext()), new LayoutParams(0, height, 1));
        }
    }
}
