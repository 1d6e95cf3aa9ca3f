/*
 * Tests the government service hall: its four tabs, a category's matters, the consult form and a
 * matter's detail. `inPage` and `collect` find views of one class inside the ViewPager page in
 * view. `serviceHall` uses them to tap a hall tab as a user would, and `html` reads the document
 * that a detail tab's web view loaded. To make the server fail, tests replace a db entry with the
 * number 0 and restore it in a finally block, which shows what the app offers from kept data and
 * what it shows when it has none.
 */
package com.quararen.yum.kd358e.zhengwu;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengPubActivity;
import com.quararen.yum.kd358e.module.zhengwu.activities.ZwDetailActivity;
import com.quararen.yum.kd358e.module.zhengwu.activities.ZwItemListActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;

import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.addRows;
import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 政务: the service hall's four tabs, a category's matters, 咨询, and a matter's detail. */
public class ZhengwuTest extends AppTest {

    /** The views of this class in the page the pager shows, in screen order. */
    static <T extends View> List<T> inPage(ViewPager pager, Class<T> cls) {
        // A pager keeps neighbouring pages laid out beside the shown one, so only its children are
        // searched and just one is picked.
        List<T> found = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // With no page margin, page 1 of a 1080-wide pager has `scrollX` 1080, and the child
            // whose left edge is 1080 matches. Mid-scroll no child may match, leaving the list
            // empty.
            if (page.getLeft() == pager.getScrollX()) collect(page, cls, found);
        }
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> found) {
        // A parent is added before its children, depth first, so results follow the view tree's
        // order.
        if (cls.isInstance(v)) found.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, found);
        }
    }

    /** The government tab's 政务 page, on its image tab n (tapped as the user does). */
    static Phone serviceHall(Phone phone, int n) {
        // The "政务" bottom tab's pager page 1 holds the hall.
        phone.tap("政务").page("view_pager", 1);
        // The tab titles are `CommonPagerTitleView`s counted from 0 in tree order, and clicking
        // one directly avoids matching it by text.
        inPage((ViewPager) phone.find("view_pager"), CommonPagerTitleView.class).get(n).performClick();
        return phone.waitMs(500);
    }

    @Test
    public void serviceHallTabsComeFromTheServerAndItsCache() {
        Phone phone = serviceHall(home(), 0);
        String s = phone.screen();
        // Each tab shows its own categories, so a category from another tab must be absent.
        assertTrue(s.contains("户籍办理") && s.contains("社会保障") && !s.contains("企业开办"));
        assertTrue(serviceHall(phone, 1).screen().contains("企业开办"));
        s = serviceHall(phone, 2).screen();
        assertTrue(s.contains("市公安局") && s.contains("市市场监管局") && !s.contains("户籍办理"));
        s = serviceHall(phone, 3).screen();
        assertTrue(s.contains("政策文件") && s.contains("通知公告"));

        // the server fails: the app started again shows the categories it keeps
        JsonElement types = Phone.server().db.get("zw_types");
        // `add` replaces "zw_types" with 0 until the finally block restores it.
        Phone.server().db.add("zw_types", new JsonPrimitive(0));
        try {
            Phone again = new Phone().launch().tap("tv_skip").tap("以后再说");
            // The categories come back from what the app kept after the first start.
            assertTrue(serviceHall(again, 0).screen().contains("户籍办理"));
        } finally {
            Phone.server().db.add("zw_types", types);
        }
    }

    @Test
    public void mattersOfACategoryPageByPageWithConsult() {
        // Twenty extra matters under department 11 make the list longer than a page, so "旧事项19"
        // appears only after the two scrolls below.
        addRows("zw_items", 100, 20, "{dept_ids:[11],zwh_title_bt:'旧事项#',zwh_jbxx_dxccs:'0',zwh_id:1001,detail:{}}");
        Phone phone = serviceHall(home(), 0).tap("户籍办理");
        assertTrue(phone.top() instanceof ZwItemListActivity);
        assertEquals("户籍办理", text(phone, "title"));
        assertEquals("居民身份证申领", text(phone, "item_title"));

        // The consult form opens with its category and the matter's department already filled in.
        phone.tap("咨询");
        assertTrue(phone.top() instanceof WenzhengPubActivity);
        assertEquals("咨询", text(phone, "tv_category"));
        assertEquals("市公安局", text(phone, "tv_department"));
        // the form does not ask for a login: the server refuses a guest's question
        int questions = Phone.server().db.getAsJsonArray("guestbook").size();
        // The question count is read before the submit, so an unchanged count after it shows that
        // nothing was stored.
        phone.type("et_title", "身份证办理要多久").type("et_content", "请问几天能拿到？").menu("menu_commit");
        assertEquals("问政失败", phone.lastToast());
        assertEquals(questions, Phone.server().db.getAsJsonArray("guestbook").size());

        phone.back().scroll("recyclerView").scroll("recyclerView");
        assertTrue(phone.screen().contains("旧事项19"));
    }

    @Test
    public void matterDetailDialsAndShowsItsFiveTabs() {
        // Hall tab 2 lists departments, and this one's matters open next.
        Phone phone = serviceHall(home(), 2).tap("市公安局");
        // the server fails on a matter not yet read: the error shows, and a tap on it asks again
        JsonElement items = Phone.server().db.get("zw_items");
        Phone.server().db.add("zw_items", new JsonPrimitive(0));
        try {
            // The first matter has not been read yet, so the failing server leaves only the retry
            // text. The tap after the restore asks again and opens the detail.
            assertEquals("网络错误，点击重试", text(phone.item("recyclerView", 0), "tv_empty"));
        } finally {
            Phone.server().db.add("zw_items", items);
        }
        phone.tap("tv_empty");
        assertTrue(phone.top() instanceof ZwDetailActivity);
        assertEquals("居民身份证申领", text(phone, "tv_title"));
        assertEquals("市公安局", text(phone, "tv_unit"));
        assertEquals("1", text(phone, "tv_count"));
        assertEquals("市民中心一楼", text(phone, "tv_address"));
        assertEquals("户籍窗口", text(phone, "tv_window"));

        phone.tap("电话");
        // The newest outside intent is the one the dial tap sent.
        Intent dial = phone.outsideIntents().get(phone.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        String s = phone.screen();
        assertTrue(s.contains("办理时限") && s.contains("7个工作日"));
        phone.page("view_pager", 1);
        s = phone.screen();
        assertTrue(s.contains("居民户口簿") && s.contains("近期照片"));
        phone.tap("下载").waitMs(500);
        // The download lands in the app's external Downloads folder, named after the form, and is
        // then opened with `ACTION_VIEW`.
        File form = new File(phone.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "居民户口簿.html");
        assertTrue(form.exists());
        assertTrue(phone.lastToast().startsWith("下载完成"));
        assertEquals(Intent.ACTION_VIEW, phone.outsideIntents().get(phone.outsideIntents().size() - 1).getAction());

        // Detail tabs 2 to 4 are web pages, each read through `html`.
        assertTrue(html(phone, 2).contains("请本人到场办理"));
        assertTrue(html(phone, 3).contains("本市户籍居民"));
        assertTrue(html(phone, 4).contains("<img src='" + Phone.server().baseUrl + "media/flow-1001_600x800.png' />"));

        // the matter read once opens from its cache while the server fails
        Phone.server().db.add("zw_items", new JsonPrimitive(0));
        try {
            // The matter was read above, so its detail opens from what the app kept while the
            // server fails.
            assertEquals("居民身份证申领", text(phone.back().item("recyclerView", 0), "tv_title"));
        } finally {
            Phone.server().db.add("zw_items", items);
        }
    }

    /** The page the detail's tab n shows (its web view's document). */
    private static String html(Phone phone, int tab) {
        phone.page("view_pager", tab);
        // Only the first WebView inside the page in view is read, not those of neighbouring tabs.
        WebView web = inPage((ViewPager) phone.find("view_pager"), WebView.class).get(0);
        // The loading text being gone shows that the document has been loaded before its data is
        // read through the Robolectric shadow.
        assertFalse(phone.screen().contains("加载中"));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
