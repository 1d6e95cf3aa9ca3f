// Stand-in for MagicIndicator (not served here): a filled rounded box behind the selected title's text,
// sliding to the next title as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final int mHorizontalPadding;
    private final int mVerticalPadding;
    /**
     * Stays 0 until set, giving square corners, while the library rounds to half the box's height
     * when no radius was set.
     */
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<View> mTitles;
    private int mPosition;
    private float mOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        mHorizontalPadding = UIUtil.dip2px(context, 10);
        mVerticalPadding = UIUtil.dip2px(context, 6);
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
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
        View a = mTitles.get(Math.min(mPosition, mTitles.size() - 1));
        View b = mTitles.get(Math.min(mPosition + 1, mTitles.size() - 1));
        // Both sides move linearly with the offset, while the library's indicator applies start
        // and end interpolators.
        float center = center(a) + (center(b) - center(a)) * mOffset;
        float half = (LinePagerIndicator.textWidth(a) + (LinePagerIndicator.textWidth(b) - LinePagerIndicator.textWidth(a)) * mOffset) / 2
                + mHorizontalPadding;
        Paint.FontMetrics fm = a instanceof TextView ? ((TextView) a).getPaint().getFontMetrics() : null;
        float halfHeight = (fm == null ? a.getHeight() / 2f : (fm.descent - fm.ascent) / 2) + mVerticalPadding;
        mRect.set(center - half, getHeight() / 2f - halfHeight, center + half, getHeight() / 2f + halfHeight);
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private static float center(View title) {
        return (title.getLeft() + title.getRight()) / 2f;
    }
}
