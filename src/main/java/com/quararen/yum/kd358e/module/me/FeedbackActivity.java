/*
 * Collects a title and a body of user feedback and hands them to FeekBackPresenter, which reports
 * back through onSubmitSuccess or onSubmitFail. Checks run before anything is sent. A progress
 * indicator covers the time between submitting and either callback.
 */
package com.quararen.yum.kd358e.module.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.feekback.contrack.FeekBackContract;
import com.quararen.yum.kd358e.module.feekback.presenter.FeekBackPresenter;
import com.quararen.yum.kd358e.utils.TDevice;

public class FeedbackActivity extends BackActivity implements FeekBackContract.FeekBack {
    protected EditText mEtTitle;
    protected EditText mEtContent;
    private FeekBackPresenter feekBackPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("用户反馈");
        feekBackPresenter = new FeekBackPresenter(this);
    }

    /**
     * Submits only when prepareForSubmit passes. The progress shown here is hidden by whichever
     * presenter callback fires.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback:
                if (prepareForSubmit()) {
                    showProgress(getString(R.string.progress_submit));
                    feekBackPresenter.SubmitFeekBack(mEtTitle.getText().toString(), mEtContent.getText().toString());
                }
                break;

        }
    }

    /**
     * 预检测
     *
     * @return 预检测结果
     */
    private boolean prepareForSubmit() {

        // Checks run in order: connectivity, then title, then content. The first failure shows a
        // toast, focuses the field at fault and stops. TextUtils.isEmpty counts whitespace-only
        // text as filled in.
        if (!TDevice.hasInternet()) {
            showToast(getString(R.string.tip_no_internet));
            return false;
        }

        if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
            showToast(getString(R.string.tip_please_input_title));
            mEtTitle.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            showToast(getString(R.string.tip_please_input_content));
            mEtContent.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitSuccess(String msg) {
        hideProgress();
        showToast(msg);
    }

    @Override
    public void onSubmitFail(String msg) {
        hideProgress();
        showToast(msg);

    }

}
