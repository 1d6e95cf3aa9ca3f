/*
 * Plays one video full screen in sensor landscape, reading the title, url, start position and
 * playing flag from the launching intent. The video view is created in code and added to the
 * holder layout, the controller bar drives it, and the activity passes player-state and buffering
 * changes on to that controller. Playback pauses in onPause and is stopped in onDestroy.
 */
package com.quararen.yum.kd358e.module.video.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

/**
 * 全屏横屏播放：从列表或详情传来的位置（毫秒）接着播放；原来在播放就直接开始，否则停在该位置等点播放
 */
public class FullScreenVideoActivity extends AppCompatActivity implements BDCloudVideoView.OnPlayerStateListener,
        IMediaPlayer.OnBufferingUpdateListener {

    private BDCloudVideoView mVV;
    private SimpleMediaController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_fullscreen_video);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        mController = (SimpleMediaController) findViewById(R.id.media_controller_bar);

        BDCloudVideoView.setAK(Const.ak);
        mVV = new BDCloudVideoView(this);
        mVV.setVideoPath(getIntent().getStringExtra("url"));
        mVV.setVideoScalingMode(1);
        // Without a position extra, playback starts at 0.
        mVV.setInitPlayPosition(getIntent().getIntExtra("position", 0));
        mVV.setOnPlayerStateListener(this);
        mVV.setOnBufferingUpdateListener(this);
        ((RelativeLayout) findViewById(R.id.view_holder)).addView(mVV,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mController.setMediaPlayerControl(mVV);
        // Without an isPlaying extra the flag reads false, so the video waits at its start
        // position.
        if (getIntent().getBooleanExtra("isPlaying", false)) {
            mVV.start();
        }
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
        mController.changeState();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Turns a buffered percentage into a position: a duration of 200000 at 25 percent gives
        // 200000 * 25 / 100 = 50000. Multiplying first keeps integer division from rounding the
        // percentage down to zero.
        mController.onTotalCacheUpdate(mVV.getDuration() * percent / 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVV.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity tears down the rest of its state.
        mVV.stopPlayback();
        super.onDestroy();
    }
}
