/*
 * Exercises the tip-off and question lists under the server-sent tabs and their detail screens,
 * checking each action on screen and in the server's posts and comments tables. Native graphics
 * mode lets the avatar be drawn into a bitmap, so its centre pixel can be compared with the
 * placeholder colour. Likes are checked on the row label and in the posts row. Shares are checked
 * through the link held by the newest share dialog. Comments are checked by a reply whose pid
 * points at the earlier comment. The last test reaches the lists through Find's publish button,
 * which needs a login first.
 */
package com.quararen.yum.kd358e.baoliao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoDetailsActivity;
import com.quararen.yum.kd358e.module.video.activities.FullScreenVideoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tip-off (爆料) and question (问答) lists and their detail screens: likes, shares, comments, edit. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar is drawn as the user sees it
public class BaoliaoListTest extends GongyiAppTest {

    @Test
    public void listsLikeShareAndOpenTipOffsAndQuestions() throws Exception {
        // serverTabs relaunches the app so the 公益 tab exists; its first column is the tip-off
        // list.
        Phone phone = serverTabs().tap("公益");
        View avatar = phone.find("iv_avatar"); // as drawn: the poster's avatar, not the grey placeholder
        // The bitmap takes the view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bm = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(bm));
        int px = bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2);
        // The centre pixel must be fully opaque and differ from grey_50; the hex value is the
        // failure message.
        assertTrue(Integer.toHexString(px), Color.alpha(px) == 255 && px != phone.app().getResources().getColor(R.color.grey_50));
        // Post 2 starts at 7 likes, and one tap must raise both the label and the server row to 8.
        assertEquals("7", text(phone, "tv_praise"));
        phone.tap("tv_praise");
        assertEquals("8", text(phone, "tv_praise"));
        assertEquals(8, row("posts", 2).get("likes").getAsInt());
        phone.tap("iv_share");
        assertTrue(phone.screen().contains("\"微信好友\""));
        // The shared link ends with the post's id, 2, under the scoop path.
        assertTrue(sharedUrl().endsWith("/wap/scoop/detail/appid/358/id/2"));
        // Scrolling brings a video post into view, recognised by its title and its cover_start
        // play button.
        phone.back().scroll("recyclerView");
        String s = phone.screen();
        assertTrue(s, s.contains("街头暖心一幕") && s.contains("#cover_start"));
        phone.item("recyclerView", 0);
        assertTrue(phone.top() instanceof BaoliaoDetailsActivity);
        assertEquals("社区新开了图书角", text(phone, "new_title"));

        // Page 1 is the question list; its first row reads 1 like after one tap, and its share
        // link uses the questions path with id 4.
        phone.back().page("view_pager", 1).tap("tv_praise");
        assertEquals("周末有什么亲子活动？", text(phone, "item_title"));
        assertEquals("1", text(phone, "tv_praise"));
        phone.tap("iv_share");
        assertTrue(sharedUrl().endsWith("/wap/questions/detail/appid/358/id/4"));
        phone.back().item("recyclerView", 0);
        assertEquals("周末有什么亲子活动？", text(phone, "new_title"));
    }

    @Test
    public void detailShowsThePostAndTakesCommentsAndReplies() {
        // waitMs(2500) gives the detail time to load, so the loading text must be gone when the
        // screen is read.
        Phone phone = serverTabs().tap("公益").item("recyclerView", 0).waitMs(2500);
        String s = phone.screen();
        // mTvEdit is absent while signed out; after the author logs in it shows 编辑.
        assertTrue(s, s.contains("\"云媒读者\"") && s.contains("#fl_image") && !s.contains("加载中") && !s.contains("#mTvEdit"));
        // The body is the HTML handed to loadDataWithBaseURL, not a loaded URL.
        assertTrue(body(web(phone, "webview_panel")).contains("欢迎大家来看书。"));
        phone.tap("tv_comment[2]");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13800000000", "123456");
        assertTrue(phone.screen().contains("#mTvEdit \"编辑\"")); // its author sees Edit
        phone.tap("tv_comment[2]").type("et_comment", "第一条评论").tap("btn_commit");
        assertEquals("评论成功", phone.lastToast());
        // Tapping comment row 1 turns the input into a reply, and its hint names the author being
        // answered.
        phone.item("rv_recycle_comments", 1);
        assertTrue(phone.screen().contains("hint:回复：云媒读者"));
        phone.type("et_comment", "回复一下").tap("btn_commit");
        s = phone.screen();
        assertTrue(s, s.contains("第一条评论") && s.contains("回复一下"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : Phone.server().db.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            // Keeps the comments of type 3 on rel_id 2, the post opened above.
            if (c.get("type").getAsInt() == 3 && c.get("rel_id").getAsInt() == 2) mine.add(c);
        }
        assertEquals(2, mine.size()); // newest first: the reply points at the comment
        // The reply's pid equals the first comment's id.
        assertEquals(mine.get(1).get("id").getAsInt(), mine.get(0).get("pid").getAsInt());

        // Item 1 after the scroll is the video post, where this user sees no edit control.
        phone.back().scroll("recyclerView").item("recyclerView", 1).waitMs(2500);
        s = phone.screen();
        assertTrue(s, s.contains("街头暖心一幕") && s.contains("#cover_start") && !s.contains("#mTvEdit"));
    }

    @Test
    public void aTipOffVideoGoesFullScreenFromTheStartBeforeItPlays() {
        Phone phone = serverTabs().tap("公益").scroll("recyclerView").tap("full_screen_image");
        assertTrue(phone.top() instanceof FullScreenVideoActivity);
        // From the list row, full screen opens at position 0, before any playback has moved it.
        assertEquals(0, phone.top().getIntent().getIntExtra("position", -1));
        phone.back().item("recyclerView", 1).waitMs(2500).tap("full_screen_image");
        assertTrue(phone.top() instanceof FullScreenVideoActivity);
        assertEquals("街头暖心一幕", text(phone, "tv_title"));
    }

    @Test
    public void aSecondLikeShowsTheServersRefusal() {
        Phone phone = home().tap("发现").tap("broke_publish_btn");
        login(phone, "13900000000", "123456").page("view_pager", 1);
        assertEquals("路灯坏了好几天", text(phone, "item_title"));
        phone.tap("tv_praise");
        assertEquals("5", text(phone, "tv_praise"));
        // The server refuses the second like: a toast appears, and both the label and post 3's row
        // stay at 5.
        phone.tap("tv_praise");
        assertEquals("您已经赞过了", phone.lastToast());
        assertEquals("5", text(phone, "tv_praise"));
        assertEquals(5, row("posts", 3).get("likes").getAsInt());
    }
}
