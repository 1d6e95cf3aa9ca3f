/*
 * Subclasses give the layout, which must hold a ViewPager with id vp_banner, and build each page
 * view. The inner adapter reports Integer.MAX_VALUE pages when there are two or more banners, so
 * paging forward never reaches an end, and click positions are reduced modulo the banner count.
 * The view is itself the Runnable posted for auto-paging: run() moves one page past mCurrentItem,
 * which onPageSelected keeps current, and then posts itself again. The timer stops on drag and on
 * detach, and restarts on idle, on attach and on new data.
 */
package com.quararen.yum.kd358e.module.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表头部的轮播图：数据由 requestBanner 给出，每隔几秒自动翻到下一页，页面可循环滑动
 */
public abstract class HeaderView extends RelativeLayout implements ViewPager.OnPageChangeListener, Runnable {

    /**
     * Milliseconds passed to postDelayed between automatic page turns.
     */
    private static final long SCROLL_DELAY = 4000;

    protected RequestManager mImageLoader;
    protected int extraType;
    protected List<NewsItem.DataBean> mBanners = new ArrayList<>();
    /**
     * An adapter position and not a banner index; it can grow far past mBanners.size() because the
     * adapter count is Integer.MAX_VALUE.
     */
    protected int mCurrentItem;
    private ViewPager mViewPager;

    public HeaderView(Context context, RequestManager imageLoader, int extraType) {
        super(context);
        this.mImageLoader = imageLoader;
        this.extraType = extraType;
        // Called from the constructor, so getLayoutId() and the subclass code it reaches run
        // before the subclass's own field initializers, and those fields still hold default
        // values.
        init(context);
    }

    protected abstract int getLayoutId();

    /**
     * 生成第 position 页（position 可大于数据条数，取余使用）
     */
    protected abstract View instantiateItem(int position);

    /**
     * 点击第 position 条轮播数据
     */
    public abstract void onItemClick(int position);

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mViewPager = (ViewPager) findViewById(R.id.vp_banner);
        // mPagerAdapter is declared further down, but field initializers run before the
        // constructor body, so it is already set when init runs.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    public void requestBanner(List<NewsItem.DataBean> banners) {
        setBanners(banners);
    }

    void setBanners(List<NewsItem.DataBean> banners) {
        mBanners.clear();
        // The list is copied, so later changes to the caller's list do not reach the pager; a null
        // argument throws here.
        mBanners.addAll(banners);
        mCurrentItem = 0;
        mPagerAdapter.notifyDataSetChanged();
        // Jumps back without animation so paging restarts from the first banner; startScroll then
        // restarts the 4-second timer.
        mViewPager.setCurrentItem(0, false);
        startScroll();
    }

    public void onViewSelected(int position) {
        mCurrentItem = position;
    }

    private void startScroll() {
        // Removing first keeps at most one callback pending, however often startScroll is called.
        removeCallbacks(this);
        // With zero or one banner there is nothing to rotate, so no callback is posted.
        if (mBanners.size() > 1) {
            postDelayed(this, SCROLL_DELAY);
        }
    }

    /**
     * 自动翻页
     */
    @Override
    public void run() {
        // Smooth scroll to the next position: with mCurrentItem 5 and 3 banners it shows position
        // 6, which the subclass maps to banner 0 by taking the remainder.
        mViewPager.setCurrentItem(mCurrentItem + 1);
        startScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        onViewSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 手指拖动时停止自动翻页，松开后重新计时
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            removeCallbacks(this);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            startScroll();
        }
    }

    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // With two or more banners the count is effectively endless; with one banner it is 1
            // and with none it is 0, so those pages cannot scroll.
            return mBanners.size() > 1 ? Integer.MAX_VALUE : mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = HeaderView.this.instantiateItem(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is reduced to a banner index; for example, position 7
                    // with 3 banners reports item 1.
                    onItemClick(position % mBanners.size());
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new banner data
            // replaces the old views.
            return POSITION_NONE;
        }
    };
}
