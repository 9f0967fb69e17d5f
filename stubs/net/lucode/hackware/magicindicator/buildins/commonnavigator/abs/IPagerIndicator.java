// Stand-in for MagicIndicator IPagerIndicator: a view drawn under the titles that follows the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/**
 * Has no onPositionDataProvide, unlike MagicIndicator's IPagerIndicator.
 */
public interface IPagerIndicator {
    // titles: the navigator's title row; position + positionOffset: where between two titles to draw
    void onPageScrolled(LinearLayout titles, int position, float positionOffset);
}
