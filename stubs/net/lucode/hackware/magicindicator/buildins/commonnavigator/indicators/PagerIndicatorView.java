// Part of the MagicIndicator stand-in: common base of the indicators, finds the bounds of the title
// (or the point between two titles) to draw at.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

abstract class PagerIndicatorView extends View implements IPagerIndicator {
    private LinearLayout titles;
    private int position;
    private float positionOffset;

    PagerIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(LinearLayout titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    // Bounds of the current title, moved positionOffset of the way to the next one; null if there are none.
    RectF currentBounds() {
        if (titles == null || titles.getChildCount() == 0) {
            return null;
        }
        int last = titles.getChildCount() - 1;
        View from = titles.getChildAt(Math.max(0, Math.min(last, position)));
        View to = titles.getChildAt(Math.max(0, Math.min(last, position + 1)));
        return new RectF(from.getLeft() + (to.getLeft() - from.getLeft()) * positionOffset, from.getTop(),
                from.getRight() + (to.getRight() - from.getRight()) * positionOffset, from.getBottom());
    }
}
