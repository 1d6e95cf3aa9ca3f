/*
 * Covers registration and password reset through SMS codes, reading the code the test server
 * recorded for a number instead of receiving a text. Both flows check the resend countdown, the
 * password the server stores, and a login with the result. The refusal tests check the message and
 * that nothing on the server changed. resetThePassword changes the seeded password of 13800000000.
 */
package com.quararen.yum.kd358e.account;

import android.widget.TextView;

import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.account.RegActivity;
import com.quararen.yum.kd358e.module.account.ResetPasswordActivity;

import org.junit.After;
import org.junit.Test;

import phone.Phone;

import static com.quararen.yum.kd358e.account.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register and reset the password with SMS codes (kept apart from AccountTest: the reset changes a seeded password). */
public class PasswordTest extends AppTest {

    @After
    public void logOut() {
        AccountHelper.logout();
    }

    private Phone loginScreen() {
        return home().tap("我的").tap("personal_login_button");
    }

    /**
     * The code the server recorded for this mobile number when one was requested.
     */
    private static String code(String mobile) {
        return Phone.server().smsCodes.get(mobile);
    }

    @Test
    public void registerWithSmsCode() {
        Phone phone = loginScreen().tap("btn_regist");
        assertTrue(phone.top() instanceof RegActivity);
        phone.type("et_mobile", "13700000000").tap("btn_request_verification_code");
        assertEquals("验证码已发送", phone.lastToast());
        TextView getCode = (TextView) phone.find("btn_request_verification_code");
        // Requesting a code starts a 60-second countdown on the button and disables it; after one
        // second the label reads 59.
        assertEquals("60秒后重发", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        phone.waitMs(1000);
        assertEquals("59秒后重发", getCode.getText().toString());

        phone.type("et_verification_code", code("13700000000")).type("et_password", "abc123").tap("btn_reg");
        assertEquals("注册成功", phone.lastToast());
        assertEquals("59秒后重发", getCode.getText().toString()); // the answer does not restart the countdown
        assertEquals("abc123", user("13700000000").get("password").getAsString());

        phone.back();
        login(phone, "13700000000", "abc123");
        assertEquals("登录成功", phone.lastToast());
        assertTrue(phone.screen().contains("#tv_name \"用户0000\""));
    }

    @Test
    public void registerRefusals() {
        Phone phone = loginScreen().tap("btn_regist");
        // Five digits fail the client check on the code request. The register button runs its own
        // check, which has a differently worded message.
        phone.type("et_mobile", "12345").tap("btn_request_verification_code");
        assertEquals("手机号格式有误", phone.lastToast());
        phone.type("et_verification_code", "123456").type("et_password", "abc123").tap("btn_reg");
        assertEquals("手机号格式不正确", phone.lastToast());
        // A well-formed but already registered number is refused at the code request.
        phone.type("et_mobile", "13900000000").tap("btn_request_verification_code");
        assertEquals("该手机号已注册", phone.lastToast());
        // no code was sent to this number: the server refuses the registration
        phone.type("et_mobile", "13600000000").tap("btn_reg");
        assertEquals("验证码错误", phone.lastToast());
        assertTrue(phone.top() instanceof RegActivity);
        // The refused registration created no user.
        assertNull(user("13600000000"));
    }

    @Test
    public void resetThePassword() {
        Phone phone = loginScreen().tap("tv_forget");
        assertTrue(phone.top() instanceof ResetPasswordActivity);
        phone.type("et_phone_number", "13800000000").tap("btn_request_verification_code");
        assertEquals("验证码已发送", phone.lastToast());
        // The one-second wait lets the countdown tick once, so the label check below shows that
        // the confirmation did not reset it.
        phone.waitMs(1000);
        phone.type("et_verification_code", code("13800000000")).type("et_password", "newpass1").tap("btn_confirm");
        assertEquals("密码已重置", phone.lastToast());
        assertEquals("59秒后重发", ((TextView) phone.find("btn_request_verification_code")).getText().toString());
        assertEquals("newpass1", user("13800000000").get("password").getAsString());

        phone.back();
        // The old seeded password must now fail.
        login(phone, "13800000000", "123456");
        assertEquals("密码错误", phone.lastToast());
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13800000000", "newpass1");
        assertEquals("登录成功", phone.lastToast());
        assertTrue(phone.screen().contains("#tv_name \"云媒读者\""));
    }

    @Test
    public void resetRefusals() {
        Phone phone = loginScreen().tap("tv_forget");
        // Reset refuses an unregistered number at the code request, the opposite of registration.
        phone.type("et_phone_number", "13600000000").tap("btn_request_verification_code");
        assertEquals("该手机号未注册", phone.lastToast());
        phone.type("et_phone_number", "13900000000").type("et_verification_code", "123456")
                .type("et_password", "newpass1").tap("btn_confirm");
        assertEquals("验证码错误", phone.lastToast());
        // The wrong code left the seeded password in place.
        assertEquals("123456", user("13900000000").get("password").getAsString());
    }
}
