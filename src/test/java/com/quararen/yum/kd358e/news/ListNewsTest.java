package com.quararen.yum.kd358e.news;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.news.activities.ImageNewsActivity;
import com.quararen.yum.kd358e.module.news.activities.NewsDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A news column page by page, its banner header, the media-account row and the recommend column. */
public class ListNewsTest extends AppTest {

    /** Adds a news row to the server stand-in's data, in the given columns. */
    static JsonObject addNews(int id, String title, int... columns) {
        JsonObject n = DetailArticleTest.row("news", "id", 2).deepCopy();
        n.addProperty("id", id);
        n.addProperty("title", title);
        JsonArray cols = new JsonArray();
        for (int c : columns) cols.add(c);
        n.add("columns", cols);
        n.add("banner", new JsonArray());
        n.add("positions", new JsonArray());
        Phone.server().db.getAsJsonArray("news").add(n);
        return n;
    }

    static int color(Phone phone, String text) {
        return ((TextView) phone.find(text)).getCurrentTextColor();
    }

    @Test
    public void columnLoadsPageByPageAndGreysTheReadTitle() {
        for (int i = 1; i <= 16; i++) addNews(100 + i, "要闻快讯" + i, 61); // 22 items: a page of 20 and 2 more
        Phone phone = VideoColumnTest.column(home(), "要闻");
        String s = phone.screen();
        assertTrue(s, s.contains("#tv_title \"春季招聘会本周末举行\""));

        int unread = ContextCompat.getColor(phone.app(), R.color.text_title_color);
        assertEquals(unread, color(phone, "春季招聘会本周末举行"));
        phone.tap("春季招聘会本周末举行").waitMs(500);
        assertTrue(phone.top() instanceof NewsDetailsActivity);
        phone.back();
        assertEquals(ContextCompat.getColor(phone.app(), R.color.text_desc_color), color(phone, "春季招聘会本周末举行"));

        assertTrue(phone.scroll("recyclerView").screen().contains("要闻快讯15")); // the second page
        s = phone.scroll("recyclerView").screen(); // a third, empty one: the end
        assertTrue(s, s.contains("要闻快讯16") && s.contains("没有更多数据了"));

        phone.pull("recyclerView"); // back to the first page
        assertFalse(phone.screen().contains("要闻快讯16"));
    }

    @Test
    public void columnShowsItsCachedPageWhileTheServerIsDownThenTheFreshOne() throws Exception {
        JsonElement tab = new JsonParser().parse("{'id': 7, 'name': '专栏', 'type': 1,"
                + " 'columns': [{'name': '要闻', 'columnid': '61', 'type': '1', 'content_type': 1, 'children': []}]}");
        Phone.server().db.getAsJsonArray("foot").add(tab);
        home(); // the bottom tabs the server sends show from the next start on
        Phone phone = start().tap("以后再说").tap("专栏");
        int rows = rows(phone);
        JsonObject fresh = addNews(200, "午间快讯", 61);
        Phone.server().stop();
        try {
            phone = start().tap("专栏");
            assertTrue(phone.screen().contains("春季招聘会本周末举行"));
            assertEquals(rows, rows(phone)); // the cached page
        } finally {
            Phone.server().restart();
        }
        assertEquals(rows + 1, rows(phone.pull("recyclerView")));
        Phone.server().db.getAsJsonArray("news").remove(fresh); // the other tests count the column's rows
        Phone.server().db.getAsJsonArray("foot").remove(tab);
    }

    private static int rows(Phone phone) {
        return ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount();
    }

    /** The next start, past the launch ad when it shows (the first start may not have its picture yet). */
    private static Phone start() {
        Phone phone = new Phone().launch();
        return phone.screen().contains("#tv_skip") ? phone.tap("tv_skip") : phone;
    }

