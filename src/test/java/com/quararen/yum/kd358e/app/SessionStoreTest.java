/*
 * Checks AccountHelper against the persistent cookie store directly, without driving any screen.
 * Login needs both session cookies, survives a reload through init, and is fully undone by logout.
 */
package com.quararen.yum.kd358e.app;

import com.quararen.yum.kd358e.model.entities.User;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.network.cookie.PersistentCookieStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    @Test
    public void loginSurvivesInitAndLogoutClearsIt() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());

        User user = new User();
        user.setUid(7);
        user.setName("li");
        // fewer than two session cookies: no login
        PersistentCookieStore cookies = new PersistentCookieStore(app);
        // The store persists, so it is emptied first to make the cookie counts exact.
        cookies.removeAll();
        cookies.add(URI.create("http://127.0.0.1/"), new HttpCookie("sid", "a"));
        assertFalse(AccountHelper.login(user));

        cookies.add(URI.create("http://127.0.0.1/"), new HttpCookie("uid", "7"));
        assertTrue(AccountHelper.login(user));
        // init rereads the saved user, so the assertions below see stored state.
        AccountHelper.init(app);
        assertTrue(AccountHelper.isLogin());
        assertEquals(7, AccountHelper.getUser().getUid());
        assertEquals(2, new PersistentCookieStore(app).getCookies().size());

        // After logout and a reload, neither the login nor any cookie remains.
        AccountHelper.logout();
        AccountHelper.init(app);
        assertFalse(AccountHelper.isLogin());
        assertTrue(new PersistentCookieStore(app).getCookies().isEmpty());
    }
}
