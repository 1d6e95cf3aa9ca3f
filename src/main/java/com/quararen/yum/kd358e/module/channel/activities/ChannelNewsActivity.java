/*
 * Takes a serialized NewsCateBean.DataBean from the launching Intent under "cateBean", shows its
 * name in the bound title view and places a ChannelNewsFragment for its id in fl_content, using
 * the shared activity_common layout.
 */
package com.quararen.yum.kd358e.module.channel.activities;

import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.entities.NewsCateBean;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelNewsFragment;

public class ChannelNewsActivity extends BackActivity {

    TextView mTvTitle;
    private NewsCateBean.DataBean cateBean;

    @Override
    protected void initWidget() {
        super.initWidget();
        // The activity requires this extra; without it cateBean is null and getName throws.
        cateBean = (NewsCateBean.DataBean) getIntent().getSerializableExtra("cateBean");
        mTvTitle.setText(cateBean.getName());
        addFragment(R.id.fl_content, ChannelNewsFragment.instantiate("" + cateBean.getId()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }

}
