/*
 * Provides one static helper that puts trimmed comment HTML into a TextView with emoji and link
 * handling; CommentReplyView uses it for reply text.
 */
package com.quararen.yum.kd358e.module.comment;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.widget.TextView;

import com.quararen.yum.kd358e.emoji.InputHelper;
import com.quararen.yum.kd358e.widget.MyLinkMovementMethod;
import com.quararen.yum.kd358e.widget.MyURLSpan;
import com.quararen.yum.kd358e.widget.TweetTextView;

/**
 * 显示评论的工具类
 */

public final class CommentsUtil {

    /**
     * 显示前解析HTML文本中的表情和链接
     */
    public static void formatHtml(final Resources res, final TextView textView,
                                  final String aHtml) {
        // A null string changes nothing, not even the movement method or click settings.
        if (aHtml == null) {
            return;
        }
        final String html = aHtml.trim();
        // The view is made non-focusable and non-clickable, leaving touches to the link movement
        // method; a TweetTextView is also set to pass events to its parent.
        textView.setMovementMethod(MyLinkMovementMethod.getInstance());
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
        if (textView instanceof TweetTextView) {
            ((TweetTextView) textView).setDispatchToParent(true);
        }
        // Html.fromHtml(...).toString() drops all markup and its spans, so only plain text reaches
        // the emoji step and then MyURLSpan.parseLinkText.
        Spannable span = InputHelper.displayEmoji(res, Html.fromHtml(html).toString());
        textView.setText(span);
        MyURLSpan.parseLinkText(textView, span);
    }
}
