package com.quararen.yum.kd358e.news;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.news.activities.ImageNewsActivity;
import com.quararen.yum.kd358e.module.news.activities.ShortVideoActivity;
import com.quararen.yum.kd358e.module.video.activities.FullScreenVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The video column (inline and full screen), the waterfall image column and the short-video column. */
public class VideoColumnTest extends AppTest {

    /** The server's home channel gets two more columns: 图集 (waterfall images) and 小视频 (short videos). */
    @BeforeClass
    public static void moreChannels() {
        JsonArray columns = Phone.server().db.getAsJsonArray("channels").get(0).getAsJsonObject().getAsJsonArray("columns");
        columns.add(channel("图集", "65", 5));
        columns.add(channel("小视频", "64", 4));
    }

    static JsonObject channel(String name, String columnid, int contentType) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("columnid", columnid);
        c.addProperty("type", "1");
        c.addProperty("content_type", contentType);
        c.addProperty("link", "");
        c.add("children", new JsonArray());
        return c;
    }

    /** Every clip lasts the given time here (the platform player under the Baidu stand-in). */
    public static void clipsLast(int ms) {
        Phone.server().clipMs = ms;
    }

    /** The user taps a channel's name over the home pager (its place may change when the channels change). */
    static Phone column(Phone phone, String name) {
        return phone.tap(name).waitMs(1000);
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void clipPlaysInTheRowPausesWhenTheScreenIsLeftAndContinuesFullScreen() {
        clipsLast(60000);
        Phone phone = column(home(), "视频");
        phone.tap("cover_start").waitMs(3000);
        assertFalse(phone.screen().contains("#cover_start"));
        assertEquals("01:00", text(phone, "tv_duration"));
        assertTrue(text(phone, "tv_position"), text(phone, "tv_position").compareTo("00:02") >= 0);

        phone.tap("et_search").back(); // the search screen over it: the clip stops, its cover shows again
        assertTrue(phone.screen().contains("#cover_start"));

        phone.tap("cover_start").waitMs(5000).tap("full_screen_image");
        assertTrue(phone.top() instanceof FullScreenVideoActivity);
        assertEquals("视频：一分钟看城市新地标", text(phone, "tv_title"));
        int from = phone.top().getIntent().getIntExtra("position", 0);
        assertTrue("" + from, from >= 4000);
        phone.waitMs(1000);
        assertTrue(text(phone, "tv_position"), text(phone, "tv_position").compareTo("00:05") >= 0);
    }

    @Test
    public void fullScreenOpensBeforeTheClipHasPlayed() {
        JsonArray news = Phone.server().db.getAsJsonArray("news");
        JsonObject clip = news.set(6, news.get(0)).getAsJsonObject(); // news 7, a clip, moves to the top and into 要闻
        news.set(0, clip);
        clip.getAsJsonArray("columns").add(61);
        Phone phone = home();
        for (String name : new String[]{"推荐", "要闻", "视频"}) {
            assertTrue(name, column(phone, name).tap("full_screen_image").top() instanceof FullScreenVideoActivity);
            phone.back();
        }
    }

    @Test
    public void waterfallImageColumnShowsTwoColumnsAndOpensTheGallery() {
        Phone phone = column(home(), "图集");
        View list = phone.find("news_title"); // the list of the page in view
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        assertEquals(2, ((StaggeredGridLayoutManager) ((RecyclerView) list).getLayoutManager()).getSpanCount());
        assertTrue(phone.screen().contains("图集：夜色中的老城"));
        phone.tap("图集：夜色中的老城").waitMs(500);
        assertTrue(phone.top() instanceof ImageNewsActivity);
    }

    @Test
    public void shortVideoGridOpensTheTappedClipThenPlaysTheNext() {
        clipsLast(3000);
        Phone phone = column(home(), "小视频");
        assertTrue(phone.screen().contains("视频：交警提示雨天出行"));
        phone.tap("视频：一分钟看城市新地标").waitMs(500);
        assertTrue(phone.top() instanceof ShortVideoActivity);
        assertTrue(phone.screen(), phone.screen().contains("视频：一分钟看城市新地标"));
        phone.waitMs(3500); // the first one ends: the next one
        String s = phone.screen();
        assertTrue(s, s.contains("视频：交警提示雨天出行"));
    }
}
