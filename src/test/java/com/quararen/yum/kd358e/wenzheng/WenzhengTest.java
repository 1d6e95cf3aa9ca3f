/*
 * Checks the 政务 tab's three pages and the question list: its counts, the login gate on likes, the
 * category filter, search and paging. It also holds static helpers that the package's other tests
 * import. text reads a TextView, addRows and row add and find rows in the server's JSON lists, and
 * loggedOut ends the session shared by a class's tests.
 */
package com.quararen.yum.kd358e.wenzheng;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.search.SearchActivity;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengPubActivity;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 问政: the government tab, and the question list with its counts, filter, search, pages and likes. */
public class WenzhengTest extends AppTest {

    /**
     * Throws ClassCastException when the view found is not a TextView.
     */
    public static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Adds rows to a list of the server stand-in, each from a JSON template with "#" standing for its number. */
    public static void addRows(String list, int firstId, int n, String template) {
        synchronized (Phone.server()) {
            JsonArray rows = Phone.server().db.getAsJsonArray(list);
            for (int i = 0; i < n; i++) {
                // Every # in the template is replaced and the row's id is set from firstId, so
                // addRows("guestbook", 100, 20, ...) adds ids 100 to 119 titled 旧问题0 to 旧问题19;
                // Gson's fromJson accepts the unquoted keys and single quotes the templates use.
                JsonObject row = new Gson().fromJson(template.replace("#", String.valueOf(i)), JsonObject.class);
                row.addProperty("id", firstId + i);
                rows.add(row);
            }
        }
    }

    /**
     * Linear search that returns the first row with that id, or null; every row needs an id, since
     * reading a missing one throws.
     */
    public static JsonObject row(String list, int id) {
        for (com.google.gson.JsonElement e : Phone.server().db.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Tests of a class share the session: a login gate is seen only once logged out. */
    public static Phone loggedOut(Phone phone) {
        AccountHelper.logout();
        return phone.settle();
    }

    @Test
    public void govTabShowsItsPagesSearchAndPublish() {
        Phone phone = loggedOut(home()).tap("政务");
        String s = phone.screen();
        assertTrue(s.contains("\"问政\"") && s.contains("\"云媒号\"") && s.contains("建议增加夜间公交班次"));
        phone.tap("pub_icon");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("pub_icon");
        assertTrue(phone.top() instanceof WenzhengPubActivity);
        // Page 1 of the pager shows search but no publish button, and page 2 shows the 云媒号
        // directory.
        phone.back().page("view_pager", 1);
        s = phone.screen();
        assertTrue(s.contains("#search_icon") && !s.contains("#pub_icon") && s.contains("户籍办理"));
        phone.tap("search_icon");
        assertTrue(phone.top() instanceof SearchActivity);
        phone.back().page("view_pager", 2);
        assertTrue(phone.screen().contains("文旅之窗"));
    }

    @Test
    public void questionListCountsFilterSearchPagesAndLike() {
        // Twenty extra questions, ids 100 to 119, push 旧问题19 beyond the first page of the list.
        addRows("guestbook", 100, 20, "{uid:1,title:'旧问题#',introduce:'<p>旧</p>',typeid:13,adminId:3,images:[],"
                + "video:'',addtime:1700000000,status:0,likes:0,reply:''}");
        Phone phone = loggedOut(home()).tap("政务");
        assertEquals("6", text(phone, "tv_department"));
        assertEquals("1", text(phone, "tv_reply"));
        phone.tap("tv_likes");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("tv_likes");
        assertEquals("7", text(phone, "tv_likes"));
        assertEquals(7, row("guestbook", 3).get("likes").getAsInt());
        phone.tap("tv_likes"); // a second like is refused
        assertEquals("7", text(phone, "tv_likes"));

        phone.tap("tv_select_cate").item("select_dialog_listview", 2);
        String s = phone.screen();
        assertTrue(s.contains("#tv_select_cate \"投诉\"") && s.contains("小区门口道路积水") && !s.contains("夜间公交"));
        // Filter item 0 shows every category again; waitMs(1600) lets the typed search run before
        // the screen is read.
        phone.tap("tv_select_cate").item("select_dialog_listview", 0).type("et_search", "公交").waitMs(1600);
        s = phone.screen();
        assertTrue(s.contains("建议增加夜间公交班次") && !s.contains("小区门口道路积水"));

        phone.type("et_search", "").waitMs(1600);
        assertFalse(phone.screen().contains("旧问题19"));
        phone.scroll("recyclerView").scroll("recyclerView"); // the first swipe loads page 2 below
        assertTrue(phone.screen().contains("旧问题19"));
    }
}
