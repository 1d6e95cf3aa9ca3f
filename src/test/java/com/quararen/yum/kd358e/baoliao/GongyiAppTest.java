package com.quararen.yum.kd358e.baoliao;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;

import org.junit.After;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import phone.Phone;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tip-off, Q&A, Find and volunteer tests. */
abstract class GongyiAppTest extends AppTest {

    /** The session outlives a test in the app's statics: each test starts signed out. */
    @After
    public void signOut() {
        AccountHelper.logout();
    }

    /** The app shows the server's bottom tabs (公益 at index 3) from its second start: start, leave, start again. */
    protected Phone serverTabs() {
        Phone phone = home().back();
        return phone.launch().waitMs(4000).tap("以后再说");
    }

    static String text(Phone phone, String key) {
        return ((TextView) phone.find(key)).getText().toString();
    }

    /** The page loaded by the web view inside the view found by key. */
    static WebView web(Phone phone, String key) {
        ViewGroup g = (ViewGroup) phone.find(key);
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof WebView) return (WebView) v;
        }
        throw new AssertionError("no web view in " + key);
    }

    static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /** The body the web view loaded as data. */
    static String body(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /** The link the newest share panel would send. */
    static String sharedUrl() throws ReflectiveOperationException {
        Object dialog = ShadowDialog.getLatestDialog();
        Field f = dialog.getClass().getDeclaredField("mShare");
        f.setAccessible(true);
        Object share = f.get(dialog);
        return (String) share.getClass().getMethod("getUrl").invoke(share);
    }

    /** The row with this id of the server's list. */
    static JsonObject row(String list, int id) {
        for (JsonElement e : Phone.server().db.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }
}
