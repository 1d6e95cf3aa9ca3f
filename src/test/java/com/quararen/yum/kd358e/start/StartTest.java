/*
 * Tests the app's start: the splash and launch ad, the bottom tab bar, the first-run and update
 * dialogs, leaving with back, and the settings screen. welcome() puts a launch record in the
 * server's db, and restart() leaves the app with back and launches it again, so a test can see
 * what a record set earlier does on a later start. tabs() reads the tab bar's labels and
 * serverTabs() the server's "foot" list, and the two are compared. Tests that stop the server or
 * change its db put it back in finally blocks, so later tests find the usual data. Most launches
 * are followed by a tap on "以后再说" to dismiss the update dialog.
 */
package com.quararen.yum.kd358e.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.database.CategoryDao;
import com.quararen.yum.kd358e.model.entities.FootCate;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.module.setting.SettingActivity;
import com.quararen.yum.kd358e.module.start.WelcomeActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.utils.CacheManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: splash and launch ad, the main screen's bottom tabs, the update check and the settings. */
public class StartTest extends AppTest {

    /** Puts a launch record on the server: type 1 with images, or 2 with a video. */
    static void welcome(int type, String video, String... images) {
        // Each image name becomes a .png path plus an .html ad link under the server's media/
        // folder; with no names the record has an empty image list.
        JsonArray img = new JsonArray();
        for (String i : images) {
            JsonObject o = new JsonObject();
            o.addProperty("path", Phone.server().baseUrl + "media/" + i + ".png");
            o.addProperty("adurl", Phone.server().baseUrl + "media/" + i + ".html");
            img.add(o);
        }
        JsonObject boot = new JsonObject();
        boot.add("img", img);
        // An empty video name gives an empty string instead of a URL pointing at a missing file.
        boot.addProperty("video", video.isEmpty() ? "" : Phone.server().baseUrl + "media/" + video + ".mp4");
        JsonObject w = new JsonObject();
        w.addProperty("boot_type", type);
        // A stay time of 2 produces the "跳过 2" countdown, then "跳过 1" a second later, then the
        // main screen a second after that.
        w.addProperty("boot_stay_time", 2);
        w.add("boot_json", boot);
        // Gson's add replaces any earlier "welcome" member, so only the last record set is served.
        Phone.server().db.add("welcome", w);
    }

    /** The user leaves the app with back and starts it again from the launcher. */
    static Phone restart(Phone phone) {
        // Stops once no activity is left, since the main screen needs two backs to quit; if five
        // backs are not enough, the assertion fails rather than launching over a live app.
        for (int i = 0; i < 5 && phone.top() != null; i++) phone.back();
        assertNull(phone.top());
        return phone.launch();
    }

    /** The names on the bottom tab bar, in order. */
    static List<String> tabs(Phone phone) {
        List<String> names = new ArrayList<>();
        ViewGroup bar = (ViewGroup) phone.find("tab_layout");
        for (int i = 0; i < bar.getChildCount(); i++) names.add(text(bar.getChildAt(i)));
        return names;
    }

