/*
 * Covers the 云媒号 feature: the directory page of the 政务 tab with its categories, paging, search and
 * follow button; an account's home with its card and column tabs; an article with comments,
 * favourite and follow; and the media matrix on the home pager. Tests read and edit the server's
 * JSON lists ymh, follows, news and favourites. follows() checks on the server whether user 2
 * follows account 1. Each test starts logged out, and a test that edits a list restores it in
 * finally so later tests see the same data.
 */
package com.quararen.yum.kd358e.ymh;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.matrix.activity.MatrixListActivity;
import com.quararen.yum.kd358e.module.matrix.activity.PerMatrixListActivity;
import com.quararen.yum.kd358e.module.ymh.activities.YmhHomeActivity;
import com.quararen.yum.kd358e.module.ymh.activities.YmhNewsDetailActivity;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 云媒号 directory, an account's home and article, and the media matrix. */
public class YmhTest extends AppTest {

    /**
     * The session lasts across tests, so each one is made to start from the login gate.
     */
    @Before
    public void loggedOut() {
        if (AccountHelper.isLogin()) AccountHelper.logout();
    }

    /** The 云媒号 page of the government tab. */
    private Phone directory() {
        return home().tap("政务").page("view_pager", 2);
    }

    /**
     * Returns null when the server has no such list, as JsonObject.getAsJsonArray does for a
     * missing member.
     */
    private static JsonArray db(String list) {
        return Phone.server().db.getAsJsonArray(list);
    }

