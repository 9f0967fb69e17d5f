// Stand-in for MagicIndicator UIUtil: a(context, dip) converts dip to pixels.
package net.lucode.hackware.magicindicator.d;

import android.content.Context;

public class b {

    public static int a(Context context, double dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5d);
    }
}
