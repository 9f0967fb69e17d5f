/*
 * Centered popup that finds casting receivers, connects to one and plays a stored URL on it
 * through the LelinkSourceSDK singleton. onCreate registers the browse, connect and player
 * listeners and starts a search, then binds the views. SDK callbacks hop to the UI thread to
 * update the device list, the status texts and the progress bar. connectedDevice is the shared
 * state that the seek, volume, mute, play, pause and stop controls check before sending commands.
 * The connect callback sets it, and a disconnect or a successful long-press disconnect clears it.
 * Destroying the popup stops playback and browsing.
 */
package com.belnofen.video.ui.v1.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.cosmos.tv.R;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lxj.xpopup.core.CenterPopupView;
import com.belnofen.video.Strings;
import com.belnofen.video.app.App;
import com.belnofen.video.util2.ToastUtil;
import com.belnofen.video.ui.v1.adapter.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CastScreenPopup extends CenterPopupView {

    private String logTag;
    /**
     * Receivers from the latest result-1 browse callback; it is cleared or refilled in place, each
     * change is followed by notifyDataSetChanged, and item clicks index into it by adapter
     * position.
     */
    private List<LelinkServiceInfo> devices;
    /**
     * Non-null only while a receiver is connected; written from the SDK connect and disconnect
     * callbacks and by a successful long-press disconnect, and read by the playback controls as
     * the precondition for sending commands.
     */
    private LelinkServiceInfo connectedDevice;
    /**
     * Media address handed to the receiver by startPlay; set from outside through setPlayerUrl and
     * read only when play is pressed, so it may change between plays.
     */
    private String playerUrl;
    private DeviceListAdapter deviceAdapter;

    private ProgressBar searchProgress;
    private TextView stopBrowseButton;
    private TextView startBrowseButton;

    private Switch muteSwitch;
    private TextView startTimeText;
    private TextView stopTimeText;
    private SeekBar progressSeekBar;
    private SeekBar volumeSeekBar;

    private TextView pauseButton;
    private TextView stopButton;
    private TextView playButton;

    private TextView statusText;
    private TextView deviceNameText;
    private RecyclerView devicesList;

    /**
     * onPositionUpdate skips updates while this is still null.
     */
    private ProgressHandler progressHandler;

   /**
    * Shared by the progress and volume bars and told apart by view id; commands go out only when
    * the user releases the thumb, so dragging sends no intermediate seeks or volume changes.
    */
   private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On the progress bar the value is in the same units as the position reports, because
            // ProgressHandler sets the bar's max to the reported duration; e.g. releasing at 90 on
            // a bar with max 600 seeks to position 90.
            int progress = seekBar.getProgress();
            if (seekBar.getId() == R.id.seekbar_progress) {
                if (connectedDevice == null) {
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                LelinkSourceSDK.getInstance().seekTo(progress);
            } else if (seekBar.getId() == R.id.seekbar_volume) {

                if (connectedDevice == null) {
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                // Sends the raw slider value without consulting the mute switch; the switch itself
                // forces 0 only when toggled on or when a receiver connects.
                LelinkSourceSDK.getInstance().setVolume(progress);
            }
        }
    };

    /**
     * All handling is posted through ThreadUtils.runOnUiThread because it touches views. Only
     * result 1 changes the list, replacing it with the delivered receivers; results 3, 2 and -1
     * just hide the search spinner, and any other value leaves the spinner as it is.
     */
    private IBrowseListener browseListener = new IBrowseListener() {
        @Override
        public void onBrowse(final int result, final List<LelinkServiceInfo> lelinkServiceInfos) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result == 3) {
                        Strings.decrypt("");
                        searchProgress.setVisibility(View.GONE);
                    }
                    if (result == 2) {
                        Strings.decrypt("");
                        searchProgress.setVisibility(View.GONE);
                    }
                    if (result == 1) {
                        String found = Strings.decrypt("")
                                + lelinkServiceInfos.size();
                        // The list is replaced rather than merged, so a receiver missing from a
                        // later result drops out of the list.
                        devices.clear();
                        devices.addAll(lelinkServiceInfos);
                        deviceAdapter.notifyDataSetChanged();
                        searchProgress.setVisibility(View.GONE);
                    }
                    if (result == -1) {
                        Strings.decrypt("");
                        searchProgress.setVisibility(View.GONE);
                    }
                }
            });

        }
    };

    private IConnectListener connectListener = new IConnectListener() {

        @Override
        public void onConnect(final LelinkServiceInfo info, int type) {
            // Assigned immediately on the callback's own thread, while the view updates below wait
            // for the UI thread.
            connectedDevice = info;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(info.getName() + Strings.decrypt(""));
                    statusText.setText(Strings.decrypt(""));
                    deviceNameText.setText(info.getName());
                    startTimeText.setText(Strings.decrypt(""));
                    stopTimeText.setText(Strings.decrypt(""));
                    // A max of 0 resets the bar until the first position update from the new
                    // receiver supplies the real duration.
                    progressSeekBar.setMax(0);
                    progressSeekBar.setProgress(0);
                    // Reapplies a mute chosen before connecting, since the switch's listener sends
                    // nothing while no receiver is connected.
                    if (muteSwitch.isChecked()) {
                        LelinkSourceSDK.getInstance().setVolume(0);
                    }
                }
            });

        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int extra, int errorcode) {
            // Cleared first so the controls stop sending commands at once. The toast starts as a
            // generic message and is replaced, with the receiver name prepended, according to
            // extra and, for 212000 and 212010, errorcode; e.g. extra 212000 with errorcode 212014
            // picks the second case, and an extra matching none of the three branches keeps the
            // default.
            connectedDevice = null;
            String toast = Strings.decrypt("");
            if (extra == 212012) {
                toast = info.getName() + Strings.decrypt("");
            } else if (extra == 212000) {
                switch (errorcode) {
                    case 212013:
                        toast = info.getName() + Strings.decrypt("");
                        break;
                    case 212014:
                        toast = info.getName() + Strings.decrypt("");
                        break;
                    case 212015:
                        toast = info.getName() + Strings.decrypt("");
                        break;
                    default:
                        toast = info.getName() + Strings.decrypt("");
                        break;
                }
            } else if (extra == 212010) {
                if (errorcode == 212018) {
                    toast = info.getName() + Strings.decrypt("");
                } else {
                    toast = info.getName() + Strings.decrypt("");
                }
            }
            final String finalToast = toast;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(Strings.decrypt(""));
                    deviceNameText.setText(Strings.decrypt(""));
                    ToastUtil.showToast(finalToast);
                }
            });
        }

    };

    /**
     * Only position updates and errors are acted on; the other playback callbacks are empty.
     */
    private ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {

        @Override
        public void onPositionUpdate(final long duration, final long position) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressHandler != null) {
                        Message msg = new Message();
                        msg.what = 103;
                        // Position and duration are narrowed from long to int to fit the Message
                        // fields; arg1 carries the position, arg2 the duration.
                        msg.arg1 = (int) position;
                        msg.arg2 = (int) duration;
                        progressHandler.sendMessage(msg);
                    }
                }
            });
        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onInfo(int type, int extra) {

        }

        @Override
        public void onInfo(int type, String extra) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onSeekComplete(int position) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onVolumeChanged(float percent) {

        }

        @Override
        public void onError(int type, int extra) {
            // Within each type the extras compared are distinct, so at most one branch overrides
            // the default message; type 211010 picks its message whatever extra is. Combinations
            // that match nothing show the default.
            String toast = Strings.decrypt("");
            if (type == 210000) {
                if (extra == 210001) {
                    toast = Strings.decrypt("");
                }
                if (extra == 210004) {
                    toast = Strings.decrypt("");
                }
                if (extra == 210003) {
                    toast = Strings.decrypt("");
                }
            }

            if (type == 210010) {
                if (extra == 210011) {
                    toast = Strings.decrypt("");
                }
                if (extra == 210012) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211026) {
                    toast = Strings.decrypt("");
                }
                if (extra == 22100) {
                    toast = Strings.decrypt("");
                }
            }

            if (type == 211000) {
                if (extra == 211001) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211002) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211004) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211026) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211017) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211015) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211022) {
                    toast = Strings.decrypt("");
                }
            }
            if (type == 211010) {
                toast = Strings.decrypt("");
            }
            if (type == 211020) {
                if (extra == 211011) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211027) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211012) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211026) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211013) {
                    toast = Strings.decrypt("");
                }
                if (extra == 211036) {
                    toast = Strings.decrypt("");
                }
            }
            final String finalToast = toast;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(finalToast);
                }
            });
        }

    };

    /**
     * Only the tag and the device list are set here; views and SDK listeners wait for onCreate,
     * when the layout exists.
     */
    public CastScreenPopup(@NonNull Context context) {
        super(context);
        logTag = Strings.decrypt("");
        devices = new ArrayList<>();
    }

    /**
     * Runs on the looper of the thread that constructs it, the one running initViews.
     * DateUtils.formatElapsedTime reads its argument as seconds, so arg1 75 and arg2 3600 display
     * 01:15 and 1:00:00.
     */
    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            progressSeekBar.setMax(msg.arg2);
            progressSeekBar.setProgress(msg.arg1);
            startTimeText.setText(DateUtils.formatElapsedTime(msg.arg1));
            stopTimeText.setText(DateUtils.formatElapsedTime(msg.arg2));
        }
    }

    /**
     * Registers all three listeners on the SDK singleton before starting the search, so results,
     * connection changes and playback events all reach this popup.
     */
    private void startBrowsing() {
        //开始搜索
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener)
                .setConnectListener(connectListener)
                .setPlayListener(playerListener);
        LelinkSourceSDK.getInstance().startBrowse(); 
    }

    /**
     * Looks up every view and wires its controls; the listeners' UI runnables dereference these
     * fields without null checks, so they must be set before those runnables execute.
     */
    private void initViews() {
        searchProgress = findViewById(R.id.progress_search);
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        muteSwitch = findViewById(R.id.mute);
        // While disconnected, toggling shows a toast and leaves the switch state for onConnect to
        // apply. Unmuting restores the volume slider's current value rather than a remembered
        // level.
        muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (connectedDevice == null) {
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                if (isChecked) {
                    LelinkSourceSDK.getInstance().setVolume(0);
                } else {
                    LelinkSourceSDK.getInstance().setVolume(volumeSeekBar.getProgress());
                }
            }
        });
        startTimeText = findViewById(R.id.start_time);
        stopTimeText = findViewById(R.id.stop_time);
        progressSeekBar = findViewById(R.id.seekbar_progress);
        progressHandler = new ProgressHandler();
        volumeSeekBar = findViewById(R.id.seekbar_volume);
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        startBrowseButton = findViewById(R.id.start_browse);
        stopBrowseButton = findViewById(R.id.stop_browse);
        startBrowseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing is refused until the app reports the SDK as bound.
                if (!App.isSdkBound()) {    //判断是否绑定成功
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                // The list is emptied and the spinner shown before the new search, so stale
                // receivers are not listed while it runs.
                devices.clear();
                deviceAdapter.notifyDataSetChanged();
                searchProgress.setVisibility(View.VISIBLE);
                LelinkSourceSDK.getInstance().startBrowse();
                ToastUtil.showToast(Strings.decrypt(""));
            }
        });
        stopBrowseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.isSdkBound()) {    //判断是否绑定成功
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                // Stopping empties the list as well, so no receiver from the stopped search stays
                // clickable.
                devices.clear();
                deviceAdapter.notifyDataSetChanged();
                searchProgress.setVisibility(View.GONE);
                LelinkSourceSDK.getInstance().stopBrowse();
                ToastUtil.showToast(Strings.decrypt(""));
            }
        });
        pauseButton = findViewById(R.id.pause);
        stopButton = findViewById(R.id.stop);
        playButton = findViewById(R.id.player);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play needs a connected receiver; startPlay then also needs a non-empty URL.
                if (connectedDevice == null) {
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                startPlay();
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectedDevice == null) {
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                LelinkSourceSDK.getInstance().pause();
            }
        });

        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectedDevice == null) {
                    ToastUtil.showToast(Strings.decrypt(""));
                    return;
                }
                LelinkSourceSDK.getInstance().stopPlay();
            }
        });
        statusText = findViewById(R.id.status);
        deviceNameText = findViewById(R.id.device);
        devicesList = findViewById(R.id.devices);
        // Tapping a receiver only requests a connection; connectedDevice and the status views
        // change later in onConnect. A long press disconnects that receiver and, when the SDK
        // returns true, resets the state here directly because this click handler already runs on
        // the UI thread.
        deviceAdapter = new DeviceListAdapter(getContext(), devices, new DeviceListAdapter.DeviceClickListener() {
            @Override
            public void onItemClick(int position) {
                LelinkSourceSDK.getInstance().connect(devices.get(position));
            }

            @Override
            public void onItemLongClick(int position) {
                boolean disConnect = LelinkSourceSDK.getInstance().disConnect(devices.get(position));
                if (disConnect) {
                    connectedDevice = null;
                    statusText.setText(Strings.decrypt(""));
                    deviceNameText.setText(Strings.decrypt(""));
                    ToastUtil.showToast(devices.get(position).getName() + Strings.decrypt(""));
                } else {
                    ToastUtil.showToast(devices.get(position).getName() + Strings.decrypt(""));
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        devicesList.setLayoutManager(layoutManager);
        devicesList.setAdapter(deviceAdapter);
    }

    private void startPlay() {
        // A null or empty URL only produces a toast and nothing is sent to the receiver.
        if (TextUtils.isEmpty(playerUrl)) {
            ToastUtil.showToast(Strings.decrypt(""));
            return;
        }
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        // The URL goes into the local-path field, and the target is the receiver stored by
        // onConnect.
        info.setLocalPath(playerUrl);
        info.setType(102);
        info.setLelinkServiceInfo(connectedDevice);
        LelinkSourceSDK.getInstance().startPlayMedia(info);
    }

    /**
     * Stops playback and searching on the SDK singleton; called only from onDestroy.
     */
    private void releaseSdk() {
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().stopBrowse();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        startBrowsing();
        initViews();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_cast_screen;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSdk();
    }

    /**
     * May be called before or after the popup is shown, since startPlay reads the value only when
     * play is pressed.
     */
    public void setPlayerUrl(String url) {
        playerUrl = url;
    }

}
