/*
 * Drives the volunteer-activity screens through Phone against the test server, checking both what
 * is shown and what lands in the server's applies table. flags reads the status label and
 * background colour of each row currently laid out. applies counts sign-up rows for one activity
 * and user, so a test can prove a tap did or did not reach the server. The first test goes from
 * list to detail, share, a sign-up that requires login, and a refused repeat. The second shows a
 * user who is not a volunteer being sent to the web apply page, with no row written.
 */
package com.quararen.yum.kd358e.baoliao;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.act.activities.ActDetailActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Volunteer activities (志愿者): the list with its status colours, the detail, sharing and signing up. */
public class ActTest extends GongyiAppTest {

    /** The status flags of the rows in view, with their background colours. */
    private static void flags(Phone phone, Map<String, Integer> into) {
        // The list is found on the page currently shown, so callers must page to the activity list
        // first. Only rows laid out as children are seen.
        RecyclerView list = (RecyclerView) phone.find("recyclerView");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView flag = (TextView) list.getChildAt(i).findViewById(R.id.tv_flag);
            // Rows without tv_flag are skipped, and a label seen twice keeps the last row's
            // colour. The cast assumes a GradientDrawable background; the compared value is the
            // default colour of its ColorStateList.
            if (flag != null) into.put(flag.getText().toString(), ((GradientDrawable) flag.getBackground()).getColor().getDefaultColor());
        }
    }

    private static int applies(int activity, int uid) {
        int n = 0;
        // Rows must match both ids, so a count above 1 would mean duplicate sign-ups for that
        // pair.
        for (JsonElement e : Phone.server().db.getAsJsonArray("applies")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("activity_id").getAsInt() == activity && a.get("uid").getAsInt() == uid) n++;
        }
        return n;
    }

    @Test
    public void listDetailShareAndAVolunteersSignUp() throws Exception {
        Phone phone = home().tap("发现").page("view_pager", 2);
        Map<String, Integer> colours = new HashMap<>();
        flags(phone, colours);
        // The map is filled in two passes, the second after a scroll, because off-screen rows have
        // no child views and their labels would be missing.
        flags(phone.scroll("recyclerView"), colours);
        // A status that was never seen gives null here, and unboxing it throws
        // NullPointerException instead of a clean assertion failure.
        assertEquals(0xFFE53935, (int) colours.get("招募中"));
        assertEquals(0xFF43A047, (int) colours.get("进行中"));
        assertEquals(0xFF1E88E5, (int) colours.get("已完成"));
        assertEquals(0xFF9E9E9E, (int) colours.get("未开始"));

        phone.item("recyclerView", 0);
        assertTrue(phone.top() instanceof ActDetailActivity);
        String s = phone.screen();
        assertTrue(s, s.contains("#new_title \"社区环境清洁日\"") && s.contains("#tv_status \"招募中\"")
                && s.contains("#tv_duration \"4小时\"") && s.contains("#tv_plan_number \"20\""));
        phone.menu("menu_share");
        assertTrue(sharedUrl().endsWith("/volunteer/ashow?id=1"));
        // Signing up while signed out opens the login screen; after login the button must be
        // tapped again.
        phone.back().tap("btn_baoming");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13800000000", "123456").tap("btn_baoming");
        assertTrue(phone.screen().contains("确定报名参加“社区环境清洁日”吗？"));
        phone.tap("确定");
        assertEquals("报名成功！", phone.lastToast());
        assertEquals(1, applies(1, 1));
        phone.tap("btn_baoming").tap("确定"); // the server takes one sign-up per volunteer
        assertEquals("报名失败！", phone.lastToast());
        // The refused second attempt leaves the count at 1, so the failure toast is not covering a
        // row that was written anyway.
        assertEquals(1, applies(1, 1));

        phone.back().tap("我的").tap("ll_baoming");
        assertTrue(phone.screen().contains("社区环境清洁日"));
    }

    @Test
    public void aNonVolunteerIsLedToTheApplyPage() {
        Phone phone = home().tap("发现").page("view_pager", 2).item("recyclerView", 0).tap("btn_baoming");
        login(phone, "13900000000", "123456").tap("btn_baoming");
        assertTrue(phone.screen().contains("请先申请成为志愿者，现在申请吗？"));
        phone.tap("确定");
        assertTrue(phone.top() instanceof WebActivity);
        // The apply URL is the last one loaded by the web view found inside ll_root.
        assertEquals("http://volunteer.example/index/volunteer/apply/ym_id/358", loaded(web(phone, "ll_root")));
        assertEquals(0, applies(1, 2));
    }
}
