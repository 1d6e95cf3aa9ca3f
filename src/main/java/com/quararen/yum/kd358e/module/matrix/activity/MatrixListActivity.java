/*
 * Hosts a MatrixListFragment for the type passed in the launching intent, under a fixed heading in
 * the common content layout.
 */
package com.quararen.yum.kd358e.module.matrix.activity;

import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.matrix.fragments.MatrixListFragment;

public class MatrixListActivity extends BackActivity {
    TextView mTvTitle;

    private int type;

    @Override
    protected void initWidget() {
        super.initWidget();
        try {
            // Falls back to 0 when the intent carries no "type" extra, and the fragment is then
            // built with that 0.
            type = getIntent().getIntExtra("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("");
        mTvTitle.setText("公众号");
        addFragment(R.id.fl_content, MatrixListFragment.newInstance(type));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }


}
