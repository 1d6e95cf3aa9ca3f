/*
 * A final class with no members besides the nested interface, so it only gives BannerTransformer a
 * namespace. Implementations get the page views with the width and scroll pixels and change the
 * views themselves.
 */
package com.quararen.yum.kd358e.module.banner;

import android.view.View;

/**
 * 轮播图的页面切换效果
 */
public final class BannerView {

    public interface BannerTransformer {
        /**
         * 手指松开后页面滚动时，按滚动量变换左右两页
         */
        void curPageTransform(View leftView, View rightView, View leftRightView, boolean isLeft, int width, int scrollWidth, int scroll, boolean right);

        /**
         * 手指拖动时，按拖动距离变换左右两页
         */
        void onScroll(View leftView, View rightView, View leftRightView, int width, int scroll);
    }
}
