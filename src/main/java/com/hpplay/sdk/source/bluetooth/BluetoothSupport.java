/*
 * Answers whether Bluetooth can be used by combining an API level check with runtime permission
 * checks and, for adapter and advertising queries, the BluetoothManager system service. The
 * boolean checks return false on any failed step or thrown exception. getPermissionStatus and
 * getAdvertisingStatus turn hasBluetoothPermissions and isBluetoothAdvertisingSupported into 1 or
 * 0, logging the individual permission results when the answer is 0. The remaining feature methods
 * return fixed values.
 */
package com.hpplay.sdk.source.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.permission.ContextCompat;
import com.belnofen.video.Strings;

public class BluetoothSupport {

    private static final String LOG_TAG = Strings.decrypt("");

    /**
     * Both permissions must be granted; the first one refused short-circuits to false.
     */
    public static boolean hasBasicPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getBluetoothLabel() {
        return Strings.decrypt("");
    }

    public static boolean isBluetoothAdvertisingSupported(Context context) {

        // Advertising needs API 21 or later and the two basic permissions. Either failing returns
        // false before any system service is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !hasBasicPermissions(context)) {
            return false;
        }

        try {

            BluetoothManager bluetoothManager = (BluetoothManager) context
                    .getSystemService(Strings.decrypt(""));

            if (bluetoothManager == null) {
                return false;
            }

            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter == null) {
                return false;
            }

            // True only when the adapter supports multiple advertisement, which is required for
            // advertising here; any exception above also yields false.
            return bluetoothAdapter.isMultipleAdvertisementSupported();

        } catch (Exception e) {

            return false;

        }

    }

    /**
     * Uses the stricter three-permission check, so this can be false even when advertising checks
     * pass their permission step.
     */
    public static boolean hasBluetoothAdapter(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !hasBluetoothPermissions(context)) {
            return false;
        }

        try {

            BluetoothManager bluetoothManager = (BluetoothManager) context
                    .getSystemService(Strings.decrypt(""));

            if (bluetoothManager == null) {
                return false;
            }

            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

            return bluetoothAdapter != null;

        } catch (Exception e) {

            return false;

        }

    }

    public static boolean isLollipopOrLater() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    }

    public static int getPermissionStatus(Context context) {

        // Returns 0 on pre-21 devices or when any of the three permissions is missing, and 1
        // otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !hasBluetoothPermissions(context)) {

            // Logs only two permission results, although three are checked, to help tell which
            // grant is absent.
            SourceLog.w(LOG_TAG, Strings.decrypt("")
                    + ContextCompat.checkSelfPermission(context, Strings.decrypt(""))
                    + Strings.decrypt("")
                    + ContextCompat.checkSelfPermission(context, Strings.decrypt("")));

            return 0;

        }

        return 1;

    }

    public static boolean hasBluetoothPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getAdvertisingStatus(Context context) {

        // Delegates to isBluetoothAdvertisingSupported, so a missing adapter or lack of
        // multi-advertisement also gives 0, not only denied permissions.
        if (!isBluetoothAdvertisingSupported(context)) {

            SourceLog.w(LOG_TAG, Strings.decrypt("")
                    + ContextCompat.checkSelfPermission(context, Strings.decrypt(""))
                    + Strings.decrypt("") + ContextCompat.checkSelfPermission(context, Strings.decrypt(""))
                    + Strings.decrypt("") + ContextCompat.checkSelfPermission(context, Strings.decrypt("")));

            return 0;

        }

        return 1;

    }

    /**
     * These feature queries return constants and consult no device state.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isFeatureAvailable() {
        return true;
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isFallbackEnabled() {
        return false;
    }

    public static boolean isRelayEnabled() {
        return false;
    }

    public static boolean isSecureMode() {
        return false;
    }

    public static boolean isTestMode() {
        return false;
    }

}
