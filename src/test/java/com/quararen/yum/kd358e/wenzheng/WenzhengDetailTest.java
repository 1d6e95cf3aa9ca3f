/*
 * Opens a question's detail from the 政务 list and checks its fields, liking a comment behind the
 * login gate, posting a comment, paging the comment list, jumping back to its top and the share
 * panel. The second test takes a question out of the server data while its list is shown, so
 * opening it lands on the retry page; it then puts the row back and retries.
 */
package com.quararen.yum.kd358e.wenzheng;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengDetailsActivity;

import org.junit.Test;

import phone.Phone;

import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.addRows;
import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.row;
import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A question's detail: the question, the department's reply, the comments with likes, paging and writing; share. */
public class WenzhengDetailTest extends AppTest {

    @Test
    public void questionDetailWithCommentsLikeWriteAndShare() {
        // Ten comments on question 3, with ids 100 to 109 and contents 旧评论0 to 旧评论9, so the oldest
        // appears only after the comment list pages.
        addRows("gb_comments", 100, 10, "{rel_id:3,pid:0,uid:1,content:'旧评论#',likes:0,create_time:1713996000}");
        Phone phone = home().tap("政务").item("recyclerView", 1).waitMs(2100);
        assertTrue(phone.top() instanceof WenzhengDetailsActivity);
        assertEquals("建议增加夜间公交班次", text(phone, "new_title"));
        assertEquals("热心市民", text(phone, "tv_name"));
        assertEquals("建议", text(phone, "tv_type"));
        assertEquals("市交通局", text(phone, "tv_department"));
        assertEquals("已研究增开两条夜间线路，下月起运行。", text(phone, "tv_master_reply"));
        String s = phone.screen();
        assertTrue(s.contains("支持！") && !s.contains("加载中"));

        // btn_vote likes comment 1: logged out it opens the login screen, and after login the
        // count and the server row both read 2.
        phone.tap("btn_vote");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("btn_vote");
        assertEquals("2", text(phone, "tv_vote_count"));
        assertEquals(2, row("gb_comments", 1).get("likes").getAsInt());

        phone.tap("tv_comment").type("et_comment", "同意增开").tap("btn_commit");
        assertEquals("评论成功", phone.lastToast());
        JsonObject added = null;
        for (JsonElement e : Phone.server().db.getAsJsonArray("gb_comments")) {
            if ("同意增开".equals(e.getAsJsonObject().get("content").getAsString())) added = e.getAsJsonObject();
        }
        // The comment is stored against question 3 by uid 2, the user logged in as 13900000000.
        assertEquals(3, added.get("rel_id").getAsInt());
        assertEquals(2, added.get("uid").getAsInt());

        s = phone.screen();
        assertTrue(s.contains("同意增开") && !s.contains("旧评论9"));
        // The new comment shows at once, while 旧评论9 appears only after two scrolls fetch the next
        // page.
        phone.scroll("rv_recycle_comments").scroll("rv_recycle_comments");
        assertTrue(phone.screen().contains("旧评论9"));

        phone.tap("tv_comment_count");
        RecyclerView rv = (RecyclerView) phone.find("rv_recycle_comments");
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() <= 1);
        assertTrue(phone.screen().contains("支持！"));

        phone.tap("iv_share");
        assertTrue(phone.screen().contains("#tv_share_wechat"));
    }

    @Test
    public void questionGoneFromTheServerShowsTheRetryPage() {
        Phone phone = home().tap("政务");
        JsonArray questions = Phone.server().db.getAsJsonArray("guestbook");
        JsonObject gone = row("guestbook", 2);
        // The row is removed under the lock on Phone.server(), the same lock addRows takes, and
        // re-added in finally so later tests see it even if the assertion fails; it returns at the
        // end of the array.
        synchronized (Phone.server()) {
            questions.remove(gone);
        }
        try {
            phone.item("recyclerView", 2);
            assertEquals("暂无数据，点击重试", text(phone, "tv_empty"));
        } finally {
            synchronized (Phone.server()) {
                questions.add(gone);
            }
        }
        phone.tap("lay_error").waitMs(2100);
        assertEquals("小区门口道路积水", text(phone, "new_title"));
        assertFalse(phone.screen().contains("#lay_error"));
    }
}
