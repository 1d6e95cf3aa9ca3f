/*
 * A vertical LinearLayout that subclasses fill with a header layout; only a code constructor is
 * declared.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 详情页列表的头部容器，子类把头部布局填充进来
 */
public class AutoScrollView extends LinearLayout {

    public AutoScrollView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
