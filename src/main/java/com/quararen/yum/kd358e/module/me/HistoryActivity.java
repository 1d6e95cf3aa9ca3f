/*
 * Hosts HistoryFragment in the common layout's content container, under the title "浏览历史".
 */
package com.quararen.yum.kd358e.module.me;

import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.me.fragments.HistoryFragment;

public  class HistoryActivity extends BackActivity {
    TextView mTvTitle ;

    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
       // setTitle gets an empty string and the text goes into mTvTitle instead, which
       // HistoryActivity_ViewBinding binds from R.id.title.
       setTitle("");
       mTvTitle.setText("浏览历史");
		addFragment(R.id.fl_content, HistoryFragment.instantiate());
    }

}
