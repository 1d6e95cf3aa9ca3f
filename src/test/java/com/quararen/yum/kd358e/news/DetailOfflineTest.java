package com.quararen.yum.kd358e.news;

import com.quararen.yum.kd358e.AppTest;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article read once opens from the detail cache when the server is down, and shares (its own class: it stops the server). */
public class DetailOfflineTest extends AppTest {

    @Test
    public void articleReadOnceOpensFromTheCacheWhenTheServerIsDown() {
        Phone phone = DetailArticleTest.open(home(), DetailArticleTest.ARTICLE).back();
        Phone.server().stop();
        DetailArticleTest.open(phone, DetailArticleTest.ARTICLE);
        String s = phone.screen();
        assertTrue(s.contains("#tv_title \"" + DetailArticleTest.ARTICLE + "\"") && !s.contains("网络错误"));
        assertTrue(shadowOf(DetailArticleTest.body(phone)).getLastLoadDataWithBaseURL().data.contains("首批改造项目"));
        phone.tap("iv_share"); // its share points request fails
        assertTrue(phone.screen().contains("#tv_share_wechat"));
        phone.back();

        DetailArticleTest.open(phone.back(), "春季招聘会本周末举行"); // never read: nothing to show
        assertTrue(phone.screen().contains("网络错误，点击重试"));
    }
}
