package com.quararen.yum.kd358e.wenzheng;

import android.widget.TextView;

import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.search.SearchActivity;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengPubActivity;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 问政: the government tab, the question list with its counts, filter, search and likes. */
public class WenzhengTest extends AppTest {

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void govTabShowsItsPagesSearchAndPublish() {
        Phone phone = home().tap("政务");
        String s = phone.screen();
        assertTrue(s.contains("\"问政\"") && s.contains("\"云媒号\"") && s.contains("建议增加夜间公交班次"));
        phone.tap("pub_icon");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("pub_icon");
        assertTrue(phone.top() instanceof WenzhengPubActivity);
        phone.back().page("view_pager", 1);
        assertFalse(phone.screen().contains("#pub_icon"));
        phone.tap("search_icon");
        assertTrue(phone.top() instanceof SearchActivity);
        phone.back().page("view_pager", 2);
        assertTrue(phone.screen().contains("#pub_icon") == false);
        System.out.println(phone.screen());
    }

    @Test
    public void questionListCountsFilterSearchAndLike() {
        Phone phone = home().tap("政务");
        assertEquals("3", text(phone, "tv_department"));
        assertEquals("1", text(phone, "tv_reply"));
        phone.tap("tv_select_cate").tap("投诉");
        String s = phone.screen();
        assertTrue(s.contains("小区门口道路积水") && !s.contains("夜间公交"));
        phone.tap("tv_select_cate").tap("全部分类").type("et_search", "公交").waitMs(1600);
        s = phone.screen();
        assertTrue(s.contains("建议增加夜间公交班次") && !s.contains("小区门口道路积水"));
        System.out.println(s);
        phone.tap("tv_likes");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("tv_likes");
        assertEquals("7", text(phone, "tv_likes"));
        System.out.println(phone.screen());
    }
}
