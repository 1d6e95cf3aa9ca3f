/*
 * Tests the audio and video article pages by driving the app with taps and timed waits, then
 * checking on-screen text, toasts and rows in the server's db. Each test first sets the clip
 * length with VideoColumnTest.clipsLast, so durations and positions can be predicted. audio()
 * opens the audio article, and playIcon reads the play button's current drawable. The mini player
 * is the static FloatView.mCurAudioiew, and the overlay permission set through ShadowSettings
 * decides whether it appears when the page is left. logOut runs after every test, so a login made
 * in one test does not carry into the next.
 */
package com.quararen.yum.kd358e.news;

import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.video.activities.FullScreenVideoActivity;
import com.quararen.yum.kd358e.module.video.activities.VideoDetailsActivity;
import com.quararen.yum.kd358e.widget.FloatView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

import phone.Phone;

import static com.quararen.yum.kd358e.news.DetailArticleTest.intOf;
import static com.quararen.yum.kd358e.news.DetailArticleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Audio and video articles: the header player and its mini player, the video page. */
public class DetailMediaTest extends AppTest {

    static final String AUDIO = "听新闻：今日早报";
    static final String VIDEO = "视频：一分钟看城市新地标";

    @After
    public void logOut() {
        AccountHelper.logout();
    }

    /** The audio article: the 要闻 column's sixth row. */
    static Phone audio(Phone phone) {
        // item() counts from zero, so index 5 is the sixth row; the 2500 ms wait lets the detail
        // page load before its title is read.
        phone.tap("要闻").waitMs(500).item("recyclerView", 5).waitMs(2500);
        assertEquals(AUDIO, text(phone, "tv_title"));
        return phone;
    }

    static int playIcon(Phone phone) {
        return DetailArticleTest.icon(phone.find("btn_play"));
    }

    @Test
    public void audioPlaysInTheHeaderAndLeavesAMiniPlayerThatPausesAndCloses() {
        // A 60 s clip makes tv_duration read "01:00", and the overlay permission lets the mini
        // player appear once the page is left.
        VideoColumnTest.clipsLast(60000);
        ShadowSettings.setCanDrawOverlays(true);
        Phone phone = audio(home()).tap("btn_play").waitMs(2000);
        assertEquals("01:00", text(phone, "tv_duration"));
        // Positions are zero-padded "mm:ss" strings, so string order matches time order; after the
        // 2000 ms wait the position must be at least "00:02".
        assertTrue(text(phone, "tv_position").compareTo("00:02") >= 0);
        assertEquals(android.R.drawable.ic_media_pause, playIcon(phone));

        phone.back(); // still playing: the mini player stays over the app
        assertTrue(phone.top() instanceof MainsActivity);
        assertTrue(FloatView.mCurAudioiew.isPlaying());
        // Tapping iv_float shows the mini player's controls, whose btn_start label switches
        // between "播放" and "暂停" as playback stops and starts.
        phone.tap("iv_float").tap("btn_start");
        assertEquals("播放", text(phone, "btn_start"));
        assertFalse(FloatView.mCurAudioiew.isPlaying());
        phone.tap("btn_start");
        assertEquals("暂停", text(phone, "btn_start"));
        assertTrue(FloatView.mCurAudioiew.isPlaying());
        phone.tap("btn_close");
        assertFalse(phone.screen().contains("#iv_float"));
        // Closing the mini player removes its view and clears the static reference as well.
        assertNull(FloatView.mCurAudioiew);
    }

