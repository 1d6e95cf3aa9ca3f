/*
 * Reads a channel id and name from the launching Intent, shows the name in the bound title view
 * and places a ChannelGridFragment for that id in fl_content. mTvTitle must already be bound when
 * initWidget runs.
 */
package com.quararen.yum.kd358e.module.channel.activities;

import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelGridFragment;

public class ChannelGridActivity extends BackActivity {
    TextView mTvTitle;
    private int channelId;
    private String channelName;

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("");
        // A missing extra reads as 0, so the fragment then receives the string "0".
        channelId = getIntent().getIntExtra("channelId", 0);
        channelName = getIntent().getStringExtra("channelName");
        mTvTitle.setText(channelName);

        addFragment(R.id.fl_content, ChannelGridFragment.newInstance("" + channelId));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_channel_grid;
    }

}
