/*
 * Plays the cached launch video once this lazily loaded page is loaded, then opens the main
 * screen. newInstance puts the launcher in the arguments, and lazyLoad reads it back, finds the
 * views, wires the enter button and sets the video path. Playback starts only in onPrepared, which
 * also registers onCompletion, so the end of the video opens the main screen and finishes the host
 * activity. onPause records a pause so that onResume restarts from the beginning, and stopLoad and
 * onDestroyView stop playback.
 */
package com.quararen.yum.kd358e.module.start;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.Launcher;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.start.video.LazyLoadFragment;

public class VideoFragment extends LazyLoadFragment
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private TextView tvEnter;
    private VideoView videoviewGuide;
    private boolean mHasPaused;
    private Launcher mLauncher;

    /**
     * Stores the launcher as a Serializable under the "launcher" key, which is the key lazyLoad
     * reads back.
     */
    public static VideoFragment newInstance(Launcher launcher) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("launcher", launcher);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_guide_video;
    }

    @Override
    protected void lazyLoad() {
        // Without arguments nothing is bound and videoviewGuide stays null, which the null checks
        // in the other callbacks allow for.
        if (getArguments() == null) return;
        mLauncher = (Launcher) getArguments().getSerializable("launcher");

        videoviewGuide = (VideoView) findViewById(R.id.videoview_guide);
        tvEnter = (TextView) findViewById(R.id.tv_enter);
        // The enter button skips the video and takes the same exit as onCompletion: it opens the
        // main screen, then finishes the host activity.
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainsActivity.show(getContext());
                getActivity().finish();
            }
        });
        videoviewGuide.setOnPreparedListener(this);
        // WelcomeActivity checks that this same cache file exists before adding this fragment.
        // Setting the path begins preparation, which ends in onPrepared.
        videoviewGuide.setVideoPath(BaseApplication.getInstance().getCacheDir() + "/videolauncher");
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        // stopLoad can run before lazyLoad has bound the view, so the view may still be null.
        if (videoviewGuide != null) videoviewGuide.stopPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MainsActivity.show(getContext());
        getActivity().finish();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (videoviewGuide != null) {
            videoviewGuide.requestFocus();
            videoviewGuide.seekTo(0);
            videoviewGuide.start();
            // The completion listener is registered only after a successful prepare, so the main
            // screen opens when this playback ends.
            videoviewGuide.setOnCompletionListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mHasPaused is set on each pause and is never cleared here, so every resume after the
        // first pause rewinds to the start.
        if (mHasPaused) {
            if (videoviewGuide != null) {
                videoviewGuide.seekTo(0);
                videoviewGuide.resume();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoviewGuide != null) videoviewGuide.stopPlayback();
    }
}
