/*
 * Drives the app through the Phone helper to check three things: links, settings rows and a tab
 * column open web pages inside the app; the page's JavaScript bridge answers the app, device, nav
 * and ui plugins; and tapped pushes open their screens. The static helpers build page URLs, find
 * the WebView and the toolbar title, call the bridge, restart the app and send pushes. The tests
 * judge results by the activity on top, the screen dump and the server's JSON data. Each test
 * keeps its Phone in the phone field so closeScreens can finish what is still open.
 */
package com.quararen.yum.kd358e.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoPubActivity;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.me.ShareActivity;
import com.quararen.yum.kd358e.module.news.activities.NewsDetailsActivity;
import com.quararen.yum.kd358e.module.special.activities.SpecialDetailActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.module.ymh.activities.YmhHomeActivity;
import com.quararen.yum.kd358e.push.JumpActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web pages, the JavaScript bridge's plugins and opening the app from a push notification. */
public class WebTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so this is null until the test assigns it;
     * closeScreens then reads it.
     */
    private Phone phone;

    /** The app's screens close after each test: events of the next test (EventBus is static) reach none of them. */
    @After
    public void closeScreens() {
        // Finishes the top activity and settles so the finish is processed before top() is read
        // again; the loop ends when no activity is left, or at once when the test never set phone.
        while (phone != null && phone.top() != null) {
            phone.top().finish();
            phone.settle();
        }
    }

    /**
     * For example, page("next") gives the server's baseUrl followed by media/next.html; the tests
     * expect each such page's title to be its name.
     */
    static String page(String name) {
        return Phone.server().baseUrl + "media/" + name + ".html";
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * WebView found, or null when the tree has none; the instanceof check in the loop condition
     * keeps it out of views that are not groups.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    static String title(Phone phone) {
        return String.valueOf(((Toolbar) phone.find("toolbar")).getTitle());
    }

    /** The page on top calls LDJSBridge.call(plugin, action, params, id); returns "ok,result" of its answer, or null. */
    static String call(Phone phone, String plugin, String action, String params) {
        return phone.js(plugin, action, params);
    }

    /** The user leaves the app and starts it again, skipping the launch ad. */
    static Phone restart(Phone phone) {
        // Presses back at most five times and stops early once no activity is left, so a screen
        // that stays open on back cannot hold the loop; the skip button is tapped only when the
        // screen dump lists tv_skip.
        for (int i = 0; i < 5 && phone.top() != null; i++) phone.back();
        phone.launch();
        if (phone.screen().contains("#tv_skip")) phone.tap("tv_skip");
        // The relaunched app is expected to show a 以后再说 button, and tapping it leaves the main
        // screen on top.
        return phone.tap("以后再说");
    }

    @Test
    public void linksAndRowsOpenTheirPagesInTheApp() {
        for (JsonElement e : Phone.server().db.getAsJsonArray("news")) { // a link item (show_type 5) in 本地/城区
            if (e.getAsJsonObject().get("id").getAsInt() == 13) e.getAsJsonObject().getAsJsonArray("columns").add(621);
        }
        phone = home().page("view_pager", 2).scroll("recyclerView").tap("市民热线网上服务指南");
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals("hotline-guide", title(phone));
        Activity link = phone.top();
        // Loading a second URL in the same WebView acts as following a link, and the toolbar is
        // expected to take the new page's title.
        webView(link.getWindow().getDecorView()).loadUrl(page("next")); // a link on the page
        assertEquals("next", title(phone.settle()));
        phone.back(); // back goes back in the page's history first
        assertEquals(link, phone.top());
        phone.back().tap("我的").tap("ll_setting");
        // Each row holds the settings view id, the path segment of the expected URL and the title
        // the server's page carries; for example rl_about must open baseUrl +
        // wap/my/about/appid/358 titled 关于我们.
        String[][] rows = {{"rl_about", "about", "关于我们"}, {"rl_privacy", "privacy", "隐私政策"}, {"rl_agreement", "service", "用户协议"}};
        for (String[] row : rows) {
            phone.tap(row[0]);
            assertTrue(row[0], phone.top() instanceof WebActivity);
            assertEquals(Phone.server().baseUrl + "wap/my/" + row[1] + "/appid/358", phone.top().getIntent().getStringExtra("url"));
            assertEquals(row[2], title(phone)); // the server's page
            phone.back();
        }
        restart(phone).tap("公益").page("view_pager", 2); // the public-welfare tab's web column
        WebView web = webView(phone.find("ll_root"));
        assertEquals(page("gongyi"), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());
    }

    @Test
    public void bridgeAppDeviceAndNavPluginsAnswerThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        phone = home().tap("我的").tap("ll_aboutus"); // no position is known at the start
        // Each answer is the success flag, a comma and the JSON result: while logged out,
        // checkLogin and getToken give 0 and getUserInfo gives an empty object.
        assertEquals("true,0", call(phone, "app", "checkLogin", "{}"));
        assertEquals("true,0", call(phone, "app", "getToken", "{}"));
        assertEquals("true,{}", call(phone, "app", "getUserInfo", "{}"));
        String device = call(phone, "device", "getDeviceInfo", "{}");
        assertTrue(device, device.contains("\"platform\":\"Android\"") && device.contains("\"model\""));
        assertEquals("true,{\"hasInternet\":true,\"isWifi\":false}", call(phone, "device", "getNetworkInfo", "{}"));
        // Until this last known GPS location is set there is no position; getLocation is then
        // expected to return it with both coordinates as strings.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        shadowOf((LocationManager) phone.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        assertEquals("true,{\"latitude\":\"31.2\",\"longitude\":\"121.5\"}", call(phone, "device", "getLocation", "{}"));
        assertEquals("true,1", call(phone, "nav", "openLinkInNewWebView", "{\"url\":\"" + page("next") + "\"}"));
        // An action the plugin does not know is answered with false and a message rather than a
        // thrown error.
        assertEquals("false,\"no action nothing\"", call(phone, "app", "nothing", "{}"));

        // After logging in as 13800000000, the same calls report 1 and the user's uid and name, so
        // the answers follow the current session.
        phone.back().tap("personal_login_button");
        login(phone, "13800000000", "123456").tap("ll_aboutus");
        assertEquals("true,1", call(phone, "app", "checkLogin", "{}"));
        assertEquals("true,1", call(phone, "app", "getToken", "{}"));
        assertEquals("true,{\"uid\":1,\"username\":\"13800000000\"}", call(phone, "app", "getUserInfo", "{}"));
    }

    @Test
    public void bridgeUiPluginOpensScreensAndSwitchesTabs() {
        phone = restart(home()).tap("我的").tap("ll_aboutus");
        Activity about = phone.top();
        call(phone, "ui", "openWindow", "{\"title\":\"next\",\"url\":\"" + page("next") + "\"}");
        assertTrue(phone.top() instanceof WebActivity && phone.top() != about);
        assertEquals("next", title(phone));
        call(phone, "ui", "closeWindow", "{}");
        assertEquals(about, phone.top());

        // share is expected to show a popup dialog, which back closes before the next calls.
        call(phone, "ui", "share", "{\"title\":\"关于\",\"desc\":\"云媒\",\"sharelink\":\"" + page("about") + "\",\"imgsrc\":\"\"}");
        assertTrue(phone.screen(), phone.screen().contains("dialog/popup"));
        phone.back();
        // Both calls send intents out of the app; com.example.absent is not installed, and the
        // test expects openApp's intent to carry the url, so the last two outside intents hold the
        // browser URL and then the app URL.
        call(phone, "ui", "openBrowser", "{\"url\":\"" + page("out") + "\"}");
        call(phone, "ui", "openApp", "{\"package\":\"com.example.absent\",\"url\":\"" + page("app") + "\"}");
        List<Intent> sent = phone.outsideIntents();
        assertEquals(page("out"), sent.get(sent.size() - 2).getDataString());
        assertEquals(page("app"), sent.get(sent.size() - 1).getDataString());

        // Each row holds the ui action, its JSON params and the activity class expected on top;
        // back returns to the about page between rows.
        Object[][] opens = {{"openHomePage", "{\"url\":\"\",\"title\":\"\",\"type\":\"\",\"mediaId\":\"1\",\"face\":\"\"}", YmhHomeActivity.class},
                {"openShare", "{}", ShareActivity.class}, {"openScoop", "{}", BaoliaoPubActivity.class}};
        for (Object[] o : opens) {
            call(phone, "ui", (String) o[0], (String) o[1]);
            assertEquals(o[0].toString(), o[2], phone.top().getClass());
            phone.back();
        }

        // openQuestion and openHome go back to the main screen and select a tab; waitMs(300) gives
        // the switch time before the screen dump is read.
        call(phone, "ui", "openQuestion", "{}");
        phone.waitMs(300);
        assertTrue(phone.top() instanceof MainsActivity);
        assertTrue(phone.screen().contains("TextView \"公益\" [selected]"));
        phone.tap("我的").tap("ll_aboutus");
        call(phone, "ui", "openHome", "{}");
        phone.waitMs(300);
        assertTrue(phone.top() instanceof MainsActivity);
        assertTrue(phone.screen().contains("TextView \"首页\" [selected]"));
    }

    /** The user taps a push notification: the system starts the activity the push names. */
    static Phone push(Phone phone, Class<?> activity, String... extras) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an activity.
        Intent intent = new Intent(phone.app(), activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras come as key and value pairs, so "type", "3", "id", "1" puts type=3 and id=1; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        phone.app().startActivity(intent);
        return phone.settle().settle(); // a cold first start can use up one settle's bounded wait
    }

    @Test
    public void tappedPushesOpenTheirScreens() {
        phone = new Phone();
        // A go_activity push names WebActivity and carries the page URL as an extra; the screen it
        // opens is marked with the NOTICE extra.
        phone.push("{\"body\":{\"after_open\":\"go_activity\",\"activity\":\""
                + WebActivity.class.getName() + "\"},\"extra\":{\"url\":\"" + page("push") + "\"}}");
        assertTrue(phone.top() instanceof WebActivity);
        assertTrue(phone.top().getIntent().getBooleanExtra("NOTICE", false));
        assertEquals("push", title(phone));
        phone.back(); // the app was not open: back from the page opens the main screen
        assertTrue(phone.tap("tv_dialog_yes").tap("以后再说").top() instanceof MainsActivity);
        phone.push("{\"body\":{\"after_open\":\"go_url\"},\"extra\":{\"url\":\"" + page("push-url") + "\"}}");
        assertEquals("push-url", title(phone));
        phone.back().back().back(); // the page, then the main screen (back twice)
        assertNull(phone.top());
        phone.push("{\"body\":{\"after_open\":\"go_activity\",\"activity\":\"x.Absent\"},\"extra\":{}}");
        assertNull(phone.top()); // a screen the app does not have: nothing opens
        phone.push("{\"body\":{\"after_open\":\"go_app\"},\"extra\":{}}");
        assertTrue(phone.tap("tv_skip").top() instanceof MainsActivity); // the launch ad the main screen cached

        // JumpActivity picks the screen from type: 1 opens the url in the web screen, 3 opens news
        // detail with the id as the ident extra, 4 opens a special with it as specialId, and 0
        // opens the main screen.
        push(phone, JumpActivity.class, "type", "1", "url", page("jump"));
        assertEquals("jump", title(phone));
        push(phone, JumpActivity.class, "type", "3", "id", "1");
        assertTrue(phone.top() instanceof NewsDetailsActivity);
        assertEquals(1, phone.top().getIntent().getIntExtra("ident", 0));
        push(phone, JumpActivity.class, "type", "4", "id", "1");
        assertTrue(phone.top() instanceof SpecialDetailActivity);
        assertEquals(1, phone.top().getIntent().getIntExtra("specialId", 0));
        push(phone, JumpActivity.class, "type", "0");
        assertTrue(phone.top() instanceof MainsActivity);
    }
}
