/*
 * Checks the home tab: channel titles over its pager, the page each channel shows, the search hint
 * and weather chip, and channel editing. play taps a row's cover_start, waits, and returns the
 * BDCloudVideoView placed in view_holder, asserting it plays. titles pulls the pager titles out of
 * the screen dump in order. Channels persist: one test stops the server and relaunches to see
 * stored channels, another relaunches to see an edited order kept.
 */
package com.quararen.yum.kd358e.home;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.me.weather.weather.WeatherActivity;
import com.quararen.yum.kd358e.module.news_category.CategoryActivity;
import com.quararen.yum.kd358e.news.VideoColumnTest;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's channels over a pager, each page of its column's kind. */
public class HomeTabTest extends AppTest {

    @Test
    public void channelsShowAsTabsAndEachPageShowsItsColumn() throws Exception {
        Phone phone = home();
        String s = phone.screen();
        // Each of the eight channels must appear as a SimplePagerTitleView entry in the dump.
        for (String channel : new String[]{"推荐", "要闻", "本地", "视频", "图片", "云媒号", "服务", "矩阵"}) {
            assertTrue(channel, s.contains("SimplePagerTitleView \"" + channel + "\""));
        }
        assertTrue(s, s.contains("公交查询")); // 推荐: the recommend page with its service header

        assertTrue(phone.page("view_pager", 1).screen().contains("春季招聘会本周末举行")); // 要闻: news list
        s = phone.page("view_pager", 2).screen(); // 本地: a nested channel pager of its children
        assertTrue(s, s.contains("\"城区\"") && s.contains("\"县域\""));
        assertTrue(phone.page("view_pager", 3).screen().contains("视频：一分钟看城市新地标")); // 视频
        assertTrue(phone.page("view_pager", 4).screen().contains("图集：夜色中的老城")); // 图片
        // Coming back after pages 3 and 4 must still show 本地's nested pager and its news.
        s = phone.page("view_pager", 2).screen(); // 本地 comes back into view
        assertTrue(s, s.contains("\"城区\"") && s.contains("城市更新三年行动启动"));

        Phone.server().stop();
        try { // the next start, with the server down, shows the channels stored by this one
            s = phone.back().launch().waitMs(4000).screen();
            assertTrue(s, s.contains("SimplePagerTitleView \"要闻\""));
        } finally {
            // Restarted in finally so later tests have a server even if the assertion fails.
            Phone.server().restart();
        }
    }

    @Test
    public void swipingPausesTheClipOnThePageLeft() {
        VideoColumnTest.clipsLast(60000);
        Phone phone = home();
        BDCloudVideoView player = play(phone); // the recommend page's video row
        phone.page("view_pager", 1);
        // Leaving the page must pause the player.
        assertFalse(player.isPlaying());
        player = play(phone.page("view_pager", 3)); // the video column
        phone.page("view_pager", 4);
        assertFalse(player.isPlaying());
    }

    private static BDCloudVideoView play(Phone phone) {
        // waitMs(2000) gives playback time to start before the holder is searched.
        ViewGroup holder = (ViewGroup) phone.tap("cover_start").waitMs(2000).find("view_holder");
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof BDCloudVideoView) {
                assertTrue(((BDCloudVideoView) holder.getChildAt(i)).isPlaying());
                return (BDCloudVideoView) holder.getChildAt(i);
            }
        }
        // Reached only when view_holder has no BDCloudVideoView child.
        throw new AssertionError("no player");
    }

    @Test
    public void topBarShowsTheConfigAndTheWeatherChipFollowsTheChosenCity() {
        Phone phone = home();
        assertEquals("搜索新闻", ((TextView) phone.find("et_search")).getHint().toString());
        assertEquals("22℃", ((TextView) phone.find("weather_info")).getText().toString()); // 北京, the first city

        phone.tap("weather_layout");
        assertTrue(phone.top() instanceof WeatherActivity);
        phone.tap("tv_change_city").item("hotcity_grid", 1); // 上海
        assertTrue(phone.top() instanceof WeatherActivity);
        assertTrue(phone.screen().contains("上海"));
        phone.back();
        // The chip follows the chosen city, 上海, with 19℃.
        assertEquals("19℃", ((TextView) phone.find("weather_info")).getText().toString());
    }

    @Test
    public void editedChannelsShowInTheNewOrderAlsoAfterARestart() {
        Phone phone = home();
        phone.tap("add_btn");
        assertTrue(phone.top() instanceof CategoryActivity);
        phone.tap("要闻"); // mine -> more
        phone.tap("要闻"); // more -> the end of mine
        phone.tap("图片"); // mine -> more: removed
        phone.back();
        // 要闻 is moved to the end and 图片 is gone.
        String order = "推荐,本地,视频,云媒号,服务,矩阵,要闻";
        assertEquals(order, titles(phone));

        phone = new Phone().launch().tap("tv_skip").tap("以后再说"); // the launch ad cached at the first start
        assertEquals(order, titles(phone));
    }

    private static String titles(Phone phone) {
        StringBuilder sb = new StringBuilder();
        for (String line : phone.screen().split("\n")) {
            int at = line.indexOf("SimplePagerTitleView \"");
            // Only title lines without a "#" id marker are counted.
            if (at >= 0 && line.indexOf("#") < 0) {
                if (sb.length() > 0) sb.append(',');
                // Skips the 22 characters of SimplePagerTitleView, a space and the opening quote,
                // and drops the closing quote; a line SimplePagerTitleView "要闻" yields 要闻.
                sb.append(line.substring(at + 22, line.length() - 1));
            }
        }
        return sb.toString();
    }
}
