/*
 * Draws a spinning 270-degree arc in the centre of the view. onDraw takes the start angle from the
 * uptime clock and, while the view is visible, schedules the next frame itself, so no animator is
 * needed. The setters change the colour, stroke width or radius and then redraw. The default is a
 * grey 4 px stroke.
 */
package com.belnofen.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A busy ring: an arc that turns round the view's centre while the view is shown.
 */
public class ProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int radius;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // With no radius set, the ring fills the shorter side. Half the stroke is taken off so the
        // stroke stays inside the view. For example, a 100 by 60 view with stroke 4 gives r = 30 -
        // 2 = 28.
        float r = (radius > 0 ? radius : Math.min(cx, cy)) - paint.getStrokeWidth() / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // One full turn per second. At an uptime of 1250 ms the remainder is 250, which gives a
        // start angle of 90 degrees.
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
        canvas.drawArc(oval, start, 270, false, paint);
        // Frames are requested only while the view is VISIBLE, so a hidden ring stops spinning
        // until something invalidates it again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
