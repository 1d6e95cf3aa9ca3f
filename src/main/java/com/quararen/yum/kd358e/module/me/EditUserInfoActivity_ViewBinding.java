/*
 * Connects the edit-profile layout to EditUserInfoActivity. It looks up the avatar, nickname and
 * gender views, the reset-password row and the logout button, and stores them in the activity's
 * fields. Clicks on five views are routed to the activity's single onClick handler. unbind
 * reverses every step so the views no longer refer to the activity.
 */
package com.quararen.yum.kd358e.module.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> extends BackActivity_ViewBinding<T> {
  private View resetPwdView;
  private View logoutView;
  private View nickView;
  private View sexView;
  private View headView;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or has
    // the wrong type, so a layout change shows up at bind time rather than as a null later.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mIvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mIvNickName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mIvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_reset_pwd, "field 'mLyResetPwd' and method 'onClick'");
    target.mLyResetPwd = Utils.castView(view, R.id.ly_reset_pwd, "field 'mLyResetPwd'", LinearLayout.class);
    resetPwdView = view;
    // DebouncingOnClickListener drops taps that follow too closely, so a quick double tap cannot,
    // for example, open two dialogs or start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = view;
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname, gender and avatar rows have no field in the activity. They are kept here only
    // so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ly_nick, "method 'onClick'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sex, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_headView, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() runs, and that local copy is used for the
    // field clearing that follows.
    T target = this.target;
    super.unbind();

    target.mIvAvatar = null;
    target.mIvNickName = null;
    target.mIvSex = null;
    target.mLyResetPwd = null;
    target.mBtnLogout = null;

    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    headView.setOnClickListener(null);
    headView = null;
  }
}
