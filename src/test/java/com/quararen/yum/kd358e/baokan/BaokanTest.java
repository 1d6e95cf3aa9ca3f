/*
 * Exercises the newspaper tab and reader against the test server's database. Some tests extend the
 * database with copied rows and restore it in finally blocks, so later tests see the seeded data.
 * The reader is reached as the first paper of the tab, 城市日报, whose latest issue has two pages.
 * Taps on a page go through touch, which maps page coordinates onto the view. Each test starts
 * logged out so that the comment flow has to pass through login.
 */
package com.quararen.yum.kd358e.baokan;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.baokan.activities.BaokanNewsDetailActivity;
import com.quararen.yum.kd358e.module.baokan.activities.BaozhiActivity;
import com.quararen.yum.kd358e.module.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newspaper tab, the reader with its page picker and past issues, tap areas, the article. */
public class BaokanTest extends AppTest {

    @Before
    public void loggedOut() {
        // The session is static, so a login left by another test would skip the login step.
        if (AccountHelper.isLogin()) AccountHelper.logout();
    }

    /** The reader of 城市日报 from the newspaper tab. */
    private Phone reader() {
        Phone phone = home().tap("报刊").item("recyclerView", 0);
        assertTrue(phone.top() instanceof BaozhiActivity);
        return phone;
    }

    private static int pages(Phone phone) {
        return ((ViewPager) phone.find("layoutViewPager")).getAdapter().getCount();
    }

    /** A finger down and up at (x, y) of the 600x900 page in view, as the page is laid over the screen. */
    private static Phone touch(Phone phone, float x, float y) {
        // x scales by the area view's width and y by the content frame's height. For example,
        // (300, 620) on a 1080 by 1620 view becomes (540, 1116).
        return phone.touch("map_areaview", x / 600 * phone.find("map_areaview").getWidth(), y / 900 * phone.find("fl_content").getHeight());
    }

    private static JsonArray db(String list) {
        return Phone.server().db.getAsJsonArray(list);
    }

    @Test
    public void paperTabListsPapersPageByPageSearchesAndOpensTheLatestIssue() {
        JsonArray papers = db("newspapers");
        // Ten copies of the first paper, with ids 101 to 110 and names 区报1 to 区报10, make the list
        // longer than its first load.
        for (int i = 1; i <= 10; i++) {
            JsonObject p = papers.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("name", "区报" + i);
            papers.add(p);
        }
        // The finally block keeps only the two seeded papers afterwards, even if an assertion
        // fails.
        try {
            Phone phone = home().tap("报刊");
            String s = phone.screen();
            assertTrue(s, s.contains("城市日报") && s.contains("市委机关报") && s.contains("城市晚报")
                    && s.contains(new SimpleDateFormat("yyyy-MM-dd").format(1713974400 * 1000L)));
            // The last added paper is not in the first load; two scrolls bring it in.
            assertFalse(s, s.contains("区报10"));
            phone.scroll("recyclerView").scroll("recyclerView");
            assertTrue(phone.screen().contains("区报10"));

            phone.tap("search_icon");
            assertTrue(phone.top() instanceof SearchActivity);
            phone.back();

            phone.item("recyclerView", 0);
            assertTrue(phone.top() instanceof BaozhiActivity);
            assertTrue(phone.screen().contains("城市日报"));
            assertEquals(2, pages(phone)); // 第1025期, the latest, has two pages
        } finally {
            while (papers.size() > 2) papers.remove(2);
        }
    }

    @Test
    public void aPaperWithoutIssuesSaysSo() {
        // A paper with no issues: the reader reports the failure and shows no pager.
        JsonObject p = db("newspapers").get(0).getAsJsonObject().deepCopy();
        p.addProperty("id", 99);
        p.addProperty("name", "停刊报");
        db("newspapers").add(p);
        try {
            Phone phone = home().tap("报刊").tap("停刊报");
            assertEquals("加载期刊失败！", phone.lastToast());
            assertFalse(phone.screen().contains("layoutViewPager"));
        } finally {
            db("newspapers").remove(p);
        }
    }

    @Test
    public void pagePickerJumpsToAPageAndSwipingMarksItsCell() {
        // other_layout opens the page picker. The current page's cell is selected and drawn in a
        // different text colour.
        Phone phone = reader().tap("other_layout");
        assertTrue(phone.find("01版").isSelected());
        assertFalse(phone.find("02版").isSelected());
        assertNotEquals(((TextView) phone.find("01版")).getCurrentTextColor(),
                ((TextView) phone.find("02版")).getCurrentTextColor());

        phone.tap("02版");
        // Picking a cell moves the pager to that index and closes the picker.
        assertEquals(1, ((ViewPager) phone.find("layoutViewPager")).getCurrentItem());
        assertFalse(phone.screen().contains("01版"));
        phone.tap("other_layout");
        assertTrue(phone.find("02版").isSelected());
        assertFalse(phone.find("01版").isSelected());

        // Swiping back to page 0 with the picker closed must also move the selection shown when
        // the picker reopens.
        phone.tap("other_layout").page("layoutViewPager", 0).tap("other_layout");
        assertTrue(phone.find("01版").isSelected());
        assertFalse(phone.find("02版").isSelected());
    }

