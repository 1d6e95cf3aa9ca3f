/*
 * Drives the account screens end to end against the test server and checks both what the app shows
 * and what the server stores. The login tests use seeded accounts. The sign-in tests run each
 * platform twice to prove that the server keeps one user per platform account. Every test ends
 * with AccountHelper.logout so that the next one starts signed out.
 */
package com.quararen.yum.kd358e.account;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.me.EditUserInfoActivity;
import com.quararen.yum.kd358e.network.cookie.PersistentCookieStore;

import org.junit.After;
import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, sign in with QQ/WeChat/Weibo and log out; none of them changes a seeded password. */
public class AccountTest extends AppTest {

    /** The server's user with this user name, or null. */
    static JsonObject user(String name) {
        // Linear scan of the server's users array by exact user name; the first match wins.
        for (JsonElement e : Phone.server().db.getAsJsonArray("users")) {
            if (name.equals(e.getAsJsonObject().get("username").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The session is static state: leave none to the next test. */
    @After
    public void logOut() {
        AccountHelper.logout();
    }

    /** Me tab → the login entry. */
    private Phone loginScreen() {
        Phone phone = home().tap("我的").tap("personal_login_button");
        assertTrue(phone.top() instanceof LoginActivity);
        return phone;
    }

    @Test
    public void logInWithUserNameAndPassword() {
        Phone phone = login(loginScreen(), "13900000000", "123456");
        assertEquals("登录成功", phone.lastToast());
        assertTrue(phone.top() instanceof MainsActivity);
        assertTrue(phone.screen().contains("#tv_name \"热心市民\""));
        // Rereading from storage proves the user id and cookie were persisted, not only held in
        // memory.
        AccountHelper.init(phone.app()); // reloads the stored user
        // 13900000000 is seeded as user id 2 with the nickname 热心市民.
        assertEquals(2, AccountHelper.getUserId());
        assertTrue(AccountHelper.getCookie().contains("sid="));
        assertFalse(user("13900000000").get("um_token").getAsString().isEmpty()); // the push token
    }

    @Test
    public void loginRefusalsKeepTheScreen() {
        // Checks run in order: empty name first, then empty password, then the server's password
        // check. Each refusal leaves the login screen on top.
        Phone phone = loginScreen().tap("btn_login");
        assertEquals("请输入用户名", phone.lastToast());
        phone.type("et_username", "13900000000").tap("btn_login");
        assertEquals("请输入密码", phone.lastToast());
        login(phone, "13900000000", "wrong");
        assertEquals("密码错误", phone.lastToast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertFalse(AccountHelper.isLogin());
    }

    /**
     * Taps a sign-in button twice (logged out between) and checks the server made the platform's one user and
     * the app is logged in as it.
     */
    private JsonObject openSignIn(String button, int platform, String nickname) {
        // The first sign-in creates the account. The profile's logout, given half a second to
        // finish, then brings back the login entry for the second sign-in.
        Phone phone = loginScreen().tap(button).tap("login_info").tap("btn_logout").waitMs(500);
        phone.tap("personal_login_button").tap(button);
        assertEquals("登录成功", phone.lastToast());
        assertTrue(phone.top() instanceof MainsActivity);
        assertTrue(phone.screen().contains("#tv_name \"" + nickname + "\""));
        JsonObject u = null;
        int accounts = 0;
        for (JsonElement e : Phone.server().db.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            // Platform codes as these tests use them are 1 for WeChat, 2 for QQ and 3 for Weibo.
            // Exactly one user with that code shows that the second sign-in reused the first
            // account.
            if (o.has("api_platform") && o.get("api_platform").getAsInt() == platform) {
                u = o;
                accounts++;
            }
        }
        assertEquals(1, accounts);
        assertFalse(u.get("openid").getAsString().isEmpty());
        assertEquals(u.get("id").getAsLong(), AccountHelper.getUserId());
        assertTrue(AccountHelper.isLogin());
        return u;
    }

    @Test
    public void signInWithQq() {
        openSignIn("iv_login_qq", 2, "QQ用户");
    }

    @Test
    public void signInWithWechat() {
        assertFalse(openSignIn("iv_login_wx", 1, "微信用户").get("um_token").getAsString().isEmpty()); // the push token
    }

    @Test
    public void signInWithWeibo() {
        openSignIn("iv_login_sina", 3, "微博用户");
    }

    @Test
    public void logOutFromTheProfile() {
        Phone phone = login(loginScreen(), "13800000000", "123456");
        phone.tap("login_info");
        assertTrue(phone.top() instanceof EditUserInfoActivity);
        // The wait gives the logout time to finish before the toast and screen are read.
        phone.tap("btn_logout").waitMs(500);
        assertEquals("已退出登录", phone.lastToast());
        assertTrue(phone.top() instanceof MainsActivity);
        assertTrue(phone.screen().contains("#personal_login_button \"登录\""));
        AccountHelper.init(phone.app());
        assertFalse(AccountHelper.isLogin());
        // A fresh store reads what is persisted, so an empty list means logout cleared the saved
        // cookies.
        assertTrue(new PersistentCookieStore(phone.app()).getCookies().isEmpty());
        // a login-gated action asks for login again
        phone.tap("ll_fav");
        assertTrue(phone.top() instanceof LoginActivity);
    }
}
