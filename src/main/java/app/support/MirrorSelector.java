/*
 * Picks a working mirror host. It first checks connectivity, then probes a list of candidates one
 * at a time on a background thread. It reports the first mirror whose response matches an expected
 * body through MirrorCallback on the UI thread. The candidate list is a static field that
 * initMirrors fills lazily, and findAvailableMirror calls it before either search starts. A dialog
 * can also offer to copy a fixed text to the clipboard.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.belnofen.video.Strings;
import com.belnofen.video.util2.ActivityUtil;
import com.belnofen.video.util2.ThreadUtil;

import app.support.util.ClipboardUtil;
import app.support.util.HttpFetcher;
import app.support.util.NetworkUtil;
import app.support.util.ResourceHelper;
import app.support.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MirrorSelector {
    /**
     * Candidate mirrors in probe order. The field is null until initMirrors runs. After that, both
     * search threads share it, and findPreferredMirror reorders it in place.
     */
    private static List<String> mirrors;
    
    /**
     * Places the mirror between a prefix and a suffix to form the probe URL, then fetches it. The
     * result is true only when a body came back and equals the expected text exactly. Any
     * exception yields false, so one failing mirror never stops the scan.
     */
    private static boolean isReachable(String url) {
        try {
            long start = System.currentTimeMillis();
            String requestUrl = Strings.decrypt("") + url + Strings.decrypt("");
            String content = HttpFetcher.fetchContent(requestUrl);
            String logUrl = Strings.decrypt("") + requestUrl;
            String timeCost = Strings.decrypt("") + (System.currentTimeMillis() - start) + Strings.decrypt("");
            String logContent = Strings.decrypt("") + content;
            // HttpFetcher returns null on a non-200 status or an I/O failure, and the null check
            // turns that into false before equals is reached.
            return content != null && !requestUrl.equals("") && content.equals(Strings.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Fills the list only once, so later calls keep the existing order, including any reordering
     * done by findPreferredMirror.
     */
    private static void initMirrors() {
        if (mirrors == null) {
            mirrors = new ArrayList<String>();
            mirrors.add(Strings.decrypt(""));
            mirrors.add(Strings.decrypt(""));
            mirrors.add(Strings.decrypt(""));
            mirrors.add(Strings.decrypt(""));
            mirrors.add(Strings.decrypt(""));
        }
    }
    
    /**
     * Shows an HTML-formatted dialog holding a fixed text plus an optional resource string. The
     * positive button only dismisses it, while the negative button copies the text and confirms
     * with a toast.
     */
    public static void showCopyDialog(Context context) {
        String copiedText = Strings.decrypt("");
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Must run before getResourceId, which returns 0 while no context is stored.
        ResourceHelper.setContext(context);
        
        int messageResId = ResourceHelper.getResourceId(Strings.decrypt(""));
        
        // A resource id of 0 means no such string was found, so an empty string is inserted
        // instead of calling getString with an invalid id.
        String message = Strings.decrypt("") + copiedText + Strings.decrypt("") + (messageResId == 0 ? "" : context.getString(messageResId)) + Strings.decrypt("");
        
        builder.setTitle(Strings.decrypt(""))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(Strings.decrypt(""), null)
                .setNegativeButton(Strings.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardUtil.copyText(context, copiedText);
                        ToastUtil.showToast(context, Strings.decrypt("") + copiedText);
                    }
                });
        
        builder.show();
    }
    
    /**
     * With no network, shows a dialog that cannot be cancelled or dismissed by an outside touch,
     * and whose button finishes the hosting activity. Otherwise it chooses the search by whether
     * preferredHost is null or empty. Exceptions thrown while starting a search reach onError on
     * the caller's thread.
     */
    public static void findAvailableMirror(final Context context, final String preferredHost, final MirrorCallback callback) {
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(Strings.decrypt(""))
                        .setMessage(Strings.decrypt(""))
                        .setPositiveButton(Strings.decrypt(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The context may not belong to an Activity, so the helper can
                                // return null, in which case finishing is skipped.
                                Activity activity = ActivityUtil.getActivity(context);
                                if (activity != null && !activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            
            // Must run before either search, because both threads read the list directly.
            initMirrors();
            
            if (preferredHost == null || preferredHost.equals("")) {
                findFirstReachable(callback);
            } else {
                findPreferredMirror(preferredHost, callback);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.toString());
        }
    }
    
    /**
     * Probes mirrors in list order on a new thread and stops at the first match. It posts exactly
     * one callback: onSuccess with that mirror, or onError once every mirror has failed.
     */
    private static void findFirstReachable(final MirrorCallback callback) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    boolean found = false;
                    for (int i = 0; i < mirrors.size(); i++) {
                        if (isReachable(mirrors.get(i))) {
                            found = true;
                            final int index = i;
                            ThreadUtil.runOnUiThread(new Runnable() {
                                public void run() {
                                    callback.onSuccess(mirrors.get(index));
                                }
                            });
                            break;
                        }
                    }
                    if (!found) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.onError(Strings.decrypt(""));
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.toString());
        }
    }
    
    /**
     * Runs the same scan as findFirstReachable after moving the first mirror whose text contains
     * preferredHost to the front. For example, with mirrors A, B, C and a host found in C, the
     * probe order becomes C, A, B. If no mirror matches, the order stays unchanged.
     */
    private static void findPreferredMirror(final String preferredHost, final MirrorCallback callback) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    // This is the shared static list itself, so the move below persists for later
                    // calls.
                    List<String> reorderedMirrors = mirrors;
                    
                    for (int i = 0; i < reorderedMirrors.size(); i++) {
                        if (reorderedMirrors.get(i).contains(preferredHost)) {
                            String preferred = reorderedMirrors.remove(i);
                            reorderedMirrors.add(0, preferred);
                            // Stopping after the first move leaves any other matching entries
                            // where they were.
                            break;
                        }
                    }
                    
                    boolean found = false;
                    for (int i = 0; i < reorderedMirrors.size(); i++) {
                        if (isReachable(reorderedMirrors.get(i))) {
                            found = true;
                            final int index = i;
                            ThreadUtil.runOnUiThread(new Runnable() {
                                public void run() {
                                    callback.onSuccess(reorderedMirrors.get(index));
                                }
                            });
                            break;
                        }
                    }
                    
                    if (!found) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.onError(Strings.decrypt(""));
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.toString());
        }
    }
    
    /**
     * Each search thread posts exactly one of these to the UI thread per run.
     */
    public interface MirrorCallback {
        void onSuccess(String mirror);
        void onError(String message);
    }
}
