/*
 * Wraps a Baidu Cloud media player around a SurfaceView and tracks its own PlayerState. A path is
 * stored first. start then creates the player lazily and prepares it asynchronously, and the
 * prepared callback seeks to any pending offset and starts playback if start was requested
 * meanwhile. Each state change goes through setCurrentState, which reports only real changes to
 * the single state listener, while raw player callbacks are forwarded to the optional listeners.
 * Surface creation and destruction attach or detach the display without stopping the player, and
 * onMeasure sizes the surface to the video's aspect ratio.
 */
package com.quararen.yum.kd358e.widget.bdvideo;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.IOException;

/**
 * 百度云播放器的视频控件：setVideoPath 给出地址，start 时才创建播放器并异步准备，准备好后开始播放；
 * 播放状态的变化通过 OnPlayerStateListener 通知（控制条、积分计时都据此工作）。
 */
public class BDCloudVideoView extends FrameLayout implements SurfaceHolder.Callback,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener {

    public enum PlayerState {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    /**
     * 缩放模式：1 完整显示（留黑边），2 铺满裁剪
     */
    private static final int SCALING_MODE_CROP = 2;

    /**
     * Null until openVideo runs and again after release; the getters and controls check
     * isInPlaybackState before touching it.
     */
    private BDCloudMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private final SurfaceView mSurfaceView;
    private String mVideoPath;
    private int mScalingMode = 1;
    /**
     * Pending start offset in milliseconds, applied once in onPrepared and then cleared. seekTo
     * also fills it while no prepared player exists.
     */
    private int mInitPlayPosition;
    private PlayerState mCurrentState = PlayerState.STATE_IDLE;
    /**
     * Keeps a play request alive across an unfinished preparation; pause, stopPlayback, completion
     * and errors clear it.
     */
    private boolean mStartWhenPrepared;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnPlayerStateListener mOnPlayerStateListener;

    public static void setAK(String ak) {
        BDCloudMediaPlayer.setAK(ak);
    }

    public BDCloudVideoView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Drops any current player, so the new path only loads at the next start.
     */
    public void setVideoPath(String path) {
        release();
        mVideoPath = path;
    }

    /**
     * Takes effect through the remeasure it requests; onMeasure treats every mode other than 2 as
     * fit.
     */
    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        requestLayout();
    }

    /**
     * 下一次准备好后从 position（毫秒）处开始
     */
    public void setInitPlayPosition(int position) {
        mInitPlayPosition = position;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        mOnPlayerStateListener = l;
    }

    private void openVideo() {
        // Without a path nothing is created and the state is unchanged, so start has no visible
        // effect.
        if (mVideoPath == null) {
            return;
        }
        mMediaPlayer = new BDCloudMediaPlayer(getContext());
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mMediaPlayer.setDataSource(mVideoPath);
            // If the surface does not exist yet, surfaceCreated attaches it later through
            // enterForeground.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            setCurrentState(PlayerState.STATE_PREPARING);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // The failed player object is kept. onError also clears the start request and notifies
            // the error listener, and the next start sees STATE_ERROR and rebuilds from scratch.
            setCurrentState(PlayerState.STATE_ERROR);
            onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Idle, preparing and error are excluded, so the getters return 0 and the controls do nothing
     * until onPrepared.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && (mCurrentState == PlayerState.STATE_PREPARED
                || mCurrentState == PlayerState.STATE_PLAYING || mCurrentState == PlayerState.STATE_PAUSED
                || mCurrentState == PlayerState.STATE_PLAYBACK_COMPLETED);
    }

    public void start() {
        mStartWhenPrepared = true;
        // A missing or failed player is rebuilt. While preparing nothing happens here, and
        // onPrepared calls start again because the flag is now set.
        if (mMediaPlayer == null || mCurrentState == PlayerState.STATE_ERROR) {
            release();
            openVideo();
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setCurrentState(PlayerState.STATE_PLAYING);
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        // Only a player that is actually playing is paused; otherwise the call only cancels a
        // pending start request.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setCurrentState(PlayerState.STATE_PAUSED);
        }
    }

    public void seekTo(int position) {
        // Before preparation the position is saved and applied in onPrepared; seekTo(30000) while
        // preparing starts playback at 30 s.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(position);
        } else {
            mInitPlayPosition = position;
        }
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null) {
            // stop runs only in a playback state, but release follows in every case, so the next
            // start opens a fresh player.
            if (isInPlaybackState()) {
                mMediaPlayer.stop();
            }
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Clearing the field lets start and the getters see there is no player; IDLE is set
            // only when a player was actually released.
            mMediaPlayer = null;
            setCurrentState(PlayerState.STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    /**
     * 转到后台：只留声音继续播放
     */
    public void enterBackground() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * 回到前台：重新显示画面
     */
    public void enterForeground() {
        if (mMediaPlayer != null && mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
    }

    private void setCurrentState(PlayerState state) {
        // Repeated states are dropped, so the listener hears each transition once.
        if (mCurrentState != state) {
            mCurrentState = state;
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onPlayerStateChanged(state);
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Remeasures now that the video size can be read.
        setCurrentState(PlayerState.STATE_PREPARED);
        requestLayout();
        if (mInitPlayPosition > 0) {
            mMediaPlayer.seekTo(mInitPlayPosition);
            mInitPlayPosition = 0;
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        // Re-entering start in STATE_PREPARED starts the player and moves the state to PLAYING.
        if (mStartWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        mStartWhenPrepared = false;
        setCurrentState(PlayerState.STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mStartWhenPrepared = false;
        setCurrentState(PlayerState.STATE_ERROR);
        // Reports the error as handled only when a listener exists and itself returns true.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        enterForeground();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The player keeps running without a display, the same as in the background case.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        enterBackground();
    }

    /**
     * 按视频宽高比和缩放模式确定画面大小，居中放置
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without a prepared video, or with any zero size, the surface simply fills the view.
        int videoWidth = isInPlaybackState() ? mMediaPlayer.getVideoWidth() : 0;
        int videoHeight = isInPlaybackState() ? mMediaPlayer.getVideoHeight() : 0;
        LayoutParams lp = (LayoutParams) mSurfaceView.getLayoutParams();
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scaleW = (float) width / videoWidth;
            float scaleH = (float) height / videoHeight;
            // Fit takes the smaller ratio and crop the larger. For a 1080x600 view and a 1920x1080
            // video the ratios are 0.5625 and about 0.5556, so fit gives about 1066x600 and crop
            // about 1080x607, both centred by gravity.
            float scale = mScalingMode == SCALING_MODE_CROP ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
            lp.width = (int) (videoWidth * scale);
            lp.height = (int) (videoHeight * scale);
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
