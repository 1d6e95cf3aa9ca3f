/*
 * Base for screens with a toolbar that shows a back arrow which closes the screen. It installs the
 * bound toolbar as the action bar after BaseActivity has set the layout and bound the views, and
 * offers one reusable, non-cancelable progress dialog plus a short toast helper.
 */
package com.quararen.yum.kd358e.base;

import android.app.ProgressDialog;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.quararen.yum.kd358e.R;

/**
 * 带返回箭头工具栏的Activity：布局中需有 id 为 toolbar 的 Toolbar（由BackActivity_ViewBinding绑定），
 * 标题默认取Activity的label
 */
public abstract class BackActivity extends BaseActivity {

    protected Toolbar mToolbar;
    protected BasePresenter mPresenter;
    private ProgressDialog mProgressDialog;

    /**
     * 默认布局：工具栏 + 内容容器 fl_content
     */
    @Override
    protected int getContentView() {
        return R.layout.core_activity_back;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // mToolbar is filled by ButterKnife.bind in BaseActivity.onCreate, which runs before
        // initWidget, so it is already set here.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes the screen before delegating, so the up arrow always behaves as back instead of
        // opening a parent activity.
        finish();
        return super.onSupportNavigateUp();
    }

    public void showProgress(String message) {
        // The dialog is created once and reused; later calls only change its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        // Safe to call before any progress was shown; it does nothing then.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void showWaitDialog(int resId) {
        showProgress(getString(resId));
    }

    public void hideWaitDialog() {
        hideProgress();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