    @Test
    public void carouselRowAndHotNewsFlipperShowWhereTheColumnAsksForThem() {
        JsonArray columns = Phone.server().db.getAsJsonArray("channels").get(0).getAsJsonObject().getAsJsonArray("columns");
        JsonObject carousel = VideoColumnTest.channel("轮播", "61", 11), hot = VideoColumnTest.channel("热点", "61", 12);
        columns.add(carousel);
        columns.add(hot);
        Phone phone = VideoColumnTest.column(home(), "轮播");
        ((RecyclerView) phone.find("recyclerView")).scrollBy(0, 300); // the row after the first two
        String s = phone.waitMs(100).screen();
        assertTrue(s, s.contains("图集：夜色中的老城")); // column 65's, at position 63
        phone.tap("图集：夜色中的老城").waitMs(500);
        assertTrue(phone.top() instanceof ImageNewsActivity);

        phone = VideoColumnTest.column(phone.back(), "热点");
        List<String> hotNews = Arrays.asList("城市更新三年行动启动", "公园花展开幕 三组图看春色", "社区食堂开到家门口"); // position 58
        int shown = hotNews.indexOf(VideoColumnTest.text(phone, "item_title"));
        assertTrue(shown >= 0);
        assertEquals(hotNews.get((shown + 1) % 3), VideoColumnTest.text(phone.waitMs(5000), "item_title"));
        phone.tap("item_title").waitMs(500);
        assertTrue(phone.top() instanceof NewsDetailsActivity);
        columns.remove(carousel);
        columns.remove(hot);
    }

    @Test
    public void bannerShowsTheColumnsHeadItemsScrollsAndOpensOne() {
        Phone phone = VideoColumnTest.column(home(), "要闻");
        String s = phone.screen();
        assertTrue(s, s.contains("ViewPager #vp_banner [page 0]"));
        assertTrue(s, s.contains("#tv_title \"城市更新三年行动启动\""));
        phone.waitMs(6000);
        s = phone.screen();
        assertFalse(s, s.contains("ViewPager #vp_banner [page 0]"));
        assertTrue(s, s.contains("#tv_title \"春季招聘会本周末举行\"\n"));
        phone.tap("vp_banner").waitMs(500); // the page in view (it may be moving on to the next)
        assertTrue(phone.top() instanceof NewsDetailsActivity);
        String title = DetailArticleTest.text(phone, "tv_title");
        assertTrue(title, title.equals("春季招聘会本周末举行") || title.equals("城市更新三年行动启动"));
    }

    /** The server's home channel gets one more column, 245 (云媒), whose list leads with the media-account row. */
    @BeforeClass
    public static void mediaColumn() {
        Phone.server().db.getAsJsonArray("channels").get(0).getAsJsonObject().getAsJsonArray("columns")
                .add(VideoColumnTest.channel("云媒", "245", 1));
    }

    @Test
    public void mediaAccountRowLeadsColumn245AndOpensTheAccount() {
        Phone phone = VideoColumnTest.column(home(), "云媒");
        String s = phone.screen();
        assertTrue(s, s.contains("#tv_name \"城市日报\"") && s.contains("#tv_name \"文旅之窗\""));
        phone.tap("文旅之窗");
        assertEquals("YmhHomeActivity", phone.top().getClass().getSimpleName());
    }

    @Test
    public void recommendColumnShowsThePositionedItemsUnderTheServiceGrid() {
        Phone phone = home(); // page 0: 推荐
        String s = phone.screen();
        assertTrue(s, s.contains("公交查询") && s.contains("城市更新三年行动启动"));
        phone.scroll("recyclerView");
        s = phone.screen();
        assertTrue(s, s.contains("视频：一分钟看城市新地标")); // column 64's video, placed in the recommend list
        assertFalse(s, s.contains("新建地铁线路完成试运行")); // column 61's, not placed there
        phone.tap("视频：一分钟看城市新地标").waitMs(500);
        assertFalse(phone.top() instanceof com.quararen.yum.kd358e.module.mains.MainsActivity);
    }
}
