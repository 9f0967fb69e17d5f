/*
 * Shows a crash report for a Throwable passed in the launching Intent. onCreate binds the views,
 * then showCrashInfo prints the throwable and its cause into crashInfo, colors matches of
 * stackLinePattern in the message view, and builds a device and app summary for the drawer's info
 * view. When one particular permission is declared, the summary is finished on a CachedThreadPool
 * thread by a host lookup and posted back to the view; otherwise it is shown at once. The buttons
 * open the drawer, share crashInfo through a chooser, or finish, and back acts as the restart
 * button.
 */
package com.belnofen.video.ui.v1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.pool.CachedThreadPool;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.util2.StatusBarUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.permission.check.Permission;
import lib.permission.check.PermissionUtils;

public final class CrashActivity extends BaseActivity {

    /**
     * Compiled once for the class. Each match marks a span of the trace text that showCrashInfo
     * colors and underlines.
     */
    private static final Pattern stackLinePattern = Pattern.compile(Strings.decrypt(""));

    private TextView titleView;
    private TextView messageView;
    private DrawerLayout drawerLayout;
    private TextView infoView;

    /**
     * Printed trace kept for the share button. It stays null when no throwable was passed.
     */
    private String crashInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        initViews();
        showCrashInfo();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, ThemeColors.parse(Strings.decrypt("")), 0);
        StatusBarUtil.setLightStatusBar(this);
    }

    @SuppressLint("SetTextI18n")
    protected void showCrashInfo() {
        Throwable throwable = (Throwable) getIntent().getSerializableExtra(Strings.decrypt(""));
        // Without a throwable nothing is filled in, so the title, message and info views keep
        // their layout text.
        if (throwable == null) return;

        titleView.setText(throwable.getClass().getSimpleName());

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        if (cause != null) {
            cause.printStackTrace(printWriter);
        }
        crashInfo = stringWriter.toString();

        Matcher matcher = stackLinePattern.matcher(crashInfo);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(crashInfo);
        // index counts styled matches so the first three get the blue color and later ones gray.
        // The loop ends when the matcher finds no more matches or a trimmed range comes out empty.
        for (int index = 0, length = spannableString.length();
             length > 0 && matcher.find(); index ++) {
            // Each match is trimmed by the lengths of two decrypted strings so only its inner text
            // is styled. For example, a match at 10..30 trimmed by lengths 1 and 1 gives 11..29.
            int start = matcher.start() + Strings.decrypt("").length();
            int end = matcher.end() - Strings.decrypt("").length();
            // Stops at the first match too short to leave any text after trimming, so setSpan
            // never gets an end at or before its start.
            if (end <= start) break;
            spannableString.setSpan(new ForegroundColorSpan(index < 3 ? 0xFF287BDE : 0xFF999999), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spannableString.length() > 0) {
            messageView.setText(spannableString);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        String density;
        // Buckets densityDpi from the highest threshold down, so the first bound exceeded wins.
        // For example, 400 dpi is above 320 but not above 480 and takes the second label.
        if (displayMetrics.densityDpi > 480) {
            density = Strings.decrypt("");
        } else if (displayMetrics.densityDpi > 320) {
            density = Strings.decrypt("");
        } else if (displayMetrics.densityDpi > 240) {
            density = Strings.decrypt("");
        } else if (displayMetrics.densityDpi > 160) {
            density = Strings.decrypt("");
        } else if (displayMetrics.densityDpi > 120) {
            density = Strings.decrypt("");
        } else {
            density = Strings.decrypt("");
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Builds the device summary in this order: brand, model, a screen-size label, pixel width
        // and height, dpi and its bucket label, Android release and SDK level, and the first
        // supported ABI, each preceded by a label string.
        stringBuilder.append(Strings.decrypt(""))
                .append(Build.BRAND)
                .append(Strings.decrypt(""))
                .append(Build.MODEL)
                .append(Strings.decrypt(""))
                .append(isLargeScreen() ? Strings.decrypt("") : Strings.decrypt(""))
                .append(Strings.decrypt(""))
                .append(width)
                .append(Strings.decrypt(""))
                .append(height)
                .append(Strings.decrypt(""))
                .append(displayMetrics.densityDpi)
                .append(Strings.decrypt(""))
                .append(density)
                .append(Strings.decrypt(""))
                .append(Build.VERSION.RELEASE)
                .append(Strings.decrypt(""))
                .append(Build.VERSION.SDK_INT)
                .append(Strings.decrypt(""))
                .append(Build.SUPPORTED_ABIS[0])
                .append(Strings.decrypt("")).append(Strings.decrypt("")).append(Strings.decrypt(""))
                .append(1);

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.decrypt(""), Locale.getDefault());
            // GET_PERMISSIONS fills requestedPermissions, which the checks below read. If the
            // lookup throws NameNotFoundException, the rest is skipped and the info view is never
            // set.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            stringBuilder.append(Strings.decrypt("")).append(dateFormat.format(new Date(packageInfo.firstInstallTime)));
            stringBuilder.append(Strings.decrypt("")).append(dateFormat.format(new Date(packageInfo.lastUpdateTime)));
            stringBuilder.append(Strings.decrypt("")).append(dateFormat.format(new Date()));

            List<String> permissions = Arrays.asList(packageInfo.requestedPermissions);

            if (permissions.contains(Strings.decrypt(""))) {
                stringBuilder.append(Strings.decrypt("")).append(PermissionUtils.isGranted(this, Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""));
            }
            if (permissions.contains(Strings.decrypt("")) || permissions.contains(Strings.decrypt(""))) {
                // In this nested ternary, a granted permission group gives the first label.
                // Otherwise each single permission is checked in turn, falling back to the last
                // label when neither is granted.
                stringBuilder.append(Strings.decrypt("")).append(PermissionUtils.isGroupGranted(this, Permission.PERMISSION_GROUP) ? Strings.decrypt("") : PermissionUtils.isGranted(this, Strings.decrypt("")) ? Strings.decrypt("") : PermissionUtils.isGranted(this, Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""));
            }

            if (permissions.contains(Strings.decrypt(""))) {
                stringBuilder.append(Strings.decrypt("")).append(PermissionUtils.isGranted(this, Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""));
            }
            if (permissions.contains(Strings.decrypt(""))) {
                stringBuilder.append(Strings.decrypt("")).append(PermissionUtils.isGranted(this, Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""));
            }
            if (permissions.contains(Strings.decrypt(""))) {
                stringBuilder.append(Strings.decrypt("")).append(PermissionUtils.isGranted(this, Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""));
            }
            if (permissions.contains(Strings.decrypt(""))) {
                stringBuilder.append(Strings.decrypt("")).append(PermissionUtils.isGranted(this, Strings.decrypt("")) ? Strings.decrypt("") : Strings.decrypt(""));
            }
            // Only this branch resolves a host name, which Android does not allow on the main
            // thread. The lookup therefore goes to the pool and appendNetworkStatus sets the text
            // later, while the else branch sets it right away.
            if (permissions.contains(Strings.decrypt(""))) {
                stringBuilder.append(Strings.decrypt(""));
                CachedThreadPool.getInstance().execute(() -> appendNetworkStatus(stringBuilder));
            } else {
                infoView.setText(stringBuilder);
            }
        } catch (PackageManager.NameNotFoundException ignored) {}
    }

    private void appendNetworkStatus(StringBuilder builder) {
        try {
            // Only whether the name resolves matters. The returned address is discarded and one of
            // two labels is appended.
            InetAddress.getByName(Strings.decrypt(""));
            builder.append(Strings.decrypt(""));
        } catch (UnknownHostException e) {
            builder.append(Strings.decrypt(""));
        }
        // The pool thread must not touch the view, so setting the text is posted to the view's UI
        // thread.
        infoView.post(() -> showInfo(builder));
    }

    private void showInfo(StringBuilder builder) {
        infoView.setText(builder);
    }

    protected void initViews() {
        titleView = findViewById(R.id.tv_crash_title);
        drawerLayout = findViewById(R.id.dl_crash_drawer);
        infoView = findViewById(R.id.tv_crash_info);
        messageView = findViewById(R.id.tv_crash_message);
    }

    /**
     * Masks out the size bits of screenLayout and compares them with the LARGE constant, so large
     * and xlarge screens return true.
     */
    public boolean isLargeScreen() {
        Configuration configuration = getResources().getConfiguration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onBackPressed() {
        // Routes back through onClick with the restart button, so back only finishes the activity.
        onClick(findViewById(R.id.iv_crash_restart));
    }

    /**
     * Dispatches the crash screen's buttons by view id; ids not listed here are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_crash_info) {
            drawerLayout.openDrawer(Gravity.START);
        } else if (id == R.id.iv_crash_share) {
            Intent shareIntent = new Intent(Strings.decrypt(""));
            // 指定发送内容的类型
            shareIntent.setType(Strings.decrypt(""));
            shareIntent.putExtra(Strings.decrypt(""), crashInfo);
            startActivity(Intent.createChooser(shareIntent, ""));
        } else if (id == R.id.iv_crash_restart) {
            finish();
        }
    }
}
