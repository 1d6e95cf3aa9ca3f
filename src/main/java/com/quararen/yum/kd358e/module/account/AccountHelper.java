/*
 * Holds the signed-in User in a process-wide singleton backed by SharedPreferences, next to a
 * persistent cookie store. init must run first. getUser lazily loads the saved User or falls back
 * to an empty one, and isLogin, getCookie and getUserId all read through it. login stores the
 * cookie store's text in the User. Both logout variants wipe the user and the cookies, and
 * broadcast only once storage reads back with no user or a non-positive uid.
 */
package com.quararen.yum.kd358e.module.account;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.quararen.yum.kd358e.model.entities.User;
import com.quararen.yum.kd358e.network.cookie.PersistentCookieStore;
import com.quararen.yum.kd358e.utils.SharedPreferencesHelper;
import com.quararen.yum.kd358e.utils.TLog;
import com.quararen.yum.kd358e.utils.UIHelper;

public final class AccountHelper {
    private static final String LOGIN_USER_KEY = "LOGIN_USER_KEY";
    private static final String TAG = AccountHelper.class.getSimpleName();
    private static AccountHelper instances;
    /**
     * Rebuilt on every init call, always around the Application that was given to the first call.
     */
    private static PersistentCookieStore mCookieStore;
    private User user;
    private Application application;

    private AccountHelper(Application application) {
        this.application = application;
    }

    /**
     * 进行初始化
     *
     * @param application 通常是Application的Context
     */
    public static void init(Application application) {
        if (AccountHelper.instances == null) {
            instances = new AccountHelper(application);
        } else {
            // A repeated init keeps the first Application and only refreshes the in-memory user
            // from storage.
            instances.user = SharedPreferencesHelper.loadFormSource(instances.application, User.class);
            TLog.d(TAG, "init reload:" + instances.user);
        }
        mCookieStore = new PersistentCookieStore(instances.application);
    }

    /**
     * 是否当前在登录状态
     *
     * @return true为在登录状态
     */
    public static boolean isLogin() {
        // Needs both a positive uid and a non-empty cookie, so a saved user whose cookie is empty
        // counts as logged out.
        return getUserId() > 0 && !TextUtils.isEmpty(getCookie());
    }

    /**
     * 获取当前登陆用户的cookie字段
     *
     * @return 如果用户已经成功登录，则有值，否则为空字符串
     */
    public static String getCookie() {
        String cookie = getUser().getCookie();
        return cookie == null ? "" : cookie;
    }

    /**
     * 获取当前登陆用户的id
     *
     * @return 用户id
     */
    public static long getUserId() {
        return getUser().getUid();
    }

    /**
     * 获取当前登陆的的用户信息
     *
     * @return 用户信息
     */
    public static synchronized User getUser() {
        // Without init, an unsaved empty User is returned on each call, so callers never receive
        // null.
        if (instances == null) {
            TLog.error("AccountHelper instances is null, you need call init() method.");
            return new User();
        }
        // 如果内存中没有，则进行数据加载
        if (instances.user == null) {
            instances.user = SharedPreferencesHelper.loadFormSource(instances.application, User.class);
        }

        if (instances.user == null) {
            // 返回一个空的对象，不为null
            instances.user = new User();
        }
        return instances.user;
    }

    /**
     * 更新用户缓存
     *
     * @param user User
     * @return 更新是否成功
     */
    public static boolean updateUserCache(User user) {
        if (user == null) {
            return false;
        }
        // 保证新数据库的cookie不为空
        if (TextUtils.isEmpty(user.getCookie())) {
            final User old = getUser();
            if (old != user) {
                user.setCookie(old.getCookie());
            }
        }
        // Memory is updated before the save, so it changes even when the save then returns false.
        instances.user = user;
        return SharedPreferencesHelper.save(instances.application, user);
    }

    private static void clearUserCache() {
        instances.user = null;
        SharedPreferencesHelper.remove(instances.application, User.class);
    }

    public static boolean login(User user) {
        // With fewer than two cookies in the store, the session is treated as absent: nothing is
        // saved and false is returned.
        if (mCookieStore.getCookies().size() < 2) return false;

        TLog.d(TAG, "login:" + user);
        boolean isSucceed = false;
        user.setCookie(mCookieStore.getCookies().toString());
        // With i starting at 10, the post-decrement check allows up to 11 save attempts and 10
        // sleeps of 100 ms (about one second) before giving up. The sleeps block the calling
        // thread.
        int i = 10;

        // 保存失败时重试，每次间隔100ms
        while (true) {
            isSucceed = AccountHelper.updateUserCache(user);
            if (isSucceed || i-- <= 0) break;
            SystemClock.sleep(100);
        }

        if (isSucceed) {
            UIHelper.sendBroCastUpdataUserInfo(instances.application);
        }
        return isSucceed;
    }

    /**
     * 退出时同步
     *
     * @param view     View
     * @param runnable Runnable
     */
    public static void logout(final View view, final Runnable runnable) {
        // Memory, storage and cookies are cleared at once. The posted task then rechecks storage
        // every 200 ms, and only when no user with a positive uid remains does it broadcast and
        // run the callback.
        clearUserCache();
        mCookieStore.removeAll();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查数据是否删除成功,成功则激活事件
                // 查询是否上次请求已经删除
                view.removeCallbacks(this);
                User user = SharedPreferencesHelper.load(instances.application, User.class);
                if (user == null || user.getUid() <= 0) {
                    clearAndPostBroadcast(instances.application);
                    runnable.run();
                } else {
                    // 没成功则进行延时执行
                    view.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    private static void clearAndPostBroadcast(Application application) {
        UIHelper.sendBroCastUpdataUserInfo(instances.application);
        Intent intent = new Intent("com.quararen.yum.kd358e.action.LOGOUT");
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    /**
     * 推出账户，并且通知退出
     */
    public static void logout() {
        clearUserCache();
        mCookieStore.removeAll();
        // Unlike the View variant, this reads storage back only once and sends no broadcast if a
        // user with a positive uid is still found.
        User user = SharedPreferencesHelper.load(instances.application, User.class);
        if (user == null || user.getUid() <= 0) {
            clearAndPostBroadcast(instances.application);
        }
    }

}
