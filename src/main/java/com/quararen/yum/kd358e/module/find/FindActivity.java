/*
 * Host screen for the find tabs: show starts it, and initWidget clears the title, styles the
 * status bar, then places a new FindTabFragment into fl_content.
 */
package com.quararen.yum.kd358e.module.find;

import android.content.Context;
import android.content.Intent;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.config.StatusBarUtil;

public class FindActivity extends BackActivity
{
    public static void show(Context context) {
        context.startActivity(new Intent(context, FindActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_find;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("");
        // The status bar is tinted with main_color, the same color the tab strip uses for the
        // selected title and its indicator line.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        StatusBarUtil.setDarkMode(this);


        addFragment(R.id.fl_content, FindTabFragment.newInstance());
    }
}
