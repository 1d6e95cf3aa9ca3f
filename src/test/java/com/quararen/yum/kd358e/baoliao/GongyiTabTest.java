/*
 * Checks the 公益 tab built from the server's bottom-tab config, and the Find tab. The 公益 pager
 * holds tip-offs, questions and a web page. In one test it also holds two news columns appended to
 * the config and removed in a finally block. Publishing from either tab must open the form in the
 * category currently selected there.
 */
package com.quararen.yum.kd358e.baoliao;

import android.graphics.drawable.ColorDrawable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoPubActivity;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The public-welfare (公益) bottom tab with its columns, and the Find (发现) tab with its publish button. */
public class GongyiTabTest extends GongyiAppTest {

    @Test
    public void gongyiTabShowsItsColumns() {
        Phone phone = serverTabs().tap("公益");
        assertEquals(phone.app().getResources().getColor(R.color.main_color), // white titles on the main colour
                ((ColorDrawable) phone.find("rl_tablayout").getBackground()).getColor());
        String s = phone.screen();
        assertTrue(s, s.contains("\"爆料\"") && s.contains("\"问答\"") && s.contains("\"公益活动\""));
        // The tip-off page shows a category strip that includes 志愿者; the question page's strip
        // must not include it.
        assertTrue(s, s.contains("\"身边事\"") && s.contains("\"曝光台\"") && s.contains("\"志愿者\"")
                && s.contains("社区新开了图书角"));
        s = phone.page("view_pager", 1).screen();
        assertTrue(s, s.contains("\"生活\"") && s.contains("\"出行\"") && s.contains("周末有什么亲子活动？")
                && !s.contains("\"志愿者\""));
        phone.page("view_pager", 2);
        // Page 2 is a web column, checked by the URL its web view last loaded.
        assertTrue(loaded(web(phone, "ll_root")).endsWith("media/gongyi.html"));
    }

    @Test
    public void eachNewsColumnOfTheGongyiTabShowsOnlyItsOwnPage() {
        // foot index 3 is the 公益 tab's entry; the two appended columns become pages 3 and 4.
        JsonArray columns = Phone.server().db.getAsJsonArray("foot").get(3).getAsJsonObject().getAsJsonArray("columns");
        JsonElement news = new JsonParser().parse("{'name': '要闻', 'columnid': '61', 'type': '1', 'content_type': 1, 'children': []}");
        JsonElement local = new JsonParser().parse("{'name': '城区', 'columnid': '621', 'type': '1', 'content_type': 1, 'children': []}");
        columns.add(news);
        columns.add(local);
        try {
            // Page 4 is 城区; waitMs(500) lets its news load.
            String s = serverTabs().tap("公益").page("view_pager", 4).waitMs(500).screen();
            assertTrue(s, s.contains("新建地铁线路完成试运行")); // 城区's page, its strip holding no 要闻 of its own
            // Equal first and last indexes mean 要闻 appears at most once, so 城区's page adds no
            // strip entry for it.
            assertEquals(s, s.indexOf("\"要闻\""), s.lastIndexOf("\"要闻\""));
        } finally {
            // Removed in finally so the shared config is unchanged for other tests.
            columns.remove(news);
            columns.remove(local);
        }
    }

    @Test
    public void gongyiQuestionsPublishInTheSelectedCategory() {
        // 出行 is selected on the question page before 发布.
        Phone phone = serverTabs().tap("公益").page("view_pager", 1).tap("出行").tap("发布");
        login(phone, "13900000000", "123456").tap("发布");
        assertEquals("出行", text(phone, "tv_category"));
    }

    @Test
    public void findTabPublishesInTheSelectedCategory() {
        Phone phone = home().tap("发现");
        String s = phone.screen();
        assertTrue(s, s.contains("\"身边事\"") && s.contains("\"曝光台\"") && s.contains("\"志愿者\""));
        s = phone.page("view_pager", 1).screen();
        // Find's page 1 lists only its own category's posts.
        assertTrue(s, s.contains("路灯坏了好几天") && !s.contains("社区新开了图书角"));
        phone.tap("broke_publish_btn");
        assertTrue(phone.top() instanceof LoginActivity);
        // After login, 发布 is tapped again, and the form must open in 曝光台, the page selected.
        login(phone, "13900000000", "123456").tap("broke_publish_btn");
        assertTrue(phone.top() instanceof BaoliaoPubActivity);
        assertEquals("曝光台", text(phone, "tv_category"));
    }
}
