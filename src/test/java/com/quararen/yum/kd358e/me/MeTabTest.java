package com.quararen.yum.kd358e.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.me.FeedbackActivity;
import com.quararen.yum.kd358e.module.me.ShareActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;

import org.junit.Test;

import java.io.File;
import java.util.List;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: its user header, feedback, sharing the app and its other rows. */
public class MeTabTest extends MeBase {

    @Test
    public void meTabLoggedOutAsksForLoginThenShowsTheUser() {
        Phone phone = me(null);
        String screen = phone.screen();
        assertTrue(screen.contains("#personal_login_button \"登录\""));
        assertTrue(screen.contains("#tv_zyz \"申请成为志愿者\""));
        assertFalse(screen.contains("#tv_name"));
        String[] gated = {"login_info", "ll_fav", "ll_comment", "ll_subscribe", "ll_history", "ll_jifen", "ll_wenzheng",
                "ll_baoming", "ll_baoliao", "ll_message", "tv_zyz"};
        for (String row : gated) {
            phone.tap(row);
            assertTrue(row, phone.top() instanceof LoginActivity);
            phone.back();
        }
        phone.tap("ll_fav");
        login(phone, "13800000000", "123456");
        screen = phone.screen();
        assertTrue(screen.contains("#tv_name \"云媒读者\""));
        assertTrue(screen.contains("#tv_myjifen \"积分：100\""));
        assertTrue(screen.contains("#tv_zyz \"志愿者\""));
        assertFalse(screen.contains("#personal_login_button"));
        assertNotNull(((ImageView) phone.find("iv_avatar")).getDrawable());
    }

    @Test
    public void feedbackNeedsTitleAndContentThenReachesTheServer() {
        Phone phone = me(null).tap("ll_feedback");
        assertTrue(phone.top() instanceof FeedbackActivity);
        phone.tap("btn_feedback");
        assertEquals("请输入标题", phone.lastToast());
        phone.type("et_title", "页面建议").tap("btn_feedback");
        assertEquals("请输入内容", phone.lastToast());
        phone.type("et_content", "   ").tap("btn_feedback"); // blank to the server: refused with its message
        assertEquals("请填写反馈内容", phone.lastToast());
        assertFalse(Phone.server().db.has("feedback"));
        phone.type("et_content", "希望增加 夜间/深色模式").tap("btn_feedback");
        assertEquals("提交成功", phone.lastToast());
        JsonObject f = Phone.server().db.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("页面建议", f.get("title").getAsString());
        assertEquals("希望增加 夜间/深色模式", f.get("content").getAsString());
    }

    @Test
    public void shareShowsTheDownloadQrCodeAndReportsTheInvite() throws Exception {
        Phone phone = me("13900000000").tap("ll_share");
        assertTrue(phone.top() instanceof ShareActivity);
        Bitmap qr = ((BitmapDrawable) ((ImageView) phone.find("iv_erweima")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
        assertEquals("http://www.appsite.example/download/index?appid=358", new QRCodeReader().decode(bits).getText());
        phone.tap("iv_share");
        assertTrue(phone.screen().contains("#tv_share_wechat \"微信好友\""));
        assertEquals(30, row("users", 2).get("score").getAsInt());
    }

    @Test
    public void otherRowsClearTheCacheAndOpenTheirPages() throws Exception {
        Phone phone = me("13900000000");
        File cached = new File(phone.app().getCacheDir(), "old-list");
        assertTrue(cached.createNewFile());
        phone.tap("ll_cache").tap("确定");
        assertEquals("缓存清除成功", phone.lastToast());
        assertFalse(cached.exists());
        String[][] pages = {{"ll_jifen", "http://www.portal.example/wap/score/score/appid/358/uid/2"},
                {"ll_aboutus", Phone.server().baseUrl + "wap/my/about/appid/358"},
                {"tv_zyz", "http://v.portal.example/index/volunteer/apply/ym_id/358/uid/2"}};
        for (String[] p : pages) {
            phone.tap(p[0]);
            assertTrue(p[0], phone.top() instanceof WebActivity);
            assertEquals(p[1], phone.top().getIntent().getStringExtra("url"));
            phone.back();
        }
        // 来稿: the contributor app's download page, or the app itself once installed
        phone.tap("ll_laigao");
        List<Intent> sent = phone.outsideIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_VIEW, last.getAction());
        assertEquals("https://laigao.studio.example/download/", last.getDataString());
        PackageInfo laigao = new PackageInfo();
        laigao.packageName = "com.quararen.yum.laigao";
        shadowOf(phone.app().getPackageManager()).installPackage(laigao);
        phone.tap("ll_laigao");
        sent = phone.outsideIntents();
        last = sent.get(sent.size() - 1);
        assertEquals("com.quararen.yum.laigao.activity.WelcomeActivity_", last.getComponent().getClassName());
        assertNull(last.getData());
    }
}
