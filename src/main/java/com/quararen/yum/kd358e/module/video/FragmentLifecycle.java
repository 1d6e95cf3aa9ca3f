/*
 * Single-method callback interface; implementers pause any running playback in onFragmentPause.
 */
package com.quararen.yum.kd358e.module.video;

/**
 * 页签切走时通知列表暂停其中正在播放的视频
 */
public interface FragmentLifecycle {

    void onFragmentPause();
}
