/*
 * Counts playback time on a java.util.Timer and requests a video score once half of the video's
 * duration has played. Each player state should be passed to getVideoScore. A playing state starts
 * or resumes a one-second countdown. A paused state stops the countdown but keeps the remaining
 * count, and an idle state stops it and clears both counts. The countdown runs on the timer's own
 * thread, which sends the score request and posts a message to the given Handler.
 */
package com.quararen.yum.kd358e.module.video.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器，视频播放时开始计时，
 * 当播放时长达到总时长的一半时请求视频积分，暂停或停止播放时取消计时。
 *
 */

public class VideoScoreManager {
    private final String TAG = "VideoScoreManager";
    private Timer timer = null;
    /**
     * Remaining count, lowered by piriTime on each tick; when it and taskTotalTime are both zero,
     * no video has been measured yet.
     */
    private int totalTime = 0;//视频剩余的计时时间
    /**
     * Threshold at which the score is requested, set to half of the first duration read for the
     * current video.
     */
    private int taskTotalTime = 0;//定义单次加分请求中的时间控制
    private final int piriTime = 1000;//定义一个时间间隔

    public void getVideoScore(BDCloudVideoView.PlayerState playerState, BDCloudVideoView videoView, Handler mHandler) {
        Message msg = new Message();
        // 已到一半请求过积分的不再计时（暂停后继续时不再重复请求）
        if (playerState == BDCloudVideoView.PlayerState.STATE_PLAYING && timer == null
                && (totalTime == 0 && taskTotalTime == 0 || totalTime > taskTotalTime)) {
            Log.i(TAG, "timer为空");
            // Only the first play of a video reads its duration, e.g. a duration of 60000 gives a
            // threshold of 30000, reached after 30 ticks of 1000.
            if (totalTime == 0 && taskTotalTime == 0) {
                totalTime = videoView.getDuration();
                taskTotalTime = totalTime / 2;
                Log.i(TAG, "第一次获取得到时间的总数");
            }

            // The task cancels through this local reference, so it stops its own timer even after
            // the field has been cleared or replaced.
            final Timer currentTimer = new Timer();
            timer = currentTimer;
            // A delay of 0 runs the first tick at once, so one piriTime is subtracted immediately
            // on each start or resume.
            currentTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    totalTime = totalTime - piriTime;
                    Log.i(TAG, "totalTime=" + totalTime);
                    Log.i(TAG, "taskTotalTime=" + taskTotalTime);
                    // After the threshold is hit, totalTime no longer exceeds taskTotalTime, so
                    // later playing states start no new countdown until an idle state resets both
                    // counts.
                    if (totalTime <= taskTotalTime) {
                        currentTimer.cancel();
                        Network.getNewsApi()
                                .getVideoScore("358")//获取视频播放积分
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseBean>() {
                                    @Override
                                    public void accept(BaseBean baseBean) throws Exception {
                                        if (baseBean != null && baseBean.getCode() == 1){//判断是否有数据并且是有效的数据
                                            BaseApplication.showToastShort("获取视频积分成功");
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                        // The same Message instance is sent from the timer thread, once per
                        // reached threshold.
                        mHandler.sendMessage(msg);
                    }
                }
            }, 0, piriTime);
        }

        // Pausing drops the timer but keeps both counts, so the next playing state resumes from
        // the remaining time.
        if (playerState == BDCloudVideoView.PlayerState.STATE_PAUSED) {
            Log.i(TAG, "暂停");
            Log.i(TAG, "timer=" + timer);
            if (timer!=null){
                Log.i(TAG, "timer控制为空");
                timer.cancel();
                timer = null;
            }

        }
        if (playerState == BDCloudVideoView.PlayerState.STATE_IDLE) {
            Log.i(TAG, "消亡");
            if (timer!=null) {
                Log.i(TAG, "timer控制为空");
                timer.cancel();
                timer = null;
            }
            totalTime = 0;
            taskTotalTime = 0;

        }
    }
}
