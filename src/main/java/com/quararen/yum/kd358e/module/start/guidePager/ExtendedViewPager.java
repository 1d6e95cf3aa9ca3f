/*
 * ViewPager subclass for the guide pages that only forwards the code and XML-inflation
 * constructors and adds no behaviour of its own.
 */
package com.quararen.yum.kd358e.module.start.guidePager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页的ViewPager
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
