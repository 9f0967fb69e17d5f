// Stand-in for MagicIndicator UIUtil: dip2px(context, dip) converts dip to pixels.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5d);
    }
}
