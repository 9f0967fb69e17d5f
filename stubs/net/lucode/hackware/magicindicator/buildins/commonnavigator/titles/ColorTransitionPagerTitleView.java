// Stand-in for MagicIndicator ColorTransitionPagerTitleView: here the same as SimplePagerTitleView
// (the colour switches on selection instead of blending during a swipe).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
