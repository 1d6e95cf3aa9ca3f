/*
 * Checks the services grid on the home pager's page 6 and the special-topic screens, through Phone
 * taps against the test server's db. Two tests make the server fail by replacing the "services"
 * entry with the number 0, then put the saved entry back in a finally block, so later tests get
 * the real data even when an assertion fails. One shows that a grid loaded once is shown again
 * after a new start, with an error toast. The other shows that a grid never loaded shows the retry
 * text. The topics test adds rows, opens the topic list from tab 3 of the service hall, pages it,
 * and checks a topic's groups, its expandable intro and its share panel.
 */
package com.quararen.yum.kd358e.zhengwu;

import android.support.v4.view.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.special.activities.SpecialActivity;
import com.quararen.yum.kd358e.module.special.activities.SpecialDetailActivity;

import org.junit.Test;

import phone.Phone;

import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.addRows;
import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.row;
import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.text;
import static com.quararen.yum.kd358e.zhengwu.ZhengwuTest.serviceHall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The convenience-services grid (home channel 服务) and special topics (专题). */
public class ServiceSpecialTest extends AppTest {

    @Test
    public void servicesGridOpensAServiceAndKeepsItsCache() {
        // Index 6 of the home pager is the services page.
        Phone phone = home().page("view_pager", 6);
        String s = phone.screen();
        // The absence of "加载中" shows that the grid finished loading before the screen was read.
        assertTrue(s.contains("#type_tag_name \"便民服务\"") && s.contains("#type_tag_name \"政务服务\"")
                && s.contains("#tag_name \"公积金\"") && !s.contains("加载中"));
        phone.tap("违章查询");
        // The service opens through an intent whose URI carries the service's page, so the check
        // reads `toUri(0)` instead of an activity class.
        assertTrue(phone.top().getIntent().toUri(0).contains("svc-traffic.html"));

        // the server fails: the app started again shows the services it keeps, and says so
        JsonElement services = Phone.server().db.get("services");
        // `JsonObject.add` replaces the existing member, so 0 now stands where the services were
        // until the finally block restores them.
        Phone.server().db.add("services", new JsonPrimitive(0));
        try {
            // A new Phone is a new app start, so it taps past `tv_skip` and "以后再说" before paging
            // to the grid.
            Phone again = new Phone().launch().tap("tv_skip").tap("以后再说").page("view_pager", 6);
            assertTrue(again.screen().contains("#tag_name \"公积金\""));
            assertEquals("请求数据发生异常", again.lastToast());
        } finally {
            Phone.server().db.add("services", services);
        }
    }

    @Test
    public void servicesNeverLoadedShowTheNetworkErrorWhenTheServerFails() {
        JsonElement services = Phone.server().db.get("services");
        Phone.server().db.add("services", new JsonPrimitive(0));
        try {
            // With no grid loaded before, there is nothing kept to show, so `tv_empty` holds the
            // retry text.
            assertEquals("网络错误，点击重试", text(home().page("view_pager", 6), "tv_empty"));
        } finally {
            Phone.server().db.add("services", services);
        }
    }

    @Test
    public void specialTopicsListAndDetailWithGroupsAndShare() {
        // The ten extra topics push "旧专题9" beyond the first page, and it appears only after the
        // two scrolls below.
        addRows("specials", 100, 10, "{special_column:176,title:'旧专题#',intro:'',image:'',banner:'',url:'',content_type:1,group:[]}");
        StringBuilder intro = new StringBuilder();
        // Eight lines make the intro long enough to be cut, so it ends with "展开" until tapped and
        // with "收起" after.
        for (int i = 1; i <= 8; i++) intro.append("城市更新第").append(i).append("期。\n");
        row("specials", 1).addProperty("intro", intro.toString());

        Phone phone = serviceHall(home(), 3).tap("专题");
        assertTrue(phone.top() instanceof SpecialActivity);
        assertEquals("专题", text(phone, "title"));
        String s = phone.screen();
        assertTrue(s.contains("城市更新进行时") && s.contains("春日城市") && !s.contains("旧专题9"));
        phone.scroll("recyclerView").scroll("recyclerView");
        assertTrue(phone.screen().contains("旧专题9"));

        phone.back().tap("专题").tap("春日城市");
        s = phone.screen();
        // The topic's screen shows a group name above its news items, one of them a gallery.
        assertTrue(s.contains("影像") && s.contains("公园花展开幕") && s.contains("图集：春耕正当时"));
        phone.back();
        assertTrue(phone.top() instanceof SpecialActivity);

        phone.tap("城市更新进行时");
        assertTrue(phone.top() instanceof SpecialDetailActivity);
        assertEquals("城市更新进行时", text(phone, "title"));
        assertTrue(text(phone, "tv_description").endsWith("展开"));
        phone.tap("tv_description");
        assertTrue(text(phone, "tv_description").endsWith("收起"));
        s = phone.screen();
        assertTrue(s.contains("\"动态\"") && s.contains("\"民生\"") && s.contains("城市更新三年行动启动"));
        // Page 1 of the detail's pager holds the second group's news.
        phone.page("view_pager", 1);
        assertTrue(phone.screen().contains("社区食堂开到家门口"));
        // The share menu item opens the share panel with its WeChat entry.
        phone.menu("menu_share");
        assertTrue(phone.screen().contains("#tv_share_wechat"));
    }
}
