package com.quararen.yum.kd358e.home;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.channel.activities.ChannelGridActivity;
import com.quararen.yum.kd358e.module.channel.activities.ChannelNewsActivity;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A channel-type bottom tab, its column grid and a sub-column's news. */
public class ChannelTest extends AppTest {

    @Test
    public void channelTabShowsItsColumnsAndTheGridLeadsToSubColumnsAndTheirNews() {
        String media = Phone.server().baseUrl + "media/";
        Phone.server().db.getAsJsonArray("foot").add(new JsonParser().parse("{'id': 7, 'name': '专栏', 'icon': '"
                + media + "tab-ch_64x64.png', 'icon_on': '" + media + "tab-ch-on_64x64.png', 'type': 1, 'columns': ["
                + "{'name': '栏目', 'columnid': '170', 'type': '1', 'content_type': 10, 'link': '', 'children': []},"
                + "{'name': '本地', 'columnid': '62', 'type': '1', 'content_type': 1, 'link': '', 'children': ["
                + "{'name': '城区', 'columnid': '621', 'content_type': 1}, {'name': '县域', 'columnid': '622', 'content_type': 1}]},"
                + "{'name': '要闻', 'columnid': '61', 'content_type': 1}, {'name': '视频', 'columnid': '64', 'content_type': 3}]}"));
        home(); // the bottom tabs the server sends show from the next start on
        Phone phone = new Phone().launch();
        if (phone.screen().contains("#tv_skip")) phone.tap("tv_skip"); // the launch ad, once the first start has its picture
        phone.tap("以后再说").tap("专栏");
        float dp = phone.app().getResources().getDisplayMetrics().scaledDensity;
        assertEquals(18 * dp, ((TextView) phone.find("栏目")).getTextSize(), 0.1); // level one, white on the main colour
        assertEquals(phone.app().getResources().getColor(R.color.main_color), ((ColorDrawable) phone.find("rl_tablayout").getBackground()).getColor());
        String s = phone.page("view_pager", 3).page("view_pager", 1).screen(); // 本地 (back in view): a level-two pager of its children
        assertTrue(s, s.contains("\"城区\"") && s.contains("\"县域\"") && s.contains("城市更新三年行动启动"));
        assertEquals(16 * dp, ((TextView) phone.find("城区")).getTextSize(), 0.1);

        phone.page("view_pager", 0).item("recyclerView", 0); // the grid of column 170: 本地, which has sub-columns
        assertTrue(phone.top() instanceof ChannelGridActivity);
        s = phone.screen();
        assertTrue(s, s.contains("#title \"本地\"") && s.contains("\"城区\"") && s.contains("\"县域\""));

        phone.item("recyclerView", 0);
        assertTrue(phone.top() instanceof ChannelNewsActivity);
        s = phone.screen();
        assertTrue(s, s.contains("#title \"城区\"") && s.contains("社区食堂开到家门口") && !s.contains("乡村旅游节邀您赏花"));
    }
}
