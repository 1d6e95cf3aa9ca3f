/*
 * Titles the screen with a type's name and hosts a ZwItemListFragment built from the "zwType" and
 * "type" extras inside the common layout.
 */
package com.quararen.yum.kd358e.module.zhengwu.activities;

import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;
import com.quararen.yum.kd358e.module.zhengwu.fragments.ZwItemListFragment;

public class ZwItemListActivity extends BackActivity{

    TextView mTvTitle;

    private ZwTypeBean.DataBean zwType;
    private int type;

    @Override
    protected void initWidget() {
        super.initWidget();
        // Throws if the intent has no extras; a missing "type" reads as 0, the default of
        // Bundle.getInt.
        zwType = (ZwTypeBean.DataBean) getIntent().getExtras().getSerializable("zwType");
        type = getIntent().getExtras().getInt("type");
        mTvTitle.setText(zwType.getName());
        addFragment(R.id.fl_content, ZwItemListFragment.instantiate(zwType, type));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }
}
