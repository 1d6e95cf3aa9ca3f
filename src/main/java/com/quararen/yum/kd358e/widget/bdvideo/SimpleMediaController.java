/*
 * Control bar that drives a BDCloudVideoView: its button toggles play and pause, and its seek bar
 * seeks in milliseconds. It polls the player itself, reposting its own run method every second
 * while playback continues. It registers no listener on the player, so callers must call
 * changeState after outside state changes.
 */
package com.quararen.yum.kd358e.widget.bdvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;

import java.util.Locale;

/**
 * 播放控制条：播放/暂停按钮、进度条（含缓冲进度）、当前时间与总时长
 */
public class SimpleMediaController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Runnable {

    private BDCloudVideoView mPlayer;
    private ImageButton mBtnPlay;
    private SeekBar mSeekBar;
    private TextView mTvPosition;
    private TextView mTvDuration;

    public SimpleMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_media_controller, this, true);
        mBtnPlay = (ImageButton) findViewById(R.id.btn_play);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mBtnPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        mPlayer = player;
        changeState();
    }

    /**
     * 播放状态变化后刷新按钮和进度，播放中每秒刷新一次进度
     */
    public void changeState() {
        // Drops any pending refresh first, so repeated calls never leave two one-second loops
        // running.
        removeCallbacks(this);
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mBtnPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        run();
    }

    /**
     * 已缓冲到的位置（毫秒）
     */
    public void onTotalCacheUpdate(long cachePosition) {
        // Uses the same millisecond scale as the maximum set from the duration, so the buffered
        // part lines up with the progress.
        mSeekBar.setSecondaryProgress((int) cachePosition);
    }

    @Override
    public void run() {
        if (mPlayer == null) {
            return;
        }
        // Before preparation both values are 0, so the bar shows 00:00 and 00:00.
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mTvPosition.setText(formatTime(position));
        mTvDuration.setText(formatTime(duration));
        // The loop stops by itself once the player is no longer playing.
        if (mPlayer.isPlaying()) {
            postDelayed(this, 1000);
        }
    }

    private static String formatTime(int ms) {
        // 125000 ms becomes 125 s and then "02:05"; minutes are never folded into hours.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        changeState();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mTvPosition.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh so the player position does not overwrite the thumb while the user
        // drags.
        removeCallbacks(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayer != null) {
            mPlayer.seekTo(seekBar.getProgress());
        }
        // Restarts the refresh and the button state after the seek.
        changeState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 列表重新绑定时控制条会先离开再回到窗口：回来后接着刷新进度
        changeState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the loop so nothing stays posted for a detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
