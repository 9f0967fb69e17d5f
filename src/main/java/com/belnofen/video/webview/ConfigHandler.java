/*
 * Reads a JSON configuration string into the static fields of AppConfig and AdConfig, and may
 * prompt the user to update. The nested objects are read in a fixed order, so a missing object or
 * a malformed value throws, and applyConfig stops there: fields set before that point keep their
 * new values, and ConfigInitEvent is not posted. Only when AppConfig.cacheEnabled is set does it
 * also fill SearchManager with Search entries and hand a version check and a toast to
 * ThreadUtil.runAsync. The version check either opens showUpdateDialog or starts
 * WechatQRCodeActivity. When the update is forced, the dialog cannot be dismissed, and its buttons
 * finish the current activity and kill the app process.
 */
package com.belnofen.video.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belnofen.video.Strings;
import com.belnofen.video.app.AdConfig;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.Search;
import com.belnofen.video.holder.ConfigInitEvent;
import com.belnofen.video.network.SearchManager;
import com.belnofen.video.pool.VersionUtils;
import com.belnofen.video.ui.v1.activity.WechatQRCodeActivity;
import com.belnofen.video.util2.ActivityUtil;
import com.belnofen.video.util2.ClipboardHelper;
import com.belnofen.video.util2.ThreadUtil;
import com.belnofen.video.util2.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ConfigHandler {
    public static void applyConfig(final Context context, String config) {
        try {
            // 解析 JSON 对象
            String logMessage = Strings.decode("") + config;
            // The cast assumes the top-level JSON is an object; a top-level array gives a
            // ClassCastException, which the catch below absorbs.
            JSONObject jSONObject = (JSONObject) JSON.parse(config);

            // 获取应用配置，如果为 null 则抛出 NullPointerException
            JSONObject appObject = jSONObject.getJSONObject(Strings.decode(""));
            // getIntValue yields 0 when the key is absent, so a config without a version always
            // differs from the installed version code.
            AppConfig.latestVersionCode = appObject.getIntValue(Strings.decode(""));
            final String title = appObject.getString(Strings.decode(""));
            final String url = appObject.getString(Strings.decode(""));
            final String msg = appObject.getString(Strings.decode(""));

            final int type = appObject.getIntValue(Strings.decode(""));
            AppConfig.forceUpdate = appObject.getBoolean(Strings.decode(""));
            AppConfig.downloadUrl = url;
            AppConfig.feedbackContact = appObject.getString(Strings.decode(""));

            JSONObject userObject = jSONObject.getJSONObject(Strings.decode(""));
            // booleanValue() is called on the returned Boolean, so if either of these two keys is
            // missing a NullPointerException ends applyConfig before the user, wechat and ad
            // fields are set.
            userObject.getBoolean(Strings.decode("")).booleanValue();
            userObject.getBoolean(Strings.decode("")).booleanValue();
            AppConfig.userId = userObject.getString(Strings.decode(""));
            AppConfig.shareText = userObject.getString(Strings.decode(""));
            AppConfig.cookie = userObject.getString(Strings.decode(""));

            JSONObject wechatObject = jSONObject.getJSONObject(Strings.decode(""));
            AppConfig.wechatAccount = wechatObject.getString(Strings.decode(""));
            AppConfig.qrCodeImageUrl = wechatObject.getString(Strings.decode(""));
            AppConfig.contactUrl = wechatObject.getString(Strings.decode(""));
            AppConfig.openContactUrl = wechatObject.getBoolean(Strings.decode(""));
            AppConfig.contactMessage = wechatObject.getString(Strings.decode(""));

            // The array is stored as-is and is null when the key is absent.
            AppConfig.blockedKeywords = jSONObject.getJSONArray(Strings.decode(""));

            JSONObject adObject = jSONObject.getJSONObject(Strings.decode(""));
            AdConfig.adEnabled = adObject.getBoolean(Strings.decode(""));
            AdConfig.imageUrl = adObject.getString(Strings.decode(""));
            AdConfig.copyText = adObject.getString(Strings.decode(""));
            adObject.getString(Strings.decode(""));
            adObject.getString(Strings.decode(""));
            AdConfig.imageUrl1 = adObject.getString(Strings.decode(""));
            AdConfig.imageUrl2 = adObject.getString(Strings.decode(""));
            AdConfig.imageUrl3 = adObject.getString(Strings.decode(""));

            AppConfig.saveHistory(jSONObject.getString(Strings.decode("")));
            AppConfig.saveRecord(jSONObject.getString(Strings.decode("")));

            // Without this flag there is no search list, no update check and no toast, but the
            // sticky event below is still posted.
            if (AppConfig.cacheEnabled) {
                Gson cGson = new Gson();
                String arrStr = jSONObject.getString(Strings.decode(""));
                JSONArray array = JSON.parseArray(arrStr);
                for (int i = 0; i < array.size(); i++) {
                    arrStr = Strings.decode("") + array.get(i).toString();
                    // Each element is serialised back to JSON text with fastjson and then mapped
                    // onto Search by Gson, so Gson's field mapping decides what each Search holds.
                    Search reviewer = cGson.fromJson(array.get(i).toString(), Search.class);
                    SearchManager.addSearch(reviewer);
                }
                int searchCount = SearchManager.getSearchCount();
                String succeed = Strings.decode("") + searchCount;
                ThreadUtil.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        // The test is inequality, not "newer than": a config value of 12 against
                        // an installed 13 still prompts.
                        if (AppConfig.latestVersionCode != VersionUtils.getVersionCode(context)) {
                            // Type 1 opens the update dialog, and type 2 leaves the current screen
                            // for the QR code activity. It finishes the current activity first
                            // only when the update is forced. Any other type does nothing.
                            if (type == 1) {
                                showUpdateDialog(context, title, url, msg, AppConfig.forceUpdate);
                            } else if (type == 2) {
                                if (AppConfig.forceUpdate) {
                                    Activity activity = ActivityUtil.getActivity(context);
                                    if (activity != null) {
                                        activity.finish();
                                    }

                                }
                                context.startActivity(new Intent(context, WechatQRCodeActivity.class));
                            }
                        }

                        // The count is read again when the task runs, so the toast reflects
                        // SearchManager at that moment.
                        if (SearchManager.getSearchCount() == 0) {
                            ToastUtil.showToast(Strings.decode(""));
                        } else {
                            ToastUtil.showToast(Strings.decode(""));
                        }
                    }
                });
            }
            // A sticky post keeps the event, so subscribers that register later still receive it.
            EventBus.getDefault().postSticky(new ConfigInitEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument becomes part of the dialog title. applyConfig passes its title value
     * here.
     */
    public static void showUpdateDialog(Context context, String newVersion, String downloadUrl, String updateLog, boolean forceUpdate) {
        Dialog updateDialog = new AlertDialog.Builder(context)
                .setTitle(Strings.decode("") + newVersion)
                .setMessage(updateLog)
                .setPositiveButton(Strings.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // 尝试打开下载链接
                            Intent intent = new Intent(Strings.decode(""), Uri.parse(downloadUrl));
                            context.startActivity(intent);
                            // The 5000 ms delay lets the launched app start before this app
                            // finishes its activity and kills its own process.
                            if (forceUpdate) {
                                new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = ActivityUtil.getActivity(context);
                                        if (activity != null) {
                                            activity.finish();
                                        }

                                        // killProcess ends the whole process, not just the
                                        // activity, so no other screen of the app survives.
                                        Process.killProcess(Process.myPid());
                                    }
                                }, 5000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(Strings.decode(""));
                            // 复制下载链接到剪贴板
                            ClipboardHelper.copyText(context, downloadUrl);
                        }
                    }
                })
                .setNegativeButton(Strings.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the update is forced, declining exits the app at once. Otherwise
                        // the button only closes the dialog.
                        if (forceUpdate) {
                            Activity activity = ActivityUtil.getActivity(context);
                            if (activity != null) {
                                activity.finish();
                            }

                            Process.killProcess(Process.myPid());
                        }
                    }
                })
                .setNeutralButton(Strings.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This button copies the link for the user to open by hand. A forced
                        // update still exits 5000 ms later.
                        ToastUtil.showToast(Strings.decode(""));
                        // 复制下载链接到剪贴板
                        ClipboardHelper.copyText(context, downloadUrl);
                        if (forceUpdate) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity activity = ActivityUtil.getActivity(context);
                                    if (activity != null) {
                                        activity.finish();
                                    }

                                    Process.killProcess(Process.myPid());
                                }
                            }, 5000);
                        }
                    }
                })
                .create();
        // With a forced update, back and outside touches are ignored, so the user can leave only
        // through the three buttons.
        updateDialog.setCancelable(!forceUpdate);
        updateDialog.setCanceledOnTouchOutside(!forceUpdate);
        updateDialog.show();
    }
}
