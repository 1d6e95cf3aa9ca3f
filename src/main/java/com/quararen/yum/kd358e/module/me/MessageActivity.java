/*
 * Hosts the message list: after the base setup it titles the screen and adds a MyMessageFragment
 * into fl_content of activity_message.
 */
package com.quararen.yum.kd358e.module.me;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.me.fragments.MyMessageFragment;

public class MessageActivity extends BackActivity
{
    @Override
    protected void initWidget()
    {
        super.initWidget();
        setTitle("消息");
        addFragment(R.id.fl_content, MyMessageFragment.instantiate());
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_message;
    }
}
