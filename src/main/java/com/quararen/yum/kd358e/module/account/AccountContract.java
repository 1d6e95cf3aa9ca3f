/*
 * Declares the callbacks for three account screens (login, registration and password reset) and
 * the presenter calls each screen makes. Each screen interface receives success, error or
 * code-sending messages. Its presenter interface takes the raw input from that screen.
 */
package com.quararen.yum.kd358e.module.account;

import com.quararen.yum.kd358e.base.BasePresenter;

public interface AccountContract {

    interface Login {
        void onLoginSuccess(String msg);

        void onLoginError(String errorStr);
    }

    interface LoginPresenter extends BasePresenter {
        void onLogin(String name, String pwd);
    }

    interface Reg {
        void onRegSuccess(String msg);

        void onRegError(String errorStr);

        void onSendCodeResult(String message);
    }

    interface RegPresenter extends BasePresenter {
        void onReg(String name, String pwd, String code);

        /**
         * The outcome of onSendCode comes back through the matching view's onSendCodeResult. The
         * reset presenter has an onSendCode of its own.
         */
        void onSendCode(String phone);
    }

    interface Reset {
        void onResetSuccess(String msg);

        void onResetError(String errorStr);

        void onSendCodeResult(String message);
    }

    interface ResetPresenter extends BasePresenter {
        void onReset(String phoneStr, String pswdStr, String codeStr);

        void onSendCode(String name);
    }
}
