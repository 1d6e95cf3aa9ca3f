/*
 * Base activity that fixes the startup order: the layout from getContentView is set, views are
 * bound, then initWidget and initData run. Subclasses override those two hooks instead of
 * onCreate.
 */
package com.quararen.yum.kd358e.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(getContentView());
        ButterKnife.bind(this);
        // initWidget runs before initData, so data loading can use widgets that are already set
        // up.
        initWidget();
        initData();
    }

    protected abstract int getContentView();

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected Context getContext() {
        return this;
    }

    /**
     * 把Fragment放进容器（替换容器里已有的）
     */
    protected void addFragment(int frameLayoutId, Fragment fragment) {
        // Uses replace, so any fragment already in the container is removed first.
        getSupportFragmentManager().beginTransaction()
                .replace(frameLayoutId, fragment)
                .commit();
    }
}
