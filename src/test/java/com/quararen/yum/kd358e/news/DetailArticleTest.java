package com.quararen.yum.kd358e.news;

import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.news.activities.NewsDetailsActivity;
import com.quararen.yum.open.bean.Share;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen: header and body, comments, favourite, like, follow, share, font size, report, read-aloud. */
public class DetailArticleTest extends AppTest {

    static final String ARTICLE = "城市更新三年行动启动";

    static Phone open(Phone phone, String title) {
        return phone.tap(title).waitMs(2500);
    }

    static WebView body(Phone phone) {
        return (WebView) ((ViewGroup) phone.find("lay_webview")).getChildAt(0);
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The resource an image view or menu item shows. */
    static int icon(View v) {
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable()
                : ((ActionMenuItemView) v).getItemData().getIcon()).getCreatedFromResId();
    }

    static JsonObject row(String list, String field, Object value) {
        for (JsonElement e : Phone.server().db.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    static int intOf(String list, int id, String field) {
        return row(list, "id", id).get(field).getAsInt();
    }

    /** The session is static state: leave none to the next test. */
    @After
    public void logOut() {
        AccountHelper.logout();
    }

    @Test
    public void articleFromTheListShowsItsHeaderAndBody() {
        Phone phone = open(home(), ARTICLE);
        assertTrue(phone.top() instanceof NewsDetailsActivity);
        assertEquals(ARTICLE, text(phone, "tv_title"));
        assertEquals("城市日报", text(phone, "tv_origin"));
        assertEquals("2024-04-25", text(phone, "tv_pub_date"));
        assertTrue(phone.screen().contains("#tv_comment_count \"2条评论\""));
        String html = shadowOf(body(phone)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("首批改造项目覆盖二十个老旧小区") && html.contains("media/news-1_640x360.png"));
        assertTrue(phone.screen().contains("相关新闻"));
        RecyclerView list = (RecyclerView) phone.find("rv_recycle_comments");
        list.scrollBy(0, 300); // left part-way, it opens again at that place
        int read = list.computeVerticalScrollOffset();
        assertTrue(read > 0);
        open(phone.back(), ARTICLE).waitMs(1000);
        assertEquals(read, ((RecyclerView) phone.find("rv_recycle_comments")).computeVerticalScrollOffset());
        phone.back();
        assertTrue(phone.top() instanceof MainsActivity);
    }

    @Test
    public void commentsWithRepliesAndANewCommentAndReply() {
        Phone phone = open(home(), ARTICLE).tap("2");
        String s = phone.screen();
        assertTrue(s.contains("热心市民") && s.contains("期待小区早日改造！") && s.contains("我们小区也在名单里。"));
        phone.tap("tv_comment");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("tv_comment").type("et_comment", "好消息").tap("btn_commit");
        assertEquals("评论成功", phone.lastToast());
        phone.tap("2");
        phone.item("rv_recycle_comments", 2);
        assertTrue(phone.screen().contains("hint:回复：热心市民"));
        View box = phone.find("et_comment");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertTrue(phone.screen().contains("hint:回复：热心市民")); // one delete in the empty box keeps the reply
        phone.type("et_comment", "同感").tap("btn_commit").tap("2");
        s = phone.screen();
        assertTrue(s.indexOf("好消息") < s.indexOf("期待小区早日改造！") && s.indexOf("我们小区也在名单里。") < s.indexOf("同感"));
        JsonObject reply = row("comments", "content", "同感");
        assertEquals(1, reply.get("pid").getAsInt());
        assertEquals(2, reply.get("uid").getAsInt());
        assertEquals(0, row("comments", "content", "好消息").get("pid").getAsInt());
        open(phone.back(), ARTICLE);
        assertTrue(phone.screen().contains("#tv_comment_count \"4条评论\""));
    }

    @Test
    public void favouriteLikeAndFollowReachTheServer() {
        Phone phone = open(home(), ARTICLE).tap("iv_fav");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("iv_fav");
        assertEquals("收藏成功！", phone.lastToast());
        assertEquals(R.drawable.ic_faved, icon(phone.find("iv_fav")));
        assertEquals(1, row("favourites", "uid", 2).get("rel_id").getAsInt());
        phone.tap("zan_layout").tap("zan_layout"); // the server takes one like a reader
        assertEquals("9人点赞", text(phone, "zan_number"));
        assertEquals(9, intOf("news", 1, "likes"));
        phone.tap("btn_relation");
        assertEquals("已关注", text(phone, "btn_relation"));
        assertEquals(1, row("follows", "uid", 2).get("media_uid").getAsInt());

        open(phone.back(), ARTICLE); // checked at open
        assertEquals(R.drawable.ic_faved, icon(phone.find("iv_fav")));
        assertEquals("已关注", text(phone, "btn_relation"));
        phone.tap("btn_relation").tap("iv_fav");
        assertEquals("关注", text(phone, "btn_relation"));
        assertEquals("取消收藏！", phone.lastToast());
        assertEquals(R.drawable.ic_fav, icon(phone.find("iv_fav")));
        assertNull(row("follows", "uid", 2));
        assertNull(row("favourites", "uid", 2));
    }

    @Test
    public void shareFontSizeAndReport() throws Exception {
        Phone phone = home().tap("我的").tap("personal_login_button");
        login(phone, "13800000000", "123456").tap("首页");
        open(phone, ARTICLE).tap("iv_share");
        Field f = ShareDialog.class.getDeclaredField("mShare");
        f.setAccessible(true);
        Share share = (Share) f.get(ShadowDialog.getLatestDialog());
        assertEquals(ARTICLE, share.getTitle());
        assertEquals(Phone.server().baseUrl + "media/news-1.html", share.getUrl());
        assertEquals(105, intOf("users", 1, "score")); // share points
        phone.tap("tv_share_weibo");
        assertEquals("分享成功", phone.lastToast());

        phone.menu("menu_more").tap("tv_font_size").item("select_dialog_listview", 2);
        assertTrue(shadowOf(body(phone)).getLastLoadedUrl().contains("fontSize='18px'"));
        phone.menu("menu_more").tap("tv_report").item("select_dialog_listview", 2);
        assertEquals("举报已提交", phone.lastToast());
        JsonObject report = row("feedback", "title", "举报");
        assertTrue(report.get("content").getAsString().startsWith("谣言 "));
        assertTrue(report.get("content").getAsString().contains("news-1.html"));

        open(phone.back(), "春季招聘会本周末举行"); // the size is kept for the next article
        assertTrue(shadowOf(body(phone)).getLastLoadedUrl().contains("fontSize='18px'"));
    }

    @Test
    public void readAloudPlaysPausesAndResumes() {
        Phone phone = open(home(), ARTICLE);
        assertEquals(R.mipmap.ic_voice, icon(phone.find("menu_voice")));
        phone.menu("menu_voice");
        assertEquals(R.mipmap.ic_voice_playing, icon(phone.find("menu_voice")));
        phone.waitMs(500).menu("menu_voice");
        assertEquals(R.mipmap.ic_voice, icon(phone.find("menu_voice")));
        phone.menu("menu_voice");
        assertEquals(R.mipmap.ic_voice_playing, icon(phone.find("menu_voice")));
        phone.waitMs(5000); // read to the end
        assertEquals(R.mipmap.ic_voice, icon(phone.find("menu_voice")));
        phone.menu("menu_voice");
        assertEquals(R.mipmap.ic_voice_playing, icon(phone.find("menu_voice"))); // and read again
    }

    @Test
    public void articleWithoutAuthorAccountOrComments() {
        Phone phone = open(home(), "春季招聘会本周末举行");
        assertFalse(phone.screen().contains("#btn_relation")); // no account to follow: its source only
        assertEquals("城市日报", text(phone, "tv_origin"));
        phone.tap("暂无评论，点击发表评论");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("暂无评论，点击发表评论");
        assertTrue(phone.screen().contains("#btn_commit \"发送\" [disabled]"));
        phone.type("et_comment", "  ");
        assertFalse(phone.find("btn_commit").isEnabled());
        phone.type("et_comment", "第一条").tap("btn_commit").tap("0");
        String s = phone.screen();
        assertTrue(s.contains("第一条") && !s.contains("暂无评论"));
    }

    @Test
    public void commentsLoadMoreAtTheEnd() {
        Phone phone = home();
        for (int i = 1; i <= 25; i++) { // 25 comments: a page is 20
            JsonObject c = new JsonObject();
            c.addProperty("id", 100 + i);
            c.addProperty("type", 1);
            c.addProperty("rel_id", 4);
            c.addProperty("uid", 1);
            c.addProperty("content", "评论" + i);
            c.addProperty("create_time", 1714000000 + i);
            Phone.server().db.getAsJsonArray("comments").add(c);
        }
        open(open(phone, ARTICLE), "新建地铁线路完成试运行"); // a related article
        assertEquals("新建地铁线路完成试运行", text(phone, "tv_title"));
        phone.scroll("rv_recycle_comments"); // page 1 ends with 评论20
        assertTrue(phone.screen().contains("\"评论21\""));
        String s = phone.scroll("rv_recycle_comments").screen();
        assertTrue(s.contains("\"评论25\"") && s.contains("没有更多数据了"));
    }
}
