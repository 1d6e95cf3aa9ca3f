/*
 * Binds title_bar, title_recent as tv_title and rl_tablayout from the fragment's root onto
 * ChannelFragment, where initWidget styles them. unbind works once: it clears the three fields and
 * then drops the target, so a second call throws IllegalStateException.
 */
package com.quararen.yum.kd358e.module.channel.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class ChannelFragment_ViewBinding<T extends ChannelFragment> implements Unbinder {
  protected T target;

  public ChannelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'tv_title'", TextView.class);
    target.mRlTablayout = Utils.findRequiredViewAsType(source, R.id.rl_tablayout, "field 'mRlTablayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.tv_title = null;
    target.mRlTablayout = null;

    this.target = null;
  }
}
