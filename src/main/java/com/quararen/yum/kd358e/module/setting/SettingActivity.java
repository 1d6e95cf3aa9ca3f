/*
 * Settings screen: it sets the toolbar title and places a SettingFragment into the content
 * container when the widgets are initialised.
 */
package com.quararen.yum.kd358e.module.setting;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;

/**
 * 设置
 */
public class SettingActivity extends BackActivity {

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("设置");
        addFragment(R.id.fl_content, SettingFragment.newInstance());
    }
}
