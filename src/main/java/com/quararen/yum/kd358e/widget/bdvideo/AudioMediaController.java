/*
 * Adds nothing to the base control bar; it only gives the audio header its own type.
 */
package com.quararen.yum.kd358e.widget.bdvideo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音频文章头部的播放控制条（与视频控制条相同的按钮与进度）
 */
public class AudioMediaController extends SimpleMediaController {

    public AudioMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
