/*
 * Drives the gallery screen through Phone taps against the test server. `gallery` opens a title
 * from the "图片" channel, `menu` long-presses the preview and picks a menu item, and both tests
 * build on the two. The first test pages the viewer, hides and shows the bars by tapping the
 * picture, and checks the image menu's copy, QR and save actions through toasts, the clipboard and
 * the pictures folder. The second opens the comments page from the comment count, logs in when
 * commenting asks for it, posts a comment and a reply, and checks the rows the server stored.
 * `logOut` runs after each test, so a login made here does not carry into the next test.
 */
package com.quararen.yum.kd358e.news;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.news.activities.CommentActivity;
import com.quararen.yum.kd358e.module.news.activities.ImageNewsActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;

import org.junit.After;
import org.junit.Test;

import java.io.File;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gallery screen: pages with captions, bars, the image menu and the comments page. */
public class DetailGalleryTest extends AppTest {

    /**
     * The comments test also expects this title at the top of the comments page.
     */
    static final String GALLERY = "图集：夜色中的老城";

    @After
    public void logOut() {
        AccountHelper.logout();
    }

    static Phone gallery(Phone phone, String title) {
        // The 2.5 s wait lets the gallery load before the caller reads its caption or pages it.
        return phone.tap("图片").tap(title).waitMs(2500);
    }

    /** A long press on the picture, and its menu item. */
    static Phone menu(Phone phone, String item) {
        // The 500 ms wait lets the item's toast or next screen appear before the caller checks
        // `lastToast` or `top`.
        return phone.longpress("iv_preview").tap(item).waitMs(500);
    }

    @Test
    public void galleryPagesBarsAndImageMenu() {
        Phone phone = gallery(home(), GALLERY);
        assertTrue(phone.top() instanceof ImageNewsActivity);
        // The caption joins the page number and the page count to the picture's own caption, so
        // paging to index 1 reads "2/3 …".
        assertEquals("1/3 老街灯火", DetailArticleTest.text(phone, "tv_title"));
        phone.page("vp_image", 1);
        assertEquals("2/3 古桥夜景", DetailArticleTest.text(phone, "tv_title"));
        // One tap on the picture hides the toolbar, the comment bar and the caption together, and
        // the next tap shows all three again.
        String s = phone.tap("iv_preview").screen();
        assertFalse(s.contains("#toolbar") || s.contains("#ll_comment") || s.contains("古桥夜景"));
        s = phone.tap("iv_preview").screen();
        assertTrue(s.contains("#toolbar") && s.contains("#ll_comment") && s.contains("古桥夜景"));

        menu(phone, "复制图片链接");
        assertEquals("已复制到剪贴板", phone.lastToast());
        ClipboardManager clip = (ClipboardManager) phone.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is the running server's `baseUrl` plus the picture's media path with
        // its size suffix.
        assertEquals(Phone.server().baseUrl + "media/gallery-9b_800x600.png", clip.getPrimaryClip().getItemAt(0).getText().toString());
        menu(phone, "识别图中二维码");
        assertEquals("未识别到二维码", phone.lastToast());
        // Write permission is granted first so that the save can reach the public pictures folder.
        phone.grant(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(phone, "保存图片");
        assertEquals("图片已保存", phone.lastToast());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "云媒");
        // The check expects exactly one file in the "云媒" folder: the one this save made.
        assertEquals(1, dir.list().length);

        phone.tap("iv_preview").back(); // left with the bars hidden
        gallery(phone, "图集：春耕正当时").page("vp_image", 1); // a picture with a QR code of a link
        // The new gallery opens with its bars shown, so one tap hides them here.
        s = phone.tap("iv_preview").screen();
        assertFalse(s.contains("#toolbar") || s.contains("#ll_comment") || s.contains("新型农机"));
        menu(phone, "识别图中二维码");
        // A code that holds a link opens `WebActivity`, with the link in its "url" extra.
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals(Phone.server().baseUrl + "media/gallery-10b.html", phone.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void commentCountOpensTheCommentsPage() {
        Phone phone = gallery(home(), GALLERY).tap("tv_comment_count");
        assertTrue(phone.top() instanceof CommentActivity);
        String s = phone.screen();
        assertTrue(s.contains("#tv_title \"" + GALLERY + "\"") && s.contains("0条评论"));
        // Commenting as a guest leads to the login screen first, so after login the test taps the
        // comment box again.
        phone.tap("tv_comment");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("tv_comment").type("et_comment", "夜景真美").tap("btn_commit");
        assertEquals("评论成功", phone.lastToast());
        // Tapping the row at index 1 makes the box a reply to that row's author, as its hint
        // shows.
        phone.item("recyclerView", 1);
        assertTrue(phone.screen().contains("hint:回复：热心市民"));
        s = phone.type("et_comment", "谢谢").tap("btn_commit").screen();
        assertTrue(s.indexOf("夜景真美") < s.indexOf("谢谢"));
        JsonObject first = DetailArticleTest.row("comments", "content", "夜景真美");
        assertEquals(9, first.get("rel_id").getAsInt());
        // The comment stores the gallery's id 9 as `rel_id`, and the reply's `pid` holds the
        // comment's `id`.
        assertEquals(first.get("id"), DetailArticleTest.row("comments", "content", "谢谢").get("pid"));
    }
}
