/*
 * Bottom tab item for the main screen: a vertical, centred stack of a 24dp icon over a 12sp label.
 * Both the icon and the text colour switch on the view's selected state, so selecting the tab is
 * all a caller needs to do to restyle it.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;

/**
 * 主界面底部TAB：图标和名称，选中时显示选中图标和颜色
 */
public class TabBar_Mains extends LinearLayout {

    private ImageView mIcon;
    private TextView mName;

    public TabBar_Mains(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 4dp to pixels; at density 3 this gives 12px above and below.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mIcon = new ImageView(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setTextSize(12);
        addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * @param normalPath   未选中图标文件（drawableRes 为0时使用）
     * @param hoverPath    选中图标文件
     * @param drawableRes  图标资源（带选中状态）
     */
    public void setIcon(String normalPath, String hoverPath, int drawableRes) {
        // A nonzero resource is used as given and both file paths are ignored, so that resource
        // must carry its own selected state.
        if (drawableRes != 0) {
            mIcon.setImageResource(drawableRes);
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        // The selected entry goes in before the empty catch-all because a StateListDrawable uses
        // the first entry that matches. In the other order the normal icon would always win.
        drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), hoverPath));
        drawable.addState(new int[]{}, new BitmapDrawable(getResources(), normalPath));
        mIcon.setImageDrawable(drawable);
    }

    /**
     * @param color 选中时的文字颜色
     */
    public void setTextColor(int color) {
        // The same first-match rule applies: selected text takes the given colour, and every other
        // state takes the normal tab colour.
        mName.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{color, getResources().getColor(R.color.text_tab_normal)}));
    }

    public void setName(String name) {
        mName.setText(name);
    }
}
