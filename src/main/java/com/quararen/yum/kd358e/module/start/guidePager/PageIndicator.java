package com.quararen.yum.kd358e.module.start.guidePager;

import android.support.v4.view.ViewPager;

/**
 * 
 * ViewPager指示器接口
 *
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定viewpager
	 * @param view
	 */
	void setViewPager(ExtendedViewPager view);
	
	/** 
	 * @param view  将页面绑定都此
	 * @param initialPosition
	 */
	void setViewPager(ExtendedViewPager view, int initialPosition);
	
	/**
	 * 设置位置
	 * 
	 * @param item
	 */
	void setCurrentItem(int item);

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	
	/**
	 * 通知数据集的变化
	 */
	void notifyDataSetChanged();

	/**
	 * 设置ViewPager是否可以滑动
	 * @param enable
	 */
	void setPagingEnabled(boolean enable);
	
}
