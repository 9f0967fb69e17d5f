// Stand-in for MagicIndicator LinePagerIndicator: a line under the current title, as wide as the title or,
// in MODE_EXACTLY, lineWidth wide.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class LinePagerIndicator extends PagerIndicatorView {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode;
    private float lineWidth;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Only the first colour is used here, while MagicIndicator's LinePagerIndicator blends between
     * the listed colours from page to page.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = currentBounds();
        if (bounds == null) {
            return;
        }
        if (mode == MODE_EXACTLY) {
            float center = bounds.centerX();
            bounds.left = center - lineWidth / 2;
            bounds.right = center + lineWidth / 2;
        }
        bounds.top = getHeight() - lineHeight;
        bounds.bottom = getHeight();
        canvas.drawRoundRect(bounds, lineHeight / 2, lineHeight / 2, paint);
    }
}
