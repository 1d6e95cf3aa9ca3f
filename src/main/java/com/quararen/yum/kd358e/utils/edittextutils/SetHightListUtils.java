/*
 * Colors every occurrence of a keyword inside a text with one color and sets the result on a
 * TextView.
 */
package com.quararen.yum.kd358e.utils.edittextutils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SetHightListUtils {

    /**
     * 显示text，其中所有keyword以colorRes着色
     */
    public static void setHighLightStr(Context context, String text, String keyword, TextView textView, int colorRes) {
        // An empty keyword would match at the same index forever without the search advancing, so
        // it sets the plain text instead, as null text does.
        if (text == null || TextUtils.isEmpty(keyword)) {
            textView.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(context, colorRes);
        int index = text.indexOf(keyword);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches do not overlap and
            // matching is case-sensitive. For example, keyword aa in aaaa colors 0-2 and 2-4.
            index = text.indexOf(keyword, index + keyword.length());
        }
        textView.setText(span);
    }
}