    @Test
    public void audioGoesOnWhereTheMiniPlayerWasAndStopsWithoutOverlayPermission() {
        VideoColumnTest.clipsLast(60000);
        ShadowSettings.setCanDrawOverlays(true);
        // The audio plays 2 s on the page and another 2 s in the mini player, so a position of at
        // least "00:04" on return shows playback went on instead of restarting.
        Phone phone = audio(home()).tap("btn_play").waitMs(2000).back().waitMs(2000);
        audio(phone); // the same article again: the mini player hands its place over
        assertFalse(phone.screen().contains("#iv_float"));
        assertEquals(android.R.drawable.ic_media_pause, playIcon(phone));
        assertTrue(text(phone, "tv_position"), text(phone, "tv_position").compareTo("00:04") >= 0);

        // With the permission withdrawn before leaving, no mini player can take over, so the
        // static reference must end up null.
        ShadowSettings.setCanDrawOverlays(false);
        phone.back(); // no mini player may be shown: the audio ends with the page
        assertFalse(phone.screen().contains("#iv_float"));
        assertNull(FloatView.mCurAudioiew);
    }

    @Test
    public void videoPlaysInlineGoesOnFullScreenAndEarnsOneWatchScore() {
        // With a 4000 ms clip, half-way is 2000 ms, which is the point where the watch score is
        // checked.
        VideoColumnTest.clipsLast(4000);
        Phone phone = home().tap("我的").tap("personal_login_button");
        login(phone, "13900000000", "123456").tap("首页").tap(VIDEO).waitMs(2500);
        assertTrue(phone.top() instanceof VideoDetailsActivity);
        assertEquals(VIDEO, text(phone, "tv_title"));
        phone.tap("cover_start").waitMs(1000);
        assertFalse(phone.screen().contains("#cover_start"));
        assertEquals("00:04", text(phone, "tv_duration"));

        phone.tap("full_screen_image");
        assertTrue(phone.top() instanceof FullScreenVideoActivity);
        assertEquals(VIDEO, text(phone, "tv_title"));
        // The full-screen page receives the inline position (at least 1000 ms after the 1000 ms
        // wait), so playback continues instead of starting over.
        assertTrue(phone.top().getIntent().getIntExtra("position", 0) >= 1000);
        phone.waitMs(1000);
        assertTrue(text(phone, "tv_position"), text(phone, "tv_position").compareTo("00:02") >= 0);
        // One more second at full screen brings the clip to about 2 s of 4 s, which is half-way,
        // and leaving then earns the score.
        phone.back().waitMs(1500); // half-way: the watch score
        assertEquals("获取视频积分成功", phone.lastToast());
        assertEquals(21, intOf("users", 2, "score"));
        phone.waitMs(2000); // to the end, then again with a pause
        // The clip is replayed with a pause and a resume, past half-way again; the score stays 21,
        // so it is earned once.
        phone.tap("cover_start").waitMs(500).tap("btn_play").tap("btn_play").waitMs(2500);
        assertEquals(21, intOf("users", 2, "score"));
    }

    @Test
    public void videoCommentsFavouriteFollowAndShare() {
        // Commenting without a login opens LoginActivity first.
        Phone phone = home().tap(VIDEO).waitMs(2500).tap("tv_comment");
        assertTrue(phone.top() instanceof LoginActivity);
        login(phone, "13900000000", "123456").tap("tv_comment").type("et_comment", "拍得好").tap("btn_commit");
        assertEquals("评论成功", phone.lastToast());
        assertTrue(phone.tap("0").screen().contains("拍得好"));
        // The comment is stored with rel_id 7, the same id the favourite row gets below.
        assertEquals(7, DetailArticleTest.row("comments", "content", "拍得好").get("rel_id").getAsInt());

        phone.tap("iv_fav");
        assertEquals("收藏成功！", phone.lastToast());
        assertEquals(7, DetailArticleTest.row("favourites", "uid", 2).get("rel_id").getAsInt());
        phone.tap("btn_relation");
        assertEquals("已关注", text(phone, "btn_relation"));
        assertEquals(1, DetailArticleTest.row("follows", "uid", 2).get("media_uid").getAsInt());
        phone.tap("iv_share").tap("tv_share_qq");
        assertEquals("分享成功", phone.lastToast());
    }
}
