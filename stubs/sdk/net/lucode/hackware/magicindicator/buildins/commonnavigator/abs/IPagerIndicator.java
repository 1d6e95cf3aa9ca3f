// Stand-in for MagicIndicator (not served here): the mark (a View laid under the titles) that shows the
// selected title of a CommonNavigator and moves with the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** the title views, laid out in the indicator's own coordinates */
    void onTitleViewsProvide(List<View> titleViews);
}
