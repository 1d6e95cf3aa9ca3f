// Stand-in for MagicIndicator (not served here): a line under the selected title, in the title's width
// (MODE_WRAP_CONTENT: the width of its text; MODE_EXACTLY: the line width set), sliding to the next title as
// the pager scrolls (left end by the start interpolator, right end by the end one).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    /**
     * Starts at 0 here, while the library defaults it to 10dp, so MODE_EXACTLY draws no visible
     * line until setLineWidth is called.
     */
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private Integer[] mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<View> mTitles;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = colors;
    }

    @Override
    public void onTitleViewsProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mTitles.isEmpty()) {
            return;
        }
        int cur = Math.min(mPosition, mTitles.size() - 1);
        int next = Math.min(mPosition + 1, mTitles.size() - 1);
        View a = mTitles.get(cur);
        View b = mTitles.get(next);
        float left = edge(a, -1) + (edge(b, -1) - edge(a, -1)) * mStartInterpolator.getInterpolation(mOffset);
        float right = edge(a, 1) + (edge(b, 1) - edge(a, 1)) * mEndInterpolator.getInterpolation(mOffset);
        if (mColors != null && mColors.length > 0) {
            // The colour here comes only from the current title, while the library blends from the
            // current colour to the next one as the offset grows.
            mPaint.setColor(mColors[cur % mColors.length]);
        }
        mRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /** the left (side -1) or right (side 1) end of the line under a title */
    private float edge(View title, int side) {
        float half;
        if (mMode == MODE_EXACTLY) {
            half = mLineWidth / 2;
        } else if (mMode == MODE_WRAP_CONTENT) {
            half = textWidth(title) / 2;
        } else {
            half = title.getWidth() / 2f;
        }
        return (title.getLeft() + title.getRight()) / 2f + side * half;
    }

    static float textWidth(View title) {
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            return text.getPaint().measureText(text.getText().toString());
        }
        return title.getWidth();
    }
}