    @Test
    public void pastIssuesOfAChosenMonthLoadInTheReader() {
        // The issues panel opens on the current month, which lists the latest issue but not older
        // ones.
        Phone phone = reader().menu("menu_qikan");
        assertTrue(phone.screen().contains("第1025期"));
        assertFalse(phone.screen().contains("第990期"));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -40); // 第990期 is 40 days old
        // Forty days back can fall in the previous year, for example January 20 back to December
        // 11. In that case the year is switched first.
        if (c.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            phone.tap("select_year").tap(String.valueOf(c.get(Calendar.YEAR)));
        }
        // Calendar months start at 0, so the label is the month plus one; for example, 11 gives
        // 12月.
        phone.tap((c.get(Calendar.MONTH) + 1) + "月");
        String s = phone.screen();
        assertTrue(s, s.contains("第990期") && !s.contains("第1025期"));

        phone.tap("第990期");
        // Choosing an issue loads it into the reader; this older issue has a single page.
        assertFalse(phone.screen().contains("第990期")); // the panel closes
        assertEquals(1, pages(phone));
    }

    @Test
    public void tapInsideAnArticleAreaOpensItAndOutsideNothing() {
        Phone phone = reader();
        touch(phone, 20, 380); // the margin beside and between the articles
        touch(phone, 300, 380);
        // Both misses leave the reader on top.
        assertTrue(phone.top() instanceof BaozhiActivity);

        // (300, 620) lies inside the area of the article 春季招聘会本周末举行.
        touch(phone, 300, 620);
        assertTrue(phone.top() instanceof BaokanNewsDetailActivity);
        assertEquals("春季招聘会本周末举行", ((TextView) phone.find("tv_title")).getText().toString());
        phone.back();

        // Areas belong to their page: on the second page, (300, 200) opens that page's article.
        phone.page("layoutViewPager", 1);
        touch(phone, 300, 200);
        assertTrue(phone.screen().contains("社区里的读书角"));
    }

    @Test
    public void articleShowsItsTextTakesCommentsWhenLoggedInAndTogglesFavourite() {
        Phone phone = touch(reader(), 300, 620);
        String s = phone.screen();
        assertTrue(s, s.contains("春季招聘会本周末举行") && s.contains("城市日报 第1版")
                && s.contains(new SimpleDateFormat("yyyy-MM-dd").format(1714003200 * 1000L)));
        assertFalse(s, s.contains("加载中"));
        // The article body is the first child of lay_webview. Robolectric's shadow records the
        // HTML passed to loadDataWithBaseURL.
        WebView body = (WebView) ((ViewGroup) phone.find("lay_webview")).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("两百余家企业提供岗位五千个。"));

        // Commenting while logged out leads to login, which returns to the article.
        phone.tap("tv_comment");
        login(phone, "13900000000", "123456");
        assertTrue(phone.top() instanceof BaokanNewsDetailActivity);
        phone.tap("tv_comment").type("et_comment", "岗位真多").tap("btn_commit");
        assertEquals("评论成功", phone.lastToast());
        assertTrue(phone.screen().contains("岗位真多"));
        JsonObject added = db("comments").get(0).getAsJsonObject(); // the newest first
        // The new comment is stored with type 2 and rel_id 2, the same values the next test gives
        // its copied comments for this article.
        assertEquals(2, added.get("type").getAsInt());
        assertEquals(2, added.get("rel_id").getAsInt());
        // Tapping a comment turns the input into a reply to it, shown by the hint. The reply's pid
        // below is the first comment's id.
        phone.tap("岗位真多");
        assertTrue(phone.screen().contains("hint:回复："));
        phone.type("et_comment", "同问").tap("btn_commit");
        assertTrue(phone.screen().contains("同问"));
        assertEquals(added.get("id"), db("comments").get(0).getAsJsonObject().get("pid")); // under the first

        // The favourites list may not exist before the first favourite, so a missing list counts
        // as zero.
        int favourites = db("favourites") == null ? 0 : db("favourites").size();
        phone.tap("iv_fav");
        assertEquals("收藏成功！", phone.lastToast());
        assertEquals(2, db("favourites").get(0).getAsJsonObject().get("type").getAsInt());
        phone.tap("iv_fav");
        assertEquals("取消收藏！", phone.lastToast());
        // The second tap removes the favourite, bringing the count back to where it started.
        assertEquals(favourites, db("favourites").size());
    }

    @Test
    public void anArticleLeftPartWayOpensAgainAtThatPlace() {
        JsonArray comments = db("comments");
        int seeded = comments.size();
        for (int i = 1; i <= 5; i++) { // the comments give the list its height
            // Copies of the newest comment, with ids 101 to 105, placed under this article as
            // top-level comments.
            JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", 100 + i);
            c.addProperty("type", 2);
            c.addProperty("rel_id", 2);
            c.addProperty("pid", 0);
            comments.add(c);
        }
        try {
            Phone phone = touch(reader(), 300, 620);
            RecyclerView list = (RecyclerView) phone.find("rv_recycle_comments");
            list.scrollBy(0, 300);
            // The offset reached by scrolling 300 pixels, which must be restored when the article
            // opens again.
            int read = list.computeVerticalScrollOffset();
            phone.back();
            // The wait lets the article reload and restore its place before the offset is read.
            touch(phone, 300, 620).waitMs(1000);
            assertEquals(read, ((RecyclerView) phone.find("rv_recycle_comments")).computeVerticalScrollOffset());
        } finally {
            while (comments.size() > seeded) comments.remove(seeded);
        }
    }
}
