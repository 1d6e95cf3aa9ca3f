/*
 * Fills in the question form step by step, and each commit with a missing field is refused with a
 * toast, in the order title, category, department, content. A picture is picked through the
 * gallery intent, and a commit then stores the question on the server with its image and ends in a
 * 问政成功 notification. Two commits then fail, one whose picture was deleted and one the server
 * rejects; neither may add a row or leave a notification publishing. Finally the new question must
 * show in the list and under 我的.
 */
package com.quararen.yum.kd358e.wenzheng;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.me.MyWenzhengActivity;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengPubActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import phone.Phone;

import static com.quararen.yum.kd358e.wenzheng.WenzhengTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question: the form's checks, a picture from the gallery, the background submission and where it shows. */
public class WenzhengPubTest extends AppTest {

    @Test
    public void askQuestionWithPictureInBackground() throws Exception {
        Phone phone = home().tap("政务").tap("pub_icon");
        login(phone, "13900000000", "123456").tap("pub_icon");
        assertTrue(phone.top() instanceof WenzhengPubActivity);
        phone.menu("menu_commit");
        assertEquals("请输入标题", phone.lastToast());
        phone.type("et_title", "路灯不亮").menu("menu_commit");
        assertEquals("请选择分类", phone.lastToast());
        phone.tap("ly_category").item("select_dialog_listview", 0);
        assertEquals("咨询", text(phone, "tv_category"));
        phone.menu("menu_commit");
        assertEquals("请选择部门", phone.lastToast());
        // Department item 1, 市住建局, is the one the server row later stores as adminId 2.
        phone.tap("ly_department").item("select_dialog_listview", 1);
        assertEquals("市住建局", text(phone, "tv_department"));
        phone.menu("menu_commit");
        assertEquals("请输入内容", phone.lastToast());
        phone.type("et_content", "小区路灯坏了一周");

        // A four-byte file in the cache directory is enough to serve as the picked picture.
        File photo = new File(phone.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Item 0 of the image list sends an ACTION_GET_CONTENT intent out of the app, and pick
        // answers it with the file, growing the list from one item to two.
        phone.item("recycler_images", 0);
        Intent pick = phone.outsideIntents().get(phone.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        phone.pick(photo.getPath());
        assertEquals(2, ((RecyclerView) phone.find("recycler_images")).getAdapter().getItemCount());

        phone.menu("menu_commit");
        assertEquals("问政成功", phone.lastToast());
        assertEquals("", text(phone, "et_title"));
        // The new question is expected at index 0 of the guestbook list.
        JsonObject asked = Phone.server().db.getAsJsonArray("guestbook").get(0).getAsJsonObject();
        assertEquals("路灯不亮", asked.get("title").getAsString());
        assertEquals(2, asked.get("uid").getAsInt());
        assertEquals(2, asked.get("adminId").getAsInt());
        assertEquals(1, asked.getAsJsonArray("images").size());
        List<Notification> shown = shadowOf((NotificationManager) phone.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("问政成功", shown.get(shown.size() - 1).extras.getString(Notification.EXTRA_TEXT));

        // the picture gone before its upload, then the server failing the post: each ends as 问政失败, nothing is added
        int questions = Phone.server().db.getAsJsonArray("guestbook").size();
        phone.type("et_title", "路灯还是不亮").type("et_content", "又坏了").item("recycler_images", 0).pick(photo.getPath());
        // Deleting the file after it is picked makes its upload fail at commit.
        assertTrue(photo.delete());
        phone.menu("menu_commit");
        assertEquals("问政失败", phone.lastToast());
        JsonElement types = Phone.server().db.get("wz_types");
        // JsonObject.add replaces the wz_types member, so setting it to 0 makes the server fail
        // the post; finally puts the original value back.
        Phone.server().db.add("wz_types", new JsonPrimitive(0));
        try {
            phone.type("et_title", "路灯还是不亮").type("et_content", "又坏了").menu("menu_commit");
        } finally {
            Phone.server().db.add("wz_types", types);
        }
        assertEquals("问政失败", phone.lastToast());
        for (Notification n : shadowOf((NotificationManager) phone.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            assertNotEquals("正在添加问政…", n.extras.getString(Notification.EXTRA_TEXT)); // none is left publishing
        }
        assertEquals(questions, Phone.server().db.getAsJsonArray("guestbook").size());

        // Pulling to refresh reloads the list so the question asked above appears.
        phone.back().pull("recyclerView");
        assertTrue(phone.screen().contains("路灯不亮"));
        phone.tap("我的").tap("ll_wenzheng");
        assertTrue(phone.top() instanceof MyWenzhengActivity);
        assertTrue(phone.screen().contains("路灯不亮"));
    }
}
