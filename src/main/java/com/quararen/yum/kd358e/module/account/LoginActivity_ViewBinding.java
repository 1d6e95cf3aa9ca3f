/*
 * Connects LoginActivity's layout to its fields and click handling. The constructor looks up each
 * required view by id and assigns the two text fields and two clear icons to the activity. It
 * routes clicks from eight views to the activity's single onClick. The clickable views are also
 * kept here so that unbind can detach their listeners and drop both sets of references.
 */
package com.quararen.yum.kd358e.module.account;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BackActivity_ViewBinding<T> {
    /**
     * All eight views are kept only for unbind; six of them have no matching field on the
     * activity.
     */
    private View btnRegist;
    private View ivClearUsername;
    private View ivClearPassword;
    private View tvForget;
    private View btnLogin;
    private View ivLoginQq;

    private View ivLoginWx;

    private View ivLoginSina;
    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // EditText
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        // ImageView 控件
        View view;
        // The clear icons are stored both on the activity, which toggles their visibility, and
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.iv_clear_username, "field 'mIvClearUserName' and method 'onClick'");
        target.mIvClearUserName = view;
        ivClearUsername = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'mIvClearPassword' and method 'onClick'");
        target.mIvClearPassword = view;
        ivClearPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onClick'");
        btnRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
        tvForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        btnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
        ivLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The chained assignment sets both the kept field and the local variable that gets the
        // listener.
        ivLoginWx = view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ivLoginSina = view = Utils.findRequiredView(source, R.id.iv_login_sina, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind runs, so the clearing below does not
        // depend on what the superclass does to this.target.
        T target = this.target;
        super.unbind();

        // EditText
        target.mEtUserName = null;
        target.mEtPassword = null;
        // ImageView 控件
        target.mIvClearUserName = null;
        target.mIvClearPassword = null;

        // 解除事件Click点击事件都是null
        ivClearUsername.setOnClickListener(null);
        ivClearUsername = null;
        ivClearPassword.setOnClickListener(null);
        ivClearPassword = null;
        btnRegist.setOnClickListener(null);
        btnRegist = null;
        tvForget.setOnClickListener(null);
        tvForget = null;
        btnLogin.setOnClickListener(null);
        btnLogin = null;
        ivLoginQq.setOnClickListener(null);
        ivLoginQq = null;
        ivLoginWx.setOnClickListener(null);
        ivLoginWx = null;
        ivLoginSina.setOnClickListener(null);
        ivLoginSina = null;
    }

}
