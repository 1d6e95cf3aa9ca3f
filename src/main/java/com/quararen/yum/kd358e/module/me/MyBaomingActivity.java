/*
 * Shows MyBaoMingFragment in fl_content of the shared activity_common layout, blanking the
 * standard title and writing the heading into mTvTitle, which MyBaomingActivity_ViewBinding fills
 * before initWidget uses it.
 */
package com.quararen.yum.kd358e.module.me;

import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.me.fragments.MyBaoMingFragment;

public class MyBaomingActivity extends BackActivity
{
    TextView mTvTitle;

    @Override
    protected void initWidget()
    {
        super.initWidget();
        setTitle("");
        mTvTitle.setText("我的报名");
        addFragment(R.id.fl_content, MyBaoMingFragment.instantiate());
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_common;
    }
}
