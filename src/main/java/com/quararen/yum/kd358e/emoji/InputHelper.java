/*
 * Wraps comment text in a SpannableString with no spans, so callers that expect a Spannable get
 * the text unchanged.
 */
package com.quararen.yum.kd358e.emoji;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * 评论内容显示（无表情图片资源，原文显示）
 */
public class InputHelper {

    public static Spannable displayEmoji(Resources res, String text) {
        return new SpannableString(text);
    }
}
