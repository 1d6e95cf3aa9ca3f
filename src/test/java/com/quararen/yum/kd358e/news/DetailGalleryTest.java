package com.quararen.yum.kd358e.news;

import android.Manifest;

import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;

import org.junit.After;
import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery screen (issue 8): pages with captions, bars, the image menu and the comments page. */
public class DetailGalleryTest extends AppTest {

    static final String GALLERY = "图集：夜色中的老城";

    @After
    public void logOut() {
        AccountHelper.logout();
    }

    static Phone hold(Phone phone, String key) {
        phone.find(key).performLongClick();
        return phone.settle();
    }

    @Test
    public void galleryPagesBarsAndImageMenu() {
        Phone phone = home().tap("图片").tap(GALLERY).waitMs(2500);
        System.out.println(phone.screen());
        phone.page("vp_image", 1);
        System.out.println(phone.screen());
        phone.tap("iv_preview");
        System.out.println(phone.screen());
        phone.tap("iv_preview");
        hold(phone, "iv_preview");
        System.out.println(phone.screen());
        phone.tap("menu3");
        System.out.println(phone.screen());
        hold(phone, "iv_preview").tap("menu2");
        System.out.println(phone.screen());
        shadowOf(phone.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        hold(phone, "iv_preview").tap("menu1");
        System.out.println(phone.screen());
        phone.tap("tv_comment_count");
        System.out.println(phone.screen());
    }
}
