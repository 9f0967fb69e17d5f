/*
 * Colors the status bar of an Activity and switches its icons between light and dark. On API 21
 * and up, setStatusBarColor2 paints the window's own bar. On API 19 and 20 it makes the bar
 * translucent, adds a colored View of status-bar height to the decor view, and makes the content
 * children fit system windows so they sit below that view. The added view has a fixed id, so
 * repeated calls recolor it instead of stacking new views. setLightStatusBar and
 * clearLightStatusBar make their change three ways: two reflective flag writes whose errors are
 * ignored, and the public system UI flag on API 23 and up.
 */
package com.belnofen.video.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * The height comes from getStatusBarHeight and the color from applyAlpha, so the view matches
     * the bar it covers. setStatusBarColor2 looks the view up by the id set here in order to reuse
     * it.
     */
    private static View createFakeStatusBarView(Activity activity, @ColorInt int statusBarColor, int alpha) {
        View fakeStatusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        fakeStatusBarView.setLayoutParams(layoutParams);
        fakeStatusBarView.setBackgroundColor(applyAlpha(statusBarColor, alpha));
        fakeStatusBarView.setId(R.id.statusbarutil_fake_status_bar_view);
        return fakeStatusBarView;
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // Looks up a dimension resource by a name, type and package taken from Strings.decrypt. If
        // the lookup returns id 0, getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(Strings.decrypt(""), Strings.decrypt(""),
                Strings.decrypt(""));
        int result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity      需要设置的activity
     * @param statusBarColor 颜色
     * @param alpha         透明度
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusBarColor, @IntRange(from = 0, to = 255) int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置window状态栏可绘制
            // setStatusBarColor has no visible effect while FLAG_TRANSLUCENT_STATUS is set, so a
            // translucent flag left by an earlier call is cleared first.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Here alpha darkens the color rather than making the bar see-through; see applyAlpha.
            activity.getWindow().setStatusBarColor(applyAlpha(statusBarColor, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //4.4 到 5.0
            // The translucent status flag lets window content draw under the bar, which is where
            // the fake view is shown.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // 已有假状态栏时复用，否则新建
            View fakeStatusBarView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
            if (fakeStatusBarView != null) {
                // A view that was set to GONE is made visible again so the new color shows.
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(applyAlpha(statusBarColor, alpha ));
            } else {
                decorView.addView(createFakeStatusBarView(activity, statusBarColor, alpha ));
            }
            // Without this padding step, the content children would start at the top of the
            // window, underneath the fake bar.
            adjustContentPadding(activity);
        }
    }

    /**
     * 清除状态栏黑色字体
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void clearLightStatusBar(Activity activity) {
        setWindowExtraDarkFlag(activity, false);
        setLayoutParamsDarkFlag(activity, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing 0 replaces every system UI visibility flag on the decor view, not only the
            // light status bar flag.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * 设置状态栏黑色字体
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Activity activity) {
        setWindowExtraDarkFlag(activity, true);
        setLayoutParamsDarkFlag(activity, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This assignment replaces any other visibility flags on the decor view instead of
            // adding to them.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 通过反射调用 Window 的方法设置或清除一个标志位，失败时忽略
     */
    private static void setWindowExtraDarkFlag(@NonNull Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> flagClass = Class.forName(Strings.decrypt(""));
            Field field = flagClass.getField(Strings.decrypt(""));
            // The field is read as a static value, so the object passed to getInt has no effect.
            int darkModeFlag = field.getInt(flagClass);
            Method flagMethod = clazz.getMethod(Strings.decrypt(""), int.class, int.class);
            // The flag is passed as the mask, and either the flag or 0 as the value, so only that
            // one bit is set or cleared. Any exception along the way, such as a missing class,
            // field or method, leaves the window unchanged.
            flagMethod.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignore) {
        }
    }

    /**
     * 通过反射修改 WindowManager.LayoutParams 中的标志位，失败时忽略
     */
    private static void setLayoutParamsDarkFlag(@NonNull Activity activity, boolean darkmode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField(Strings.decrypt(""));
            Field flagsField = WindowManager.LayoutParams.class
                    .getDeclaredField(Strings.decrypt(""));

            // Both fields may be non-public, so access checks are turned off before reading. The
            // bit is read as a static value, while the flags field is read from this window's own
            // attributes.
            darkFlag.setAccessible(true);
            flagsField.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = flagsField.getInt(lp);
            if (darkmode) {
                // For example, with value 0b1010 and bit 0b0100, setting gives 0b1110, and
                // clearing takes it back to 0b1010; the other bits are left alone.
                value |= bit;
            } else {
                value &= ~bit;
            }
            flagsField.setInt(lp, value);
            // The changed attributes take effect only once they are written back to the window.
            activity.getWindow().setAttributes(lp);

        } catch (Exception ignore) {
        }
    }

    /**
     * 让内容区域的子 ViewGroup 适配系统窗口
     *
     * @param activity 需要设置的activity
     */
    private static void adjustContentPadding(Activity activity) {
        ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = mContentView.getChildCount();
        // Only the direct ViewGroup children of android.R.id.content are changed; a child that is
        // a plain View is skipped.
        for (int i = 0; i < childCount; i++) {
            View childView = mContentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // fitsSystemWindows makes the child pad itself by the system window insets, and
                // setClipToPadding keeps its drawing inside that padding.
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * Darken the color by the given alpha; the result is fully opaque.
     *
     * @param color to which to apply the alpha value.
     * @param alpha 取值范围为0-255，0 表示颜色不变，数值越大颜色越暗
     */
    private static int applyAlpha(@ColorInt int color, int alpha) {
        // An alpha of 0 returns the color untouched, including its own alpha channel; every other
        // value gives a fully opaque result.
        if (alpha == 0) return color;
        // For example, alpha 128 gives a factor of 127/255, about 0.498, so a channel of 128
        // becomes (int)(63.75+0.5)=64. Alpha 255 gives a factor of 0 and turns every color black.
        float alphaFloat = 1.0f - alpha / 255.0f;
        final int r = (int) (((color >> 16) & 0xFF) * alphaFloat + 0.5);
        final int g = (int) (((color >> 8) & 0xFF) * alphaFloat + 0.5);
        final int b = (int) ((color & 0xFF) * alphaFloat + 0.5);
        // The alpha byte is forced to FF, so the input color's own alpha is dropped.
        return 0xFF000000
                | (r << 16)
                | (g << 8)
                | (b);
    }

}
