// Stand-in for MagicIndicator FragmentContainerHelper: selects a page on the indicator and slides the
// indicator there over the set duration with the set interpolator.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;
    private int lastSelectedIndex;
    private int duration = 150;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator scrollAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void handlePageSelected(int selectedIndex) {
        if (selectedIndex == lastSelectedIndex) {
            return;
        }
        // An interrupted slide restarts from lastSelectedIndex here, so the indicator jumps.
        // MagicIndicator's helper starts the new slide from the running animator's current value.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // This stub never reports scroll-state changes such as settling and idle to the indicator,
        // which MagicIndicator's helper does around each slide.
        magicIndicator.onPageSelected(selectedIndex);
        scrollAnimator = ValueAnimator.ofFloat(lastSelectedIndex, selectedIndex);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(interpolator);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                magicIndicator.onPageScrolled(position, value - position, 0);
            }
        });
        lastSelectedIndex = selectedIndex;
        scrollAnimator.start();
    }
}