    /**
     * Searches depth-first and returns the first TextView's text, or null when the subtree has
     * none, because each tab is a container around its label.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    static List<String> serverTabs() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : Phone.server().db.getAsJsonArray("foot")) names.add(e.getAsJsonObject().get("name").getAsString());
        return names;
    }

    @Test
    public void firstLaunchFetchesTheServersTabsAndTheNextLaunchShowsThem() {
        // A type-1 record with no images means no launch ad, so the launch goes straight to the
        // main screen.
        welcome(1, "");
        Phone phone = new Phone().launch();
        assertTrue(phone.top() instanceof MainsActivity);
        assertTrue(phone.screen().contains("#tv_dialog_yes \"确定\""));
        phone.tap("tv_dialog_yes").tap("以后再说");
        assertTrue(phone.screen().contains("TextView \"首页\" [selected]"));
        List<String> cached = new ArrayList<>();
        // The tab list the app stored under KEY_FOOT_CATE must match the server's list, name for
        // name and in order.
        for (FootCate c : CacheManager.readListJson(phone.app(), "KEY_FOOT_CATE", FootCate.class)) cached.add(c.getName());
        assertEquals(serverTabs(), cached);

        restart(phone);
        assertTrue(phone.top() instanceof MainsActivity);
        String screen = phone.screen();
        assertFalse(screen.contains("tv_dialog_yes")); // the first-run dialog shows once
        assertTrue(screen.contains("#alertTitle \"发现新版本 1.1\""));
        phone.tap("以后再说");
        assertEquals(serverTabs(), tabs(phone));
        assertTrue(phone.screen().contains("TextView \"首页\" [selected]"));
        assertTrue(phone.screen().contains("SimplePagerTitleView \"推荐\""));
    }

    @Test
    public void defaultTabsAreTheServersWithGongyiAtIndexThree() throws Exception {
        // With the server unreachable the app uses its own default tabs, which are expected to
        // equal the server's list.
        Phone.server().stop(); // no answer at the first start: the app's own default tabs
        Phone phone;
        try {
            assertEquals(serverTabs(), tabs(phone = new Phone().launch()));
        } finally {
            Phone.server().restart();
        }
        String s = phone.tap("tv_dialog_yes").tap("公益").waitMs(500).screen(); // 公益 with the server's columns
        assertTrue(s, s.contains("\"爆料\"") && s.contains("\"问答\"") && s.contains("社区新开了图书角"));
    }

    @Test
    public void launchAdShowsOnTheNextLaunchThenTheMainScreen() {
        welcome(1, "", "ad-one");
        Phone phone = home();
        welcome(1, "", "ad-a", "ad-b");
        // The launch shows the record fetched at the previous start (the single "ad-one"), not the
        // two images set just before; each later restart likewise shows the record set one step
        // earlier.
        restart(phone); // one image: a countdown, then the main screen
        assertTrue(phone.top() instanceof WelcomeActivity);
        assertTrue(phone.screen().contains("#tv_skip \"跳过 2\""));
        // The ad image has been saved to the cache as "launcher0".
        assertTrue(new File(phone.app().getCacheDir(), "launcher0").length() > 0);
        phone.waitMs(1000);
        assertTrue(phone.screen().contains("#tv_skip \"跳过 1\""));
        phone.waitMs(1000);
        assertTrue(phone.top() instanceof MainsActivity);
        phone.tap("以后再说");

        welcome(2, "ad-video");
        restart(phone); // several images: pages and "进入"
        assertTrue(phone.screen().contains("ExtendedViewPager #guide_pager [page 0]"));
        // The guide pager shows one page per image, and the "进入" button is on the last page (index
        // 1 for two images).
        phone.page("guide_pager", 1).tap("进入");
        assertTrue(phone.top() instanceof MainsActivity);
        phone.tap("以后再说");

        welcome(1, "", "ad-link");
        restart(phone); // the video, with its "enter" button
        assertTrue(phone.screen().contains("#videoview_guide"));
        phone.tap("tv_enter");
        assertTrue(phone.top() instanceof MainsActivity);
        phone.tap("以后再说");

        restart(phone).tap("iv_ad"); // a tap on the ad opens its link
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals(Phone.server().baseUrl + "media/ad-link.html", phone.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void eachTabShowsItsScreenAndBackTwiceLeaves() {
        welcome(1, "");
        Phone phone = restart(home()).tap("以后再说");
        String[][] shows = {{"报刊", "#item_title \"城市日报\""}, {"发现", "\"身边事\""}, {"公益", "\"公益活动\""},
                {"政务", "\"问政\""}, {"我的", "#personal_login_button \"登录\""}, {"首页", "\"推荐\""}};
        for (String[] tab : shows) {
            String screen = phone.tap(tab[0]).screen();
            assertTrue(tab[0], screen.contains("TextView \"" + tab[0] + "\" [selected]"));
            assertTrue(tab[0], screen.contains(tab[1]));
        }
        // The first back only shows the toast; a second back within the window leaves, while
        // backAfterTwoSecondsAsksAgain shows that waiting 2000 ms asks again.
        phone.back();
        assertEquals("再按一次退出", phone.lastToast());
        assertTrue(phone.top() instanceof MainsActivity);
        phone.back();
        assertNull(phone.top());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOnADisabledViewDoesNothingAndPassingTimeDrawsTheLoadedImages() {
        Phone phone = new Phone().launch();
        // Disabling the button checks that tap() skips disabled views: the dialog must still be on
        // screen afterwards.
        phone.find("tv_dialog_yes").setEnabled(false);
        assertTrue(phone.tap("tv_dialog_yes").screen().contains("#tv_dialog_yes"));
        phone.find("tv_dialog_yes").setEnabled(true);
        ImageView thumb = (ImageView) phone.tap("tv_dialog_yes").tap("以后再说").waitMs(500).find("iv_image");
        // Native graphics mode lets draw() produce real pixels; a centre pixel other than grey_50
        // shows the loaded image has replaced the placeholder.
        Bitmap bm = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
        thumb.draw(new Canvas(bm)); // the cross-fade from the placeholder has ended
        assertNotEquals(ContextCompat.getColor(phone.app(), R.color.grey_50), bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2));
    }

    @Test
    public void backAfterTwoSecondsAsksAgain() {
        Phone phone = home().back();
        assertEquals("再按一次退出", phone.lastToast());
        phone.waitMs(2000).back();
        assertTrue(phone.top() instanceof MainsActivity);
        phone.back();
        assertNull(phone.top());
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndSettingsSaysUpToDate() {
        Phone phone = new Phone().launch().tap("tv_dialog_yes");
        String screen = phone.screen();
        assertTrue(screen.contains("#alertTitle \"发现新版本 1.1\""));
        assertTrue(screen.contains("#message \"修复已知问题\""));
        phone.tap("下载");
        // Polls up to 25 times 200 ms, about 5 s, for the download toast; String.valueOf turns a
        // missing toast into "null" so startsWith cannot throw.
        for (int i = 0; i < 25 && !String.valueOf(phone.lastToast()).startsWith("下载完成"); i++) phone.waitMs(200);
        File apk = new File(phone.app().getExternalFilesDir("Download"), "com.quararen.yum.kd358e_1.1.html");
        assertTrue(apk.length() > 0);
        assertEquals("下载完成：" + apk.getAbsolutePath(), phone.lastToast());
        List<Intent> sent = phone.outsideIntents();
        // Once the download finishes, the last intent sent outside the app is an ACTION_VIEW for
        // the file.
        assertEquals(Intent.ACTION_VIEW, sent.get(sent.size() - 1).getAction());

        JsonObject version = Phone.server().db.getAsJsonObject("version");
        try {
            // Version code 1 is not newer than the app's, so the check reports up to date; the
            // finally block puts back 2, which the other tests' "发现新版本 1.1" dialog needs.
            version.addProperty("android_versionCode", 1);
            phone.tap("我的").tap("ll_setting").tap("rl_check_version");
            assertTrue(phone.top() instanceof SettingActivity);
            assertEquals("已经是最新版本了", phone.lastToast());
            assertFalse(phone.screen().contains("发现新版本"));
        } finally {
            version.addProperty("android_versionCode", 2);
        }
    }

    /**
     * Reads the toggle's private mToggleOn field by reflection; this throws if the view's class
     * does not declare that field.
     */
    private static boolean on(Phone phone, String toggle) throws Exception {
        java.lang.reflect.Field f = phone.find(toggle).getClass().getDeclaredField("mToggleOn");
        f.setAccessible(true);
        return f.getBoolean(phone.find(toggle));
    }

