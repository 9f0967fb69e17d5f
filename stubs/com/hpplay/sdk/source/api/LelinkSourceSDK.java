// Stand-in for the cast SDK's entry point LelinkSourceSDK: binds, browses for receivers, connects and controls
// playback on the receiver; the receiver is TvReceiver, one stand-in TV on this machine. Listeners are called
// on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LelinkSourceSDK {

    public static final int BROWSE_SUCCESS = 1;
    public static final int BROWSE_FAILED = -1;
    public static final int CONNECT_TYPE_LELINK = 1;
    public static final int CONNECT_FAILED = 212010;

    private static final LelinkSourceSDK sInstance = new LelinkSourceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TvReceiver receiver = new TvReceiver();
    private boolean bound;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private LelinkServiceInfo connected;

    private final Runnable browseTask = new Runnable() {
        @Override
        public void run() {
            if (browseListener == null) return;
            if (bound) browseListener.onBrowse(BROWSE_SUCCESS, new ArrayList<>(Collections.singletonList(receiver.info)));
            else browseListener.onBrowse(BROWSE_FAILED, new ArrayList<LelinkServiceInfo>());
        }
    };

    public static LelinkSourceSDK getInstance() {
        return sInstance;
    }

    // there is no account server to check the app's id and secret against: binding needs both to be given
    public void bindSdk(Context context, String appId, String appSecret, final IBindSdkListener listener) {
        bound = context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        final boolean success = bound;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onBindCallback(success);
            }
        });
    }

    public void unBindSdk() {
        stopBrowse();
        receiver.stop();
        connected = null;
        bound = false;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        receiver.listener = listener;
        return this;
    }

    /**
     * Unlike the real SDK, which searches the local network for receivers, this stub answers only
     * once, 500 ms after the latest call. When bound, it reports the one local receiver; when not,
     * it reports BROWSE_FAILED with an empty list.
     */
    public void startBrowse() {
        handler.removeCallbacks(browseTask);
        handler.postDelayed(browseTask, 500);
    }

    public void stopBrowse() {
        handler.removeCallbacks(browseTask);
    }

    /**
     * Unlike the real SDK, which connects to receivers found on the network, this stub accepts
     * only its one local receiver, matched by name and IP, and only after a successful bind. Any
     * other case is reported through onDisconnect with CONNECT_FAILED.
     */
    public void connect(final LelinkServiceInfo info) {
        final boolean ok = bound && receiver.info.equals(info);
        if (ok) connected = info;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener == null) return;
                if (ok) connectListener.onConnect(info, CONNECT_TYPE_LELINK);
                else connectListener.onDisconnect(info, CONNECT_FAILED, 0);
            }
        });
    }

    public boolean disConnect(LelinkServiceInfo info) {
        if (connected == null || !connected.equals(info)) return false;
        receiver.stop();
        connected = null;
        return true;
    }

    public void startPlayMedia(final LelinkPlayerInfo info) {
        final String uri = info.getLocalPath();
        if (connected == null || !connected.equals(info.getLelinkServiceInfo()) || TextUtils.isEmpty(uri)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (receiver.listener != null) receiver.listener.onError(TvReceiver.ERROR_PLAY, TvReceiver.ERROR_PLAY_FAILED);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.play(uri);
            }
        });
    }

    public void pause() {
        receiver.pause();
    }

    public void stopPlay() {
        receiver.stop();
    }

    public void seekTo(int position) {
        receiver.seekTo(position);
    }

    public void setVolume(int volume) {
        receiver.setVolume(volume);
    }
}
