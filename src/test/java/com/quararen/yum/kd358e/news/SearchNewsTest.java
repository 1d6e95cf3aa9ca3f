package com.quararen.yum.kd358e.news;

import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.news.activities.NewsDetailsActivity;
import com.quararen.yum.kd358e.module.search.SearchActivity;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search from the home top bar. */
public class SearchNewsTest extends AppTest {

    @Test
    public void wordShowsMatchingNewsKeepsHistoryLoadsMoreAndOpensOne() {
        for (int i = 1; i <= 11; i++) ListNewsTest.addNews(200 + i, "招聘信息" + i, 61); // 12 matches: a page of 10 and 2 more
        Phone phone = home().tap("et_search");
        assertTrue(phone.top() instanceof SearchActivity);

        phone.tap("tv_search"); // no word
        assertEquals("请输入搜索关键字", phone.lastToast());

        phone.type("search_src_text", "招聘").tap("tv_search");
        String s = phone.screen();
        assertTrue(s, s.contains("#tv_title \"春季招聘会本周末举行\""));
        assertTrue(phone.scroll("recyclerView").screen().contains("招聘信息10")); // the second page
        s = phone.scroll("recyclerView").screen(); // a third, empty one: the end
        assertTrue(s, s.contains("招聘信息11") && s.contains("没有更多数据了"));

        phone.type("search_src_text", "").tap("tv_search"); // an empty word shows the history again
        s = phone.screen();
        assertTrue(s, s.contains("RecyclerView #recyclerViewHistory") && s.contains("\"招聘\""));

        phone.tap("招聘"); // a word of the history searches again
        phone.item("recyclerView", 0).waitMs(500);
        assertTrue(phone.top() instanceof NewsDetailsActivity);
        assertEquals("春季招聘会本周末举行", DetailArticleTest.text(phone, "tv_title"));
    }
}
