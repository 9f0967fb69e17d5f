// Stand-in for MagicIndicator WrapPagerIndicator: a filled rounded box behind the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class WrapPagerIndicator extends PagerIndicatorView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float inset;

    public WrapPagerIndicator(Context context) {
        super(context);
        inset = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = currentBounds();
        if (bounds == null) {
            return;
        }
        // The box spans the whole title here, inset 6dp top and bottom, while MagicIndicator's
        // pads around the title text.
        bounds.inset(0, inset);
        canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, paint);
    }
}
