/*
 * Text view that collapses long text to a line limit, ending the last kept line with an ellipsis
 * and a coloured open label, and that switches to the full text with a close label on click.
 * setOriginalText measures with StaticLayout at the width given to initWidth, so initWidth must be
 * called first. It stores both the original and the collapsed text, and onClick switches between
 * them, optionally animating the height.
 */
package com.quararen.yum.kd358e.widget.expandabletext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 可展开的文本：超过 maxLines 行时截断并在末尾显示“展开”，点击展开全文并显示“收起”，再点收起
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    private static final String ELLIPSIS = "…";
    private static final String OPEN_SUFFIX = " 展开";
    private static final String CLOSE_SUFFIX = " 收起";

    private int mMaxLines;
    /**
     * Outer width in pixels; the horizontal padding is subtracted before laying out.
     */
    private int mInitWidth;
    private boolean mHasAnimation;
    private boolean mCloseInNewLine;
    private int mOpenSuffixColor;
    private int mCloseSuffixColor;
    private CharSequence mOriginalText;
    /**
     * Null when the text fits, which also makes clicks do nothing.
     */
    private CharSequence mClosedText;
    private boolean mOpened;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A limit stored by the super constructor through the overridden setMaxLines is kept;
        // otherwise there is no limit.
        if (mMaxLines == 0) mMaxLines = Integer.MAX_VALUE;
        mOpenSuffixColor = mCloseSuffixColor = getCurrentTextColor();
        setOnClickListener(this);
    }

    public void initWidth(int width) {
        mInitWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setHasAnimation(boolean hasAnimation) {
        mHasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        mCloseInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        mOriginalText = text;
        mOpened = false;
        int width = mInitWidth - getPaddingLeft() - getPaddingRight();
        Layout layout = createLayout(text, width);
        // Text that fits keeps no collapsed form and is shown without a line limit.
        if (layout.getLineCount() <= mMaxLines) {
            mClosedText = null;
            super.setMaxLines(Integer.MAX_VALUE);
            setText(text);
            return;
        }
        // 末行留出“…展开”的宽度
        int lastStart = layout.getLineStart(mMaxLines - 1);
        int lastEnd = layout.getLineEnd(mMaxLines - 1);
        // Leaves room on the last kept line for the ellipsis and label. On a 600px line where
        // these measure 80px, breakText counts how many characters from that line's start fit in
        // 520px.
        float room = width - getPaint().measureText(ELLIPSIS + OPEN_SUFFIX);
        int count = getPaint().breakText(text, lastStart, lastEnd, true, room, null);
        // Keeps everything up to that count, so all earlier lines stay whole.
        SpannableStringBuilder closed = new SpannableStringBuilder(text, 0, lastStart + count);
        closed.append(ELLIPSIS);
        append(closed, OPEN_SUFFIX, mOpenSuffixColor);
        mClosedText = closed;
        super.setMaxLines(mMaxLines);
        setText(closed);
    }

    @Override
    public void onClick(View v) {
        if (mClosedText == null) return;
        mOpened = !mOpened;
        CharSequence shown;
        if (mOpened) {
            SpannableStringBuilder opened = new SpannableStringBuilder(mOriginalText);
            // With the close-in-new-line option on, the close label goes on its own line.
            if (mCloseInNewLine) opened.append("\n");
            append(opened, CLOSE_SUFFIX, mCloseSuffixColor);
            shown = opened;
            super.setMaxLines(Integer.MAX_VALUE);
        } else {
            shown = mClosedText;
            super.setMaxLines(mMaxLines);
        }
        if (mHasAnimation) {
            int width = mInitWidth - getPaddingLeft() - getPaddingRight();
            // The target height is measured from the new text before setText, while getHeight
            // still returns the old height.
            int to = createLayout(shown, width).getHeight() + getPaddingTop() + getPaddingBottom();
            animateHeight(getHeight(), to);
        }
        setText(shown);
    }

    private void animateHeight(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the animation the height returns to wrap content, so later text changes
                // size the view normally.
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.setDuration(200).start();
    }

    private static void append(SpannableStringBuilder builder, String suffix, int color) {
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout createLayout(CharSequence text, int width) {
        // Clamps the width to at least 1, since a negative width, as before initWidth is called,
        // would make StaticLayout throw.
        return new StaticLayout(text, getPaint(), Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
