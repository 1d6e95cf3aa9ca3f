/*
 * Replaces URLSpans in styled text with spans that open the link in the in-app browser through
 * UIHelper.
 */
package com.quararen.yum.kd358e.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.quararen.yum.kd358e.utils.UIHelper;

/**
 * 文本中的链接，点击用内置浏览器打开
 */
public class MyURLSpan extends ClickableSpan {

    private final String mUrl;

    public MyURLSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        UIHelper.openInternalBrowser(widget.getContext(), mUrl);
    }

    /**
     * 把span中的URLSpan换成MyURLSpan后设置给view
     */
    public static void parseLinkText(TextView view, Spanned span) {
        URLSpan[] urls = span.getSpans(0, span.length(), URLSpan.class);
        // With no URLSpan present, the view is left as it is, so the caller sets the text in that
        // case.
        if (urls.length == 0) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(span);
        for (URLSpan url : urls) {
            style.removeSpan(url);
            // The start and end are read from the original span, because the copy no longer has a
            // range for the span just removed from it.
            style.setSpan(new MyURLSpan(url.getURL()), span.getSpanStart(url), span.getSpanEnd(url),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(style);
    }
}
