/*
 * Lets the user edit their nickname and submit it from the commit menu item. initWidget fills the
 * field from the "nickname" intent extra, and a watcher hides the clear icon whenever the field is
 * empty. On commit, prepareForSubmit checks connectivity and non-empty input before the request is
 * sent. A response code of 1 triggers a user-info broadcast and returns the new name as the
 * "newnickname" result before finishing; any other code or error shows a failure toast.
 */
package com.quararen.yum.kd358e.module.me;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.SimpleTextWatcher;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EditNickNameActivity extends BackActivity {
    private String nickname;
    /**
     * Filled in by EditNickNameActivity_ViewBinding, which also wires the clear icon to
     * onClickClearTitle.
     */
    EditText mEtTitle;
    View mIvClearTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("编辑昵称");
        try {
            // getStringExtra returns null when the extra is absent, so nickname may be null here.
            nickname = getIntent().getStringExtra("nickname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEtTitle.setText(nickname);
        // Shown unconditionally because the watcher is attached only after setText, so it doesn't
        // run for the initial text.
        mIvClearTitle.setVisibility(View.VISIBLE);
        mEtTitle.addTextChangedListener(mTitleWatcher);
    }

    /**
     * Hides the clear icon as soon as the text becomes empty and shows it again once any character
     * is typed.
     */
    private TextWatcher mTitleWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearTitle.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Checks run in order, network first and then text, so only the first problem is reported,
     * with a toast. An empty field also moves focus there so the user can type right away.
     */
    private boolean prepareForSubmit() {
        if (!TDevice.hasInternet()) {
            BaseApplication.showToast(getString(R.string.tip_network_error));
            return false;
        }
        if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_nickname));
            mEtTitle.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Clearing the text fires mTitleWatcher, which hides the clear icon.
     */
    public void onClickClearTitle() {
        mEtTitle.getText().clear();
        mEtTitle.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_commit) {
            // The request below is reached only when validation passes; otherwise the method
            // returns false at once.
            if (prepareForSubmit()) {
            } else {
                return false;
            }
            Network.getAccountApi()
                    .onEditNickName(mEtTitle.getText().toString(), "358")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            // Only code 1 counts as success; any other code shows the failure
                            // message, and the screen stays open so the user can retry.
                            if (baseBean.getCode() == 1) {
                                BaseApplication.showToast(getString(R.string.msg_submit_success));
                                // 发送广播，通知更新用户信息
                                UIHelper.sendBroCastUpdataUserInfo(EditNickNameActivity.this);
                                // The caller gets the submitted text under "newnickname" with
                                // RESULT_OK, before finish closes the screen.
                                Intent intent = new Intent();
                                intent.putExtra("newnickname", mEtTitle.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                BaseApplication.showToast(getString(R.string.msg_submit_fail));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            BaseApplication.showToast(getString(R.string.msg_submit_fail));
                        }
                    });
        }
        // Returns false for every item, commit included, so normal menu processing continues after
        // the request is started.
        return false;
    }

}
