/*
 * Contract for setting a title on a TextView with search words highlighted.
 */
package com.quararen.yum.kd358e.utils.edittextutils;

import android.widget.TextView;

/**
 * 列表标题中高亮搜索关键字
 */
public interface ISetHighLightWord {
    void setHighLight(TextView textView, String text);
}
