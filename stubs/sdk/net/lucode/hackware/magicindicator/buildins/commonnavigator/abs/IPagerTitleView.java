// Stand-in for MagicIndicator (not served here): a title of a CommonNavigator (a View), told when it is
// selected or deselected and how far the pager has scrolled away from it (leave) or onto it (enter).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