    /** Whether user 2 (13900000000) follows account 1 on the server. */
    private static boolean follows() {
        // The follows list is absent until a first follow, which counts as not following.
        if (db("follows") == null) return false;
        for (JsonElement e : db("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("uid").getAsInt() == 2 && f.get("media_uid").getAsInt() == 1) return true;
        }
        return false;
    }

    private static String text(Phone phone, String key) {
        return ((TextView) phone.find(key)).getText().toString();
    }

    @Test
    public void directoryListsByCategoryPageByPageSearchesAndFollowsWhenLoggedIn() {
        JsonArray ymh = db("ymh");
        // Ten copies of the second account, ids 101 to 110 named 乡镇号1 to 乡镇号10; 乡镇号10 shows only
        // after two scrolls load the next page.
        for (int i = 1; i <= 10; i++) {
            JsonObject m = ymh.get(1).getAsJsonObject().deepCopy();
            m.addProperty("id", 100 + i);
            m.addProperty("nickname", "乡镇号" + i);
            ymh.add(m);
        }
        try {
            Phone phone = directory();
            String s = phone.screen();
            assertTrue(s, s.contains("媒体") && s.contains("文旅") && s.contains("城市日报") && s.contains("权威发布 本地资讯")
                    && s.contains("交通服务") && !s.contains("乡镇号10"));
            phone.scroll("recyclerView").scroll("recyclerView");
            assertTrue(phone.screen().contains("乡镇号10"));

            phone.tap("媒体");
            s = phone.screen();
            // "乡镇号1" also matches 乡镇号10, so this checks that no copy is listed under 媒体.
            assertTrue(s, s.contains("城市日报") && !s.contains("文旅之窗") && !s.contains("乡镇号1"));
            phone.tap("cate_title");
            assertTrue(phone.screen().contains("文旅之窗"));

            // Typing 出行 keeps 交通服务 and drops 城市日报; clearing the box restores the full list before
            // the follow steps.
            phone.tap("search_button").type("search_src_text", "出行");
            s = phone.screen();
            assertTrue(s, s.contains("交通服务") && !s.contains("城市日报"));
            phone.type("search_src_text", "");

            // Tapping 关注 while logged out opens login; after login the same tap follows account 1
            // and 已关注 unfollows it, each change checked on the server.
            phone.tap("关注");
            assertTrue(phone.top() instanceof LoginActivity);
            login(phone, "13900000000", "123456");
            phone.tap("关注");
            assertEquals("已关注", text(phone, "btn_relation"));
            assertTrue(follows());
            phone.tap("已关注");
            assertEquals("关注", text(phone, "btn_relation"));
            assertFalse(follows());
        } finally {
            while (ymh.size() > 3) ymh.remove(3);
        }
    }

    @Test
    public void accountHomeShowsItsCardFollowShareAndColumnsWithTheirArticles() {
        Phone phone = directory();
        phone.tap("关注");
        login(phone, "13900000000", "123456").tap("关注"); // followed from the directory
        phone.item("recyclerView", 0);
        assertTrue(phone.top() instanceof YmhHomeActivity);
        assertEquals("城市日报", text(phone, "tv_nick"));
        assertEquals("权威发布 本地资讯", text(phone, "tv_summary"));
        assertNotNull(((ImageView) phone.find("iv_portrait")).getDrawable());
        assertNotNull(((ImageView) phone.find("iv_wallpaper")).getDrawable());
        assertEquals("已关注", text(phone, "btn_relation"));
        // The home shows the follow made in the directory, and btn_relation there removes it.
        phone.tap("btn_relation");
        assertEquals("关注", text(phone, "btn_relation"));
        assertFalse(follows());

        String s = phone.screen();
        assertTrue(s, s.contains("新闻") && s.contains("通知") && s.contains("城市更新三年行动启动") && s.contains("社区食堂开到家门口"));
        phone.page("view_pager", 1);
        assertFalse(phone.screen().contains("城市更新三年行动启动"));

        phone.menu("menu_share");
        assertTrue(phone.screen().contains("tv_share_wechat"));
    }

    @Test
    public void anAccountWithoutColumnsHasOneNewsTab() {
        JsonObject traffic = db("ymh").get(2).getAsJsonObject();
        // The columns member is swapped for an empty array and put back in finally; with no
        // columns, the home shows one 新闻 tab with the account's own posts.
        JsonElement columns = traffic.remove("columns");
        traffic.add("columns", new JsonArray());
        try {
            Phone phone = directory().item("recyclerView", 2);
            assertEquals("交通服务", text(phone, "tv_nick"));
            String s = phone.screen();
            assertTrue(s, s.contains("\"新闻\"") && s.contains("视频：交警提示雨天出行") && !s.contains("\"路况\""));
        } finally {
            traffic.add("columns", columns);
        }
    }

    @Test
    public void aRemovedAccountsHomeSaysSoAndCloses() {
        Phone phone = directory();
        // The row is removed after the directory has loaded, so the list still offers item 2 while
        // the server no longer has it; add puts the row back at the end of the list.
        JsonElement traffic = db("ymh").remove(2);
        try {
            phone.item("recyclerView", 2);
            assertEquals("该号不存在或已被删除！", phone.lastToast());
            assertTrue(phone.top() instanceof MainsActivity);
        } finally {
            db("ymh").add(traffic);
        }
    }

    @Test
    public void accountArticleShowsItsTextCommentsFollowFavouriteAndOpensFromItsCache() {
        Phone phone = directory().item("recyclerView", 0).item("recyclerView", 0);
        assertTrue(phone.top() instanceof YmhNewsDetailActivity);
        String s = phone.screen();
        // The expected date is the article's epoch seconds times 1000, formatted in the JVM's
        // default time zone.
        assertTrue(s, s.contains("城市更新三年行动启动") && s.contains("城市日报") && s.contains("关注")
                && s.contains(new SimpleDateFormat("yyyy-MM-dd").format(1714003200 * 1000L))
                && s.contains("期待小区早日改造！") && s.contains("我们小区也在名单里。"));
        // The body WebView is the first child of lay_webview and gets its HTML through
        // loadDataWithBaseURL.
        WebView body = (WebView) ((ViewGroup) phone.find("lay_webview")).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("老旧小区"));

        // The first tap on iv_fav is made while logged out and leads to login; the favourite
        // stored after login has type 1 and rel_id 1.
        phone.tap("iv_fav");
        login(phone, "13900000000", "123456");
        phone.tap("iv_fav");
        assertEquals("收藏成功！", phone.lastToast());
        JsonObject fav = db("favourites").get(0).getAsJsonObject();
        assertEquals(1, fav.get("type").getAsInt());
        assertEquals(1, fav.get("rel_id").getAsInt());
        phone.tap("btn_relation");
        assertEquals("已关注", text(phone, "btn_relation"));
        assertTrue(follows());
        // A second tap unfollows, so the follow does not outlast this test.
        phone.tap("btn_relation");

        // once read, the article opens from its cache while the server no longer has it
        phone.back();
        JsonArray news = db("news");
        JsonElement article = news.remove(0);
        try {
            phone.item("recyclerView", 0);
            s = phone.screen();
            assertTrue(s, s.contains("城市更新三年行动启动") && !s.contains("加载中") && !s.contains("暂无数据"));
        } finally {
            news.add(article);
        }
    }

    @Test
    public void mediaMatrixShowsKindsTheirAccountsAndAnAccountsPosts() {
        // Page 7 of the main pager is the matrix, which lists each kind with the number of
        // accounts in it.
        Phone phone = home().page("view_pager", 7);
        String s = phone.screen();
        assertTrue(s, s.contains("微信公众号") && s.contains("2家入驻") && s.contains("微博") && s.contains("1家入驻"));

        phone.item("recyclerView", 0);
        assertTrue(phone.top() instanceof MatrixListActivity);
        s = phone.screen();
        assertTrue(s, s.contains("城市日报公众号") && s.contains("文旅之窗公众号") && !s.contains("城市日报微博"));

        phone.item("recyclerView", 0);
        assertTrue(phone.top() instanceof PerMatrixListActivity);
        s = phone.screen();
        assertTrue(s, s.contains("城市日报公众号") && s.contains("今日推送：城市更新三年行动") && s.contains("招聘会攻略")
                && s.contains("地铁新线试运行"));
        // Index checks in the screen dump: the ListView comes after the 今日推送 header and before its
        // rows.
        assertTrue(s.indexOf("ListView #lv") > s.indexOf("今日推送"));
        assertTrue(s.indexOf("ListView #lv") < s.indexOf("招聘会攻略"));
    }
}
