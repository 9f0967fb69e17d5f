// Stand-in for BannerViewPager: a ViewPager2 carousel that turns pages every interval, reports page taps
// and draws a row of indicator dots.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;
    private static final int INDICATOR_CIRCLE = 0;
    private static final int GRAVITY_START = 2;
    private static final int GRAVITY_END = 4;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private boolean created;
    private boolean disallowParentIntercept;
    private int interval = 3000;
    private int pageMargin;
    private int revealWidth;
    private int pageStyle;
    private int indicatorStyle = INDICATOR_CIRCLE;
    private int indicatorGravity;
    private int slideMode;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private int normalWidth;
    private int checkedWidth;
    private int indicatorHeight;
    private int gap;
    private final int[] indicatorMargin = new int[4];
    private int scrolledPosition;
    private float scrolledOffset;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // After the last page the carousel scrolls back across every page to page 0. The
                // library loops by default and instead goes on from the last page to the first as
                // if it were the next one.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalWidth = checkedWidth = gap = BannerUtils.dp2px(8);
        indicatorMargin[3] = BannerUtils.dp2px(10);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrolledPosition = position;
                scrolledOffset = positionOffset;
                invalidate();
            }
        });
    }

    // turn pages only while the owner is resumed
    public void setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    startLoop();
                } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                    handler.removeCallbacks(loop);
                }
            }
        });
    }

    /**
     * This setter, like every other setter here, returns void. The library's setters return the
     * pager so calls can be chained, and chained calls written against the library do not compile
     * against this stub.
     */
    public void setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) {
            adapter.pageClickListener = listener;
        }
    }

    // in ms
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    // how much of the neighbour pages shows in the multi-page styles
    public void setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
    }

    // 0 one page, other values show the neighbours, 8 also shrinks them
    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    // 0 circles, other values rounded bars
    public void setIndicatorStyle(int style) {
        indicatorStyle = style;
    }

    // 0 the checked dot jumps, other values slide it with the swipe
    public void setIndicatorSlideMode(int mode) {
        slideMode = mode;
    }

    public void setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        normalWidth = normalRadius * 2;
        checkedWidth = checkedRadius * 2;
    }

    public void setIndicatorSliderRadius(int radius) {
        setIndicatorSliderRadius(radius, radius);
    }

    public void setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
    }

    public void setIndicatorSliderGap(int gap) {
        this.gap = gap;
    }

    // 0 centre, 2 start, 4 end
    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
    }

    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin[0] = left;
        indicatorMargin[1] = top;
        indicatorMargin[2] = right;
        indicatorMargin[3] = bottom;
    }

    public void disallowParentInterceptDownEvent(boolean disallow) {
        disallowParentIntercept = disallow;
    }

    // attach the adapter with the settings made so far
    public void create() {
        adapter.pageClickListener = pageClickListener;
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        int padding = pageStyle == 0 ? 0 : revealWidth + pageMargin;
        pages.setPadding(padding, 0, padding, 0);
        pages.setClipToPadding(false);
        viewPager.setOffscreenPageLimit(pageStyle == 0 ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : 1);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            transformer.addTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
                    page.setScaleY(scale);
                }
            });
        }
        viewPager.setPageTransformer(transformer);
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
        created = true;
        startLoop();
    }

    public void refreshData(List<T> list) {
        adapter.data.clear();
        if (list != null) {
            adapter.data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        invalidate();
        startLoop();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public List<T> getData() {
        return adapter.data;
    }

    private void startLoop() {
        handler.removeCallbacks(loop);
        if (created) {
            handler.postDelayed(loop, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(loop);
            if (disallowParentIntercept && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count < 2) {
            return;
        }
        int slot = Math.max(normalWidth, checkedWidth);
        int total = count * slot + (count - 1) * gap;
        float left;
        if (indicatorGravity == GRAVITY_START) {
            left = indicatorMargin[0];
        } else if (indicatorGravity == GRAVITY_END) {
            left = getWidth() - indicatorMargin[2] - total;
        } else {
            left = (getWidth() - total) / 2f;
        }
        float height = indicatorStyle == INDICATOR_CIRCLE ? slot
                : (indicatorHeight > 0 ? indicatorHeight : normalWidth / 2f);
        float centerY = getHeight() - indicatorMargin[3] - height / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < count; i++) {
            drawSlider(canvas, left + i * (slot + gap) + slot / 2f, centerY, normalWidth, height);
        }
        float checked = slideMode == 0 ? viewPager.getCurrentItem() : scrolledPosition + scrolledOffset;
        paint.setColor(checkedColor);
        drawSlider(canvas, left + checked * (slot + gap) + slot / 2f, centerY, checkedWidth, height);
    }

    private void drawSlider(Canvas canvas, float centerX, float centerY, float width, float height) {
        if (indicatorStyle == INDICATOR_CIRCLE) {
            canvas.drawCircle(centerX, centerY, width / 2f, paint);
        } else {
            RectF rect = new RectF(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
            canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        }
    }
}
