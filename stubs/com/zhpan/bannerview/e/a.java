// Stand-in for BannerViewPager BannerUtils: a(dp) converts dp to pixels.
package com.zhpan.bannerview.e;

import android.content.res.Resources;

public class a {

    public static int a(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
