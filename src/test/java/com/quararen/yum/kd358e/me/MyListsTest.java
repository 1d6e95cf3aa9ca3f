package com.quararen.yum.kd358e.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.module.act.activities.ActDetailActivity;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoDetailsActivity;
import com.quararen.yum.kd358e.module.news.activities.NewsDetailsActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengDetailsActivity;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's lists on the Me tab: each lists what the server holds for the user, and a tap opens the item. */
public class MyListsTest extends MeBase {

    /**
     * Opens the Me tab's list row and checks it shows each text; then (opens not null) taps its first row and
     * checks that screen opens showing the item's title.
     */
    private void list(Phone phone, String row, Class<? extends Activity> opens, String title, String... texts) {
        phone.tap(row);
        String screen = phone.screen();
        for (String t : texts) assertTrue(row + " shows " + t + "\n" + screen, screen.contains("\"" + t + "\""));
        if (opens != null) {
            phone.item("recyclerView", 0);
            assertTrue(row + " opens " + phone.top(), opens.isInstance(phone.top()));
            assertTrue(row + " opens " + title + "\n" + phone.screen(), phone.screen().contains("\"" + title + "\""));
            phone.back();
        }
        phone.back();
    }

    @Test
    public void newsListsShowWhatTheUserDid() {
        Phone phone = me("13800000000");
        // a visit, a favourite, a follow of its source and a comment on one news item
        phone.tap("首页").tap("城市更新三年行动启动").tap("iv_fav").tap("btn_relation");
        phone.tap("tv_comment").type("et_comment", "改造后小区更漂亮了").tap("btn_commit");
        assertEquals("评论成功", phone.lastToast());
        phone.back().tap("我的");

        list(phone, "ll_fav", NewsDetailsActivity.class, "城市更新三年行动启动", "城市更新三年行动启动");
        list(phone, "ll_history", NewsDetailsActivity.class, "城市更新三年行动启动", "城市更新三年行动启动");
        list(phone, "ll_comment", NewsDetailsActivity.class, "城市更新三年行动启动", "改造后小区更漂亮了", "[原文]城市更新三年行动启动");
        String subscriptions = phone.tap("ll_subscribe").screen();
        assertTrue(subscriptions, subscriptions.contains("\"城市日报\"") && subscriptions.contains("\"权威发布 本地资讯\""));
        phone.item("recyclerView", 0);
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals("http://v.portal.example/wap/main/index/id/1", phone.top().getIntent().getStringExtra("url"));
        phone.back().back();
        list(phone, "ll_message", null, null, "欢迎使用云媒客户端", "没有更多数据了"); // one short page: no more
    }

    @Test
    public void postListsShowWhatTheUserPosted() {
        Phone phone = me("13800000000");
        phone.tap("发现").tap("broke_publish_btn").type("et_title", "桥下有积水").type("et_content", "雨后桥下积水很深。");
        phone.menu("menu_commit").back();
        phone.tap("志愿者").tap("社区环境清洁日").tap("btn_baoming").tap("确定");
        assertEquals("报名成功！", phone.lastToast());
        phone.back().tap("政务").tap("pub_icon").type("et_title", "学校门口何时装红绿灯").type("et_content", "上学时段车多。");
        phone.tap("ly_category").item("select_dialog_listview", 0).tap("ly_department").item("select_dialog_listview", 0);
        phone.menu("menu_commit");
        assertEquals("问政成功", phone.lastToast());
        phone.back().tap("我的");

        list(phone, "ll_baoliao", BaoliaoDetailsActivity.class, "桥下有积水", "桥下有积水");
        list(phone, "ll_baoming", ActDetailActivity.class, "社区环境清洁日", "社区环境清洁日", "待审核");
        list(phone, "ll_wenzheng", WenzhengDetailsActivity.class, "学校门口何时装红绿灯", "学校门口何时装红绿灯");
    }

    @Test
    public void aLongListLoadsPageByPage() {
        JsonArray messages = Phone.server().db.getAsJsonArray("messages");
        for (int i = 25; i >= 1; i--) {
            JsonObject m = new JsonObject();
            m.addProperty("id", 100 + i);
            m.addProperty("uid", 2);
            m.addProperty("content", "消息" + i);
            m.addProperty("sendtime", 1714000000 + i);
            messages.add(m);
        }
        Phone phone = me("13900000000").tap("ll_message");
        RecyclerView rv = (RecyclerView) phone.find("recyclerView");
        assertEquals(20 + 1, rv.getAdapter().getItemCount()); // a page and the footer
        phone.scroll("recyclerView");
        assertEquals(25 + 1, rv.getAdapter().getItemCount());
        phone.scroll("recyclerView");
        assertEquals(25 + 1, rv.getAdapter().getItemCount());
        assertTrue(phone.screen().contains("#tv_footer \"没有更多数据了\""));
        assertTrue(phone.screen().contains("\"消息1\""));
    }
}