    @Test
    public void settingsClearTheCacheKeepTheTogglesAndUpdateTheChannels() throws Exception {
        welcome(1, "");
        Phone phone = home().tap("我的").tap("ll_setting");
        assertTrue(phone.top() instanceof SettingActivity);
        // The regex rejects "0KB", "0.0KB" and "0.00KB", so the cache must hold something before
        // it is cleared.
        assertFalse(((TextView) phone.find("tv_cache_size")).getText().toString().matches("0(\\.0+)?KB"));
        phone.tap("rl_clean_cache").tap("确定");
        assertEquals("0KB", ((TextView) phone.find("tv_cache_size")).getText().toString());
        assertEquals("缓存清除成功", phone.lastToast());
        assertEquals(0, phone.app().getCacheDir().list().length);

        assertFalse(on(phone, "tb_sllms"));
        assertTrue(on(phone, "tb_notifycheck"));
        // Tapping the rl_sllms row flips tb_sllms; both new states must survive the restart that
        // follows.
        phone.tap("rl_sllms").tap("tb_notifycheck");
        restart(phone).tap("以后再说").tap("我的").tap("ll_setting");
        assertTrue(on(phone, "tb_sllms"));
        assertFalse(on(phone, "tb_notifycheck"));

        JsonArray channels = Phone.server().db.getAsJsonArray("channels");
        // Replacing "channels" with the number 0 makes the update fail; the request finishes
        // during the tap, so the finally block can restore the real list right after it.
        Phone.server().db.add("channels", new JsonPrimitive(0));
        try {
            phone.tap("ll_updatecolumn"); // the server fails: the progress ends and says so
        } finally {
            Phone.server().db.add("channels", channels);
        }
        assertEquals("更新失败", phone.lastToast());
        assertFalse(phone.screen().contains("#updatecolumn_progress"));

        JsonArray columns = channels.get(0).getAsJsonObject().getAsJsonArray("columns");
        // A "体育" column with id 68 is added for a single update and removed in finally, while the
        // app keeps the copy it stored through CategoryDao.
        columns.add(new JsonParser().parse("{\"name\": \"体育\", \"columnid\": \"68\", \"type\": \"1\", \"content_type\": 1, \"link\": \"\", \"children\": []}"));
        try {
            phone.tap("ll_updatecolumn");
        } finally {
            columns.remove(columns.size() - 1);
        }
        assertEquals("更新成功", phone.lastToast());
        assertTrue(phone.top() instanceof MainsActivity); // the app started again
        phone.tap("以后再说");
        List<String> stored = new ArrayList<>();
        for (CategoryEntity c : new CategoryDao(phone.app()).queryCategoryList()) stored.add(c.getName() + "/" + c.getColumnid());
        // Stored columns are compared as "name/columnid", so both the new column and the existing
        // "推荐/60" must be there after the update.
        assertTrue(stored.toString(), stored.contains("体育/68") && stored.contains("推荐/60"));
        assertTrue(phone.screen().contains("SimplePagerTitleView \"体育\""));
    }
}
