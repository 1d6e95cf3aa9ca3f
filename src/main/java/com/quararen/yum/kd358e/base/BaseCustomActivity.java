/*
 * Base for activities that set their own layout in initContentView. After that, views are bound,
 * the activity optionally joins the default EventBus, and initView receives the saved state.
 * Permission results are forwarded to EasyPermissions, and small helpers add or hide fragments
 * through the support fragment manager.
 */
package com.quararen.yum.kd358e.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.quararen.yum.kd358e.eventbus.BaseEventI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 自行设置布局的Activity：initContentView中setContentView，随后绑定视图并调用initView
 */
public abstract class BaseCustomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        ButterKnife.bind(this);
        // useEventBus must return the same value here and in onDestroy, or the activity stays
        // registered or is unregistered without having been registered.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs after binding and registration, so events posted during setup can already be
        // delivered.
        initView(savedInstanceState);
    }

    public abstract void initContentView();

    public abstract void initView(Bundle savedInstanceState);

    protected boolean useEventBus() {
        return false;
    }

    /**
     * Gives every subclass at least one subscriber method, which EventBus needs for register;
     * subclasses override it to react to events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventI event) {
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which dispatches them to this activity's annotated
        // handlers or callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected Context getContext() {
        return this;
    }

    protected FragmentManager getBaseFragmentManager() {
        return getSupportFragmentManager();
    }

    protected FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    protected void addFragment(int frameLayoutId, Fragment fragment, String tag) {
        // Uses add, not replace, so fragments already in the container stay; the tag lets the
        // fragment be found later.
        getFragmentTransaction().add(frameLayoutId, fragment, tag).commit();
    }

    protected void hideFragment(Fragment fragment) {
        // Each helper opens and commits its own transaction.
        getFragmentTransaction().hide(fragment).commit();
    }
}
