/*
 * Publishes tip-offs through the form and checks the result in the server's posts table, in system
 * notifications and in the lists. picture writes a small file into the cache directory so its path
 * can be handed to the gallery picker. The first test grants location permissions and sets a last
 * known GPS fix before opening the form, so the post carries those coordinates. It then edits that
 * post from 我的. The other tests edit a question and check it keeps its kind, and check each
 * validation toast while the server's category list is emptied for part of the run.
 */
package com.quararen.yum.kd358e.baoliao;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoPubActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a tip-off: the form's checks, the background upload and post with its notification, editing. */
public class BaoliaoPubTest extends GongyiAppTest {

    /** A picture in the phone's gallery. */
    private static String picture(String name) throws IOException {
        // A later call with the same name overwrites the file; only its path is used.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getPath();
    }

    @Test
    public void publishWithTwoPicturesInTheBackgroundThenEditIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application up front, so the app's checks for these permissions
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // The shadow returns this fix as the GPS last known location; the post must later carry
        // 31.2 and 121.5.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // While signed out, 发布 leads to login, so it is tapped again after logging in.
        Phone phone = serverTabs().tap("公益").tap("发布");
        login(phone, "13800000000", "123456").tap("发布");
        assertTrue(phone.top() instanceof BaoliaoPubActivity);
        assertEquals("身边事", text(phone, "tv_category"));
        // Position 0 of recycler_images is the add cell.
        phone.item("recycler_images", 0); // the add cell opens the gallery
        phone.pick(picture("a.png"), picture("b.jpg"));
        // Two picked pictures plus the add cell make 3 items.
        assertEquals(3, ((RecyclerView) phone.find("recycler_images")).getAdapter().getItemCount());
        phone.type("et_title", "公园长椅坏了").type("et_content", "请尽快修理。").menu("menu_commit");

        assertEquals("成功", phone.lastToast());
        List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The newest notification is last in the list, and it must carry the same text as the
        // toast.
        assertEquals("成功", notes.get(notes.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The new post is read from index 0, which relies on the server putting new rows first.
        JsonObject post = Phone.server().db.getAsJsonArray("posts").get(0).getAsJsonObject();
        assertEquals("公园长椅坏了", post.get("title").getAsString());
        // The default category 身边事 shown above is posted as category_id 1.
        assertEquals(1, post.get("category_id").getAsInt());
        assertEquals(2, post.getAsJsonArray("images").size());
        // Compared as strings, so "31.2" must arrive exactly, not as a rounded double.
        assertEquals("31.2", post.get("latitude").getAsString());
        assertEquals("121.5", post.get("longitude").getAsString());
        assertEquals("", text(phone, "et_title")); // the form is cleared for the next one

        phone.back().tap("发现");
        assertEquals("公园长椅坏了", text(phone, "item_title"));
        phone.tap("我的").tap("ll_baoliao");
        assertEquals("公园长椅坏了", text(phone, "item_title"));
        phone.tap("iv_edit");
        assertEquals("公园长椅坏了", text(phone, "et_title"));
        phone.type("et_title", "公园长椅已报修").menu("menu_commit");
        assertEquals("成功", phone.lastToast());
        // Looked up by the new post's id; the edit keeps both images.
        JsonObject edited = row("posts", post.get("id").getAsInt());
        assertEquals("公园长椅已报修", edited.get("title").getAsString());
        assertEquals(2, edited.getAsJsonArray("images").size());
    }

    @Test
    public void aQuestionEditedFromItsListOrDetailStaysAQuestion() {
        Phone phone = serverTabs().tap("我的").tap("personal_login_button");
        // Page 1 of 公益 is the question list, and iv_edit on its first row opens the prefilled form
        // in category 生活.
        login(phone, "13900000000", "123456").tap("公益").page("view_pager", 1).tap("iv_edit");
        assertEquals("生活", text(phone, "tv_category"));
        phone.type("et_title", "周末有哪些亲子活动？").menu("menu_commit").back();
        // After an edit from the list, the post's kind must still be questions; the same is
        // checked after an edit from the detail.
        assertEquals("questions", row("posts", 4).get("kind").getAsString());
        phone.item("recyclerView", 0).waitMs(2500).tap("mTvEdit");
        assertEquals("生活", text(phone, "tv_category"));
        phone.type("et_title", "周末亲子活动").menu("menu_commit");
        assertEquals("周末亲子活动", row("posts", 4).get("title").getAsString());
        assertEquals("questions", row("posts", 4).get("kind").getAsString());
    }

    @Test
    public void missingTitleCategoryOrContentEachGiveTheirToast() {
        // The real categories and the post count are saved first.
        JsonArray cates = Phone.server().db.getAsJsonArray("scoop_cates");
        int posts = Phone.server().db.getAsJsonArray("posts").size();
        // JsonObject.add replaces the existing member, so the form opens with no category to
        // choose.
        Phone.server().db.add("scoop_cates", new JsonArray()); // no category set up yet
        Phone phone;
        try {
            phone = home().tap("发现").tap("broke_publish_btn");
            login(phone, "13900000000", "123456").tap("broke_publish_btn").menu("menu_commit");
            assertEquals("请输入标题", phone.lastToast());
            phone.type("et_title", "井盖丢失").menu("menu_commit");
            assertEquals("请选择分类", phone.lastToast());
        } finally {
            // Restored in finally, so a failed assertion cannot leave later tests without
            // categories.
            Phone.server().db.add("scoop_cates", cates);
        }
        // Reopening the form after the restore loads the categories; dialog item 1 is 曝光台.
        phone.back().tap("broke_publish_btn").type("et_title", "井盖丢失").tap("ly_category").item("select_dialog_listview", 1);
        assertEquals("曝光台", text(phone, "tv_category"));
        phone.menu("menu_commit");
        assertEquals("请输入内容", phone.lastToast());
        // None of the three refused commits created a post.
        assertEquals(posts, Phone.server().db.getAsJsonArray("posts").size());
    }
}
