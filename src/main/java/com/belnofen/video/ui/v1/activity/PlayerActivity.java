/*
 * Plays the episodes of one selected title and lets the user favourite, cast, copy, share and
 * download them. start puts a name prefix, a PlayerData record and a DetailEntity into static
 * fields and launches the activity with no extras. onCreate reads those fields: initViews binds
 * the controls and ends in initPlayer, loadAd shows the ad image, and the first episode is played.
 * Every play request goes through playWithParse, which picks one of three routes (web-page
 * sniffing, ConfigFetcher resolution, or the URL as listed) and ends in startPlayback. Downloads
 * go through VideoDownloadManager, one episode from the popup or all of them on a worker thread.
 */
package com.belnofen.video.ui.v1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.model.Episode;
import com.dueeeke.videocontroller.listener.OnEpisodeClickListener;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.SecondsView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.util.ProgressManagerImpl;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.belnofen.sniffing.web.WebSniffer;
import com.belnofen.video.Strings;
import com.belnofen.video.app.AdConfig;
import com.belnofen.video.app.App;
import com.belnofen.video.callback.PageLoadListener;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.entity.PlayerData;
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.network.ConfigFetcher;
import com.belnofen.video.pool.VersionUtils;
import com.belnofen.video.util.UrlSigner;
import com.belnofen.video.util2.ClipboardHelper;
import com.belnofen.video.util2.PlayerFactoryHelper;
import com.belnofen.video.util2.ShareHelper;
import com.belnofen.video.util2.StatusBarUtil;
import com.belnofen.video.search.model.OkModel;
import com.belnofen.video.ui.v1.adapter.EpisodeAdapter;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.ui.v1.popup.CastScreenPopup;
import com.belnofen.video.ui.v1.popup.ParsingPopup;
import com.belnofen.video.ui.v1.popup.VideoEpisodePopup;
import com.belnofen.video.ui.v1.popup.VideoInfoPopup;
import com.belnofen.video.ui.v1.popup.VideoSelectDownloadPopup;
import com.belnofen.video.ui.v2.popup.AdPopup;
import com.belnofen.video.webview.WebPageLoader;

import java.util.HashMap;

import org.litepal.LitePal;

/**
 * 视频播放界面
 */
public class PlayerActivity<T extends VideoView> extends BaseActivity {

    private static String tag= Strings.decrypt("");

    /**
     * The VideoView found in initPlayer. It stays null until then, which is why onPause, onResume,
     * onDestroy and onBackPressed check it for null.
     */
    private T player;
    private TitleView titleView;
    /**
     * Static and set only by start. getPlayerData() is the episode list that every list, popup and
     * download loop indexes by position. A later start call replaces it for any instance still
     * alive.
     */
    private static DetailEntity detailEntity;
    /**
     * After the first showEpisodePopup call this points to the same object as episodePopup, so
     * later calls skip the builder and just show it again.
     */
    private BasePopupView episodePopupView;
    private VideoEpisodePopup episodePopup;
    private EpisodeAdapter episodeAdapter;
    /**
     * Zero-based index of the episode last chosen through playEpisode. Its default of 0 matches
     * the first episode that onCreate plays, and it seeds the selection in both popups.
     */
    private int currentEpisode;
    private TextView titleText,collectText;
    private ImageView collectImage;
    /**
     * Set by start. It is put in front of every episode name to build the player title and the
     * download task name, so downloadEpisode and the stored-task check in showDownloadPopup build
     * their names the same way.
     */
    private static String sourcePrefix= "";
    /**
     * Built by buildPlayerData in start. It decides the play route (isParse, source id 2001), and
     * its title, link and source id are the query arguments for the collection and history rows.
     */
    private static PlayerData playerData;
    private CastScreenPopup castScreenPopup;

    private BasePopupView downloadPopupView;
    private VideoSelectDownloadPopup downloadPopup;

    /**
     * Loaded into the thumbnail of the prepare view in initPlayer.
     */
    private String coverUrl = Strings.decrypt("");
    /**
     * Together with isParsing, this gates the parse callbacks. Only a result whose page URL equals
     * the URL last passed to parseAndPlay, while parsing has not been cancelled by back press,
     * reaches the caller.
     */
    private String currentSourceUrl = "";
    private boolean isParsing = false;

    /**
     * Casting needs a URL already set on the player and a bound SDK. Each call builds a fresh
     * CastScreenPopup with the current URL, so a cast started after switching episodes uses the
     * new stream.
     */
    private void showCastScreen() {
        if (TextUtils.isEmpty(player.getUrl())) {
            showToast(Strings.decrypt(""));
            return;
        }
        
        if (App.isSdkBound()) {
            castScreenPopup = new CastScreenPopup(this);
            castScreenPopup.setPlayerUrl(player.getUrl());
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.asCustom(castScreenPopup);
            castScreenPopup.show();
        } else {
            showToast(Strings.decrypt(""));
        }
    }

    /**
     * Posts a single delayed check on the main looper. 10000 ms after onCreate, it opens the QR
     * code screen when AppConfig.latestVersionCode differs from the installed version code.
     */
    private void scheduleQrCodePrompt() {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.latestVersionCode != VersionUtils.getVersionCode(context)) {
                    startActivity(new Intent(PlayerActivity.this, WechatQRCodeActivity.class));
                }
            }
        }, 10000);
    }

    /**
     * Writes playerData as a collection row and returns whether the save succeeded. It returns
     * false when playerData is null or any step throws.
     */
    private boolean saveCollection() {
        try {
            if (playerData != null){
                // Resetting the LitePal row id to 0 makes save() insert a new row instead of
                // updating the row this same object was saved to earlier, for example by
                // recordPlayHistory.
                playerData.assignBaseObjId(0);
                // The id is the SearchResultEntity row count plus one. For example, 7 stored
                // search results give id 8.
                playerData.setId(LitePal.count(SearchResultEntity.class) + 1);
                playerData.setUse(Strings.decrypt(""));
                playerData.setTime(System.currentTimeMillis());
                return playerData.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the PlayerData rows that the where clause selects with this item's title, link and
     * source id, and reports true when at least one row was removed. playerData must not be null,
     * because its getters run before LitePal is called.
     */
    private boolean removeCollection() {
        // The source id is concatenated with an empty string because LitePal condition arguments
        // are strings.
        int rowsDeleted = LitePal.deleteAll(PlayerData.class, Strings.decrypt(""), Strings.decrypt(""), playerData.getTitle(), playerData.getLink(), playerData.getSourceId() + "");
        if (rowsDeleted != 0){
            Strings.decrypt("");
        }else {
            Strings.decrypt("");
        }
        return rowsDeleted != 0;
    }

    /**
     * Runs the same delete as removeCollection. startPlayback calls it on a worker thread before
     * it writes a fresh history row.
     */
    private boolean removeCollectionSilently() {
        int rowsDeleted = LitePal.deleteAll(PlayerData.class, Strings.decrypt(""), Strings.decrypt(""), playerData.getTitle(), playerData.getLink(), playerData.getSourceId() + "");
        if (rowsDeleted != 0){
            String message = Strings.decrypt("")+ rowsDeleted;
        }else {
            Strings.decrypt("");
        }
        return rowsDeleted != 0;
    }
    /**
     * Resolves a page URL through ConfigFetcher while a loading popup is shown. Both outcomes are
     * moved to the UI thread with runOnUiThread, because the popup and, through the callback, the
     * player must be touched there.
     */
    private void resolveSource(String url, SourceCallback callback) {
        LoadingPopupView popup = new XPopup.Builder(this).asLoading(Strings.decrypt(""));
        popup.show();
        
        ConfigFetcher.fetchUrl(url, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onMatch(String platformname, String platformhtml) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                        // On a match, the platform name and HTML are turned into the playable URL
                        // by UrlSigner.signUrlPath before the callback gets it.
                        String resolvedUrl = UrlSigner.signUrlPath(platformname, platformhtml);
                        callback.onSuccess(resolvedUrl);
                    }
                });
            }
            
            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                        callback.onError(error);
                    }
                });
            }
            
            @Override
            public void onNextLine() {
                
            }
        });
    }
    /**
     * Static so that start can call it before the activity exists. It copies title, image, link,
     * site, source id and parse flag from either a SearchResultEntity or an OkModel. It stores the
     * simple class name in object, saves the source entity and keeps a reference to it. Any other
     * ISearchResult type yields a PlayerData with only its default values.
     */
    public static PlayerData buildPlayerData(ISearchResult searchResult) {
        PlayerData playerData = new PlayerData();
        if (searchResult instanceof SearchResultEntity){
            Strings.decrypt("");
            SearchResultEntity searchresultEntity = (SearchResultEntity) searchResult;
            playerData.setTitle(searchresultEntity.getRealTitle());
            playerData.setImage(searchresultEntity.getImage());
            playerData.setLink(searchresultEntity.getLink());
            playerData.setSite(searchresultEntity.getSource());
            playerData.setSourceId(searchresultEntity.getSourceId());
            playerData.setParse(searchresultEntity.isParse());
            playerData.setObject(SearchResultEntity.class.getSimpleName());
            // The source entity is persisted here. The save result only goes into a local string.
            boolean result = searchresultEntity.save();
            String message = Strings.decrypt("")+result;
            playerData.setSearchResultEntity(searchresultEntity);
        }else if (searchResult instanceof OkModel){
            Strings.decrypt("");
            OkModel okModel = (OkModel) searchResult;
            playerData.setTitle(okModel.getTitle());
            playerData.setImage(okModel.getImage());
            playerData.setLink(okModel.getHref());
            playerData.setSite(okModel.getSiteName());
            playerData.setSourceId(okModel.getSourceId());
            playerData.setParse(okModel.isParse());
            playerData.setObject(OkModel.class.getSimpleName());
            boolean result = okModel.save();
            String message = Strings.decrypt("")+result;
            playerData.setOkModel(okModel);
        }
        return playerData;
    }
    /**
     * Counts the PlayerData rows the where clause selects with this item's title, link and source
     * id. Any exception, including a null playerData, is reported as not collected.
     */
    private boolean isCollected() {
        try {
            long count = LitePal.where(Strings.decrypt(""), Strings.decrypt(""), playerData.getTitle(), playerData.getLink(), playerData.getSourceId() + "").count(PlayerData.class);
            return count > 0;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Runs the same query as isCollected. startPlayback uses it on a worker thread to decide
     * whether removeCollectionSilently should run first.
     */
    private boolean isCollectedInDb() {
        try {
            long count = LitePal.where(Strings.decrypt(""), Strings.decrypt(""), playerData.getTitle(), playerData.getLink(), playerData.getSourceId() + "").count(PlayerData.class);
            return count > 0;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Inserts playerData again as a new row stamped with the current time, the same way
     * saveCollection does. A null playerData, a failed save or an exception only produces a
     * discarded string, so the caller never learns the outcome.
     */
    private void recordPlayHistory() {
        try {
            if (playerData != null) {
                playerData.assignBaseObjId(0);
                playerData.setId(LitePal.count(SearchResultEntity.class) + 1);
                playerData.setUse(Strings.decrypt(""));
                playerData.setTime(System.currentTimeMillis());
                boolean result = playerData.save();
                if (result) {
                    Strings.decrypt("");
                } else {
                    Strings.decrypt("");
                }
            } else {
                Strings.decrypt("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Strings.decrypt("");
        }
    }

    /**
     * Shows the ad image only when AdConfig.adEnabled is set. The image gets corners rounded by 10
     * dp converted to pixels, and a tap opens an AdPopup. Otherwise the view is set to GONE so it
     * takes no layout space.
     */
    private void loadAd(){
        ImageView adImg = findViewById(R.id.adImg);
        if (AdConfig.adEnabled) {
            adImg.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(AdConfig.imageUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10f))))
                    .into(adImg);
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XPopup.Builder builder = new XPopup.Builder(PlayerActivity.this);
                    BasePopupView popupView = new AdPopup(PlayerActivity.this);
                    builder.asCustom(popupView);
                    popupView.show();
                }
            });
        } else {
            adImg.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the player controller from its components, then attaches the controller, a
     * ProgressManagerImpl and stateListener to the VideoView. It finishes with initEpisodeList,
     * which needs titleView to be set already.
     */
    private void initPlayer() {
        player = findViewById(R.id.player);

        StandardVideoController controller = new StandardVideoController(this);
        // Turns off the controller's orientation handling, so the device sensor does not rotate
        // into fullscreen.
        controller.setEnableOrientation(false);
        PrepareView prepareView = new PrepareView(this);
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        Glide.with(this).load(coverUrl).into(thumb);
        controller.addControlComponent(prepareView);
        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new SecondsView(this));
        titleView = new TitleView(this);
        // The cast button lives inside TitleView, so it is wired here to the same showCastScreen
        // used by the cast button on the page.
        ImageView castImageView = titleView.findViewById(R.id.iv_cast);
        castImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCastScreen();
            }
        });
        
        titleView.setShowCast(true);
        titleView.setShowEpisode(true);
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new GestureView(this));
        // Turns off gesture seeking while leaving the other gestures on, and setEnableInNormal
        // lets GestureView react outside fullscreen as well.
        controller.setCanChangePosition(false);
        controller.setEnableInNormal(true);
        player.setVideoController(controller);
        player.setProgressManager(new ProgressManagerImpl());
        player.addOnStateChangeListener(stateListener);
        initEpisodeList();
    }

    /**
     * 使用内置浏览器解析播放地址
     *
     * @param url      视频页面地址
     * @param callback 解析结果回调
     */
    private void parseAndPlay(String url, ParseCallback callback) {
        // The gating state is set before the page loads, so the listener callbacks for this URL
        // pass the checks in onVideoFound and onLoadError.
        currentSourceUrl = url;
        isParsing = true;

        // 创建等待弹窗
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.autoOpenSoftInput(false);
        builder.hasShadowBg(true);
        builder.dismissOnBackPressed(true);
        builder.moveUpToKeyboard(false);
        // A back press on the parsing popup cancels the parse. It clears isParsing so late results
        // for this URL are dropped, and it stops the WebSniffer singleton. Returning false leaves
        // the popup's own back handling, enabled by dismissOnBackPressed, in place.
        builder.setPopupCallback(new XPopupCallback() {
            @Override
            public boolean onBackPressed(BasePopupView popupView) {
                Strings.decrypt("");
                String message = Strings.decrypt("")+url;
                isParsing = false;
                WebSniffer.getInstance().stop();
                return false;
            }

            @Override
            public void onCreated(BasePopupView popupView) {

            }

            @Override
            public void onShow(BasePopupView popupView) {

            }

            @Override
            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

            }

            @Override
            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

            }

            @Override
            public void beforeShow(BasePopupView popupView) {

            }

            @Override
            public void beforeDismiss(BasePopupView popupView) {

            }

            @Override
            public void onDismiss(BasePopupView popupView) {

            }
        });
        BasePopupView popupView = new ParsingPopup(this);
        builder.asCustom(popupView);

        HashMap<String, String> whitelist = new HashMap<>();
        whitelist.put(Strings.decrypt(""), Strings.decrypt(""));

        WebPageLoader webPageLoader = new WebPageLoader();
        // The loader reports page events. A page start pauses playback and shows the parsing
        // popup, while a found video, an error or a finished page dismisses it. Inside these
        // callbacks, url is the listener's parameter, which shadows the method's url.
        webPageLoader.init(this, new PageLoadListener() {
            @Override
            public void onLoadError(View view, String url, int errorCode) {
                Strings.decrypt("");
                String message = Strings.decrypt("")+url;
                if (popupView != null) {
                    if (popupView.isShow()) {
                        popupView.dismiss();
                    }
                }
                // An error is passed on only for the page last requested while parsing is active.
                // For example, if episode B is requested before A's page fails, A's error is
                // ignored because currentSourceUrl now holds B's page.
                if (currentSourceUrl.equals(url) && isParsing) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onPageStarted(View view, String url) {
                Strings.decrypt("");
                String message = Strings.decrypt("")+url;
                if (player.isPlaying()) {
                    player.pause();
                }
                // This runs on every page start the loader reports, so a page that starts several
                // loads shows the popup each time.
                popupView.show();
            }

            @Override
            public void onVideoFound(View view, String url, String resourceUrl) {
                Strings.decrypt("");
                String message = Strings.decrypt("")+url+Strings.decrypt("")+resourceUrl;

                Strings.decrypt("");
                String state = Strings.decrypt("")+currentSourceUrl+" "+isParsing;
                if (popupView != null) {
                    if (popupView.isShow()) {
                        popupView.dismiss();
                    }
                }

                // isParsing is not cleared on success, so a later onVideoFound for the same page
                // URL calls onSuccess again.
                if (currentSourceUrl.equals(url) && isParsing) {
                    callback.onSuccess(resourceUrl);
                }
            }
            // A finished page only closes the popup. When no video was found, no callback fires
            // from here.
            @Override
            public void onPageFinished(View view, String url) {
                Strings.decrypt("");
                String message = Strings.decrypt("")+url;
                if (popupView != null) {
                    if (popupView.isShow()) {
                        popupView.dismiss();
                    }
                }
            }
        });

        // The loader is told to skip page images before loading starts.
        webPageLoader.setBlockImages(true);
        webPageLoader.loadUrl(url);
    }

    /**
     * Chooses the play route from playerData. isParse takes priority and sniffs the page, then
     * source id 2001 is resolved through ConfigFetcher, and anything else plays the URL as listed.
     * For example, isParse false with source id 2001 goes to resolveSource. Any failure only shows
     * a toast and leaves the current playback unchanged.
     */
    private void playWithParse(String title, String url) {
        if (playerData.isParse()) {
            parseAndPlay(url, new ParseCallback() {
                @Override
                public void onSuccess(String playUrl) {
                    startPlayback(title, playUrl);
                }

                @Override
                public void onError(int errorCode) {
                    showToast(Strings.decrypt(""));
                }
            });
        } else if (playerData.getSourceId() == 2001) {
            resolveSource(url, new SourceCallback() {
                @Override
                public void onSuccess(String playUrl) {
                    startPlayback(title, playUrl);
                }
                
                @Override
                public void onError(String error) {
                    showToast(Strings.decrypt(""));
                }
            });
        } else {
            startPlayback(title, url);
        }
    }

    /**
     * The popup and its builder callback are created only once. onCreated wires item clicks to
     * playEpisode and fills the adapter. Later selection changes reach it through playEpisode,
     * which updates it only while it is shown.
     */
    private void showEpisodePopup(){
        if (episodePopup == null) {
            episodePopup = new VideoEpisodePopup(this);
        }

        if (episodePopupView == null) {
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.setPopupCallback(new XPopupCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    // The adapter is only reachable once the popup content exists, which is why
                    // listener, selection and data are set in onCreated rather than right after
                    // construction.
                    episodePopup.getAdapter().setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            playEpisode(episodePopup.getAdapter().getData().get(position),position);
                        }
                    });
                    
                    episodePopup.getAdapter().setSelectedPosition(currentEpisode);
                    if (detailEntity != null) {
                        if (episodePopup.getAdapter() != null) {
                            episodePopup.getAdapter().addData(detailEntity.getPlayerData());
                            episodePopup.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public boolean onBackPressed(BasePopupView popupView) {
                    return false;
                }

                @Override
                public void onShow(BasePopupView popupView) {

                }

                @Override
                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                }

                @Override
                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                }

                @Override
                public void beforeShow(BasePopupView popupView) {

                }

                @Override
                public void beforeDismiss(BasePopupView popupView) {

                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }

            });
            builder.dismissOnBackPressed(true);
            builder.autoDismiss(true);
            builder.asCustom(episodePopup);
            // Keeping the popup as episodePopupView makes every later call skip the builder and
            // show the same instance again.
            episodePopupView = episodePopup;
        }
        episodePopupView.show();
    }

    /**
     * Shows the per-episode download list. It also decides whether a download-all action is
     * offered and wires that action to a DownloadTask.
     */
    private void showDownloadPopup() {
        if (downloadPopup == null) {
            downloadPopup = new VideoSelectDownloadPopup(this);
        }
        // Download-all is offered only for sources played as listed. DownloadTask passes each
        // episode URL straight to downloadEpisode without parsing or resolving it.
        downloadPopup.setShowAll(!playerData.isParse() && playerData.getSourceId() != 2001);
        // The listener is replaced on every call. Each press creates its own ProgressDialog and
        // DownloadTask, and closing that dialog, including its own dismiss at the end of the task,
        // sets the task's cancelled flag.
        downloadPopup.setOnDownloadAll(new VideoSelectDownloadPopup.DownloadAllListener() {
            @Override
            public void onDownloadAll() {
                Strings.decrypt("");
                ProgressDialog progressDialog = new ProgressDialog(PlayerActivity.this);
                DownloadTask downloadTask = new DownloadTask(progressDialog);
                progressDialog.setMessage(Strings.decrypt(""));
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (downloadTask != null) {
                            try {
                                Strings.decrypt("");
                                Strings.decrypt("");
                                downloadTask.setCancelled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                progressDialog.show();
                // Runs on a separate thread because the task sleeps 1000 ms after starting each
                // episode.
                new Thread(downloadTask).start();
            }
        });
        
        if (downloadPopupView == null) {
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.setPopupCallback(new XPopupCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    downloadPopup.getAdapter().setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // An episode already marked downloaded only shows a toast. Otherwise
                            // the URL goes through the same three routes as playWithParse before
                            // downloadEpisode starts it. The parse route also shows the parsing
                            // popup and pauses playback while the page loads.
                            if (detailEntity.getPlayerData().get(position).isDownloaded()) {
                                showToast(Strings.decrypt(""));
                            } else {
                                try {
                                    if (playerData.isParse()) {
                                        parseAndPlay(detailEntity.getPlayerData().get(position).getUrl(), new ParseCallback() {
                                            @Override
                                            public void onSuccess(String playurl) {
                                                String episodeName = sourcePrefix + Strings.decrypt("") + detailEntity.getPlayerData().get(position).getName();
                                                downloadEpisode(episodeName, playurl, position);
                                                showToast(Strings.decrypt(""));
                                            }

                                            @Override
                                            public void onError(int errorCode) {
                                                showToast(Strings.decrypt(""));
                                            }
                                        });
                                    } else if (playerData.getSourceId() == 2001) {
                                        resolveSource(detailEntity.getPlayerData().get(position).getUrl(), new SourceCallback() {
                                            @Override
                                            public void onSuccess(String playurl) {
                                                String episodeName = sourcePrefix + Strings.decrypt("") + detailEntity.getPlayerData().get(position).getName();
                                                downloadEpisode(episodeName, playurl, position);
                                                showToast(Strings.decrypt(""));
                                            }
                                            
                                            @Override
                                            public void onError(String error) {
                                                showToast(Strings.decrypt(""));
                                            }
                                        });
                                    } else {
                                        String episodeName = sourcePrefix + Strings.decrypt("") + detailEntity.getPlayerData().get(position).getName();
                                        downloadEpisode(episodeName, detailEntity.getPlayerData().get(position).getUrl(), position);
                                        showToast(Strings.decrypt(""));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    
                    downloadPopup.getAdapter().setSelectedPosition(currentEpisode);
                    
                    if (detailEntity != null) {
                        // Download states are read on a worker thread. Each episode is checked
                        // against the download manager's task store with a VideoTaskItem built
                        // from its URL and the same prefixed name downloadEpisode uses, and the
                        // list is added to the adapter on the UI thread once all are marked.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int index = 0; index < detailEntity.getPlayerData().size(); index++) {
                                    Episode episodeItem = detailEntity.getPlayerData().get(index);
                                    boolean downloaded = false;
                                    try {
                                        VideoTaskItem downloadInfo = new VideoTaskItem(detailEntity.getPlayerData().get(index).getUrl(), sourcePrefix + Strings.decrypt("") + detailEntity.getPlayerData().get(index).getName());
                                        downloaded = VideoDownloadManager.getInstance().getTaskStore().isTaskStored(downloadInfo);
                                        Strings.decrypt("");
                                        String message = downloadInfo.getTitle()+Strings.decrypt("")+downloaded;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // downloaded stays false when the lookup throws, so a failed
                                    // check shows the episode as not yet downloaded.
                                    episodeItem.setDownloaded(downloaded);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (downloadPopup.getAdapter() != null) {
                                            downloadPopup.getAdapter().addData(detailEntity.getPlayerData());
                                            downloadPopup.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }

                @Override
                public boolean onBackPressed(BasePopupView popupView) {
                    return false;
                }

                @Override
                public void onShow(BasePopupView popupView) {

                }

                @Override
                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                }

                @Override
                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                }

                @Override
                public void beforeShow(BasePopupView popupView) {

                }

                @Override
                public void beforeDismiss(BasePopupView popupView) {

                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }

            });
            builder.dismissOnBackPressed(true);
            builder.autoDismiss(true);
            builder.asCustom(downloadPopup);
            downloadPopupView = downloadPopup;
        }
        downloadPopupView.show();
    }

    /**
     * Result of parseAndPlay. onSuccess gets the video resource URL sniffed from the page, and
     * onError gets the loader's error code.
     */
    public interface ParseCallback {
        void onSuccess(String playUrl);
        void onError(int errorCode);
    }
    
    /**
     * Result of resolveSource. Both methods are called on the UI thread.
     */
    public interface SourceCallback {
        void onSuccess(String playUrl);
        void onError(String error);
    }

    /**
     * Starts a download for each episode in list order, updates the dialog text with the episode
     * name, and waits 1000 ms before the next one. For example, 12 episodes take at least 12
     * seconds.
     */
    private class DownloadTask implements Runnable {
        /**
         * volatile because the dialog's dismiss listener sets it on the UI thread while run reads
         * it on the worker thread. It is checked before each episode.
         */
        private volatile boolean cancelled = false;
        private ProgressDialog progressDialog;
        public DownloadTask(ProgressDialog dialog) {
            this.progressDialog = dialog;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void run() {
            Strings.decrypt("");
            while(!cancelled) {
                // Locking on the class object means that two tasks started from separate presses
                // run one after the other, not side by side.
                synchronized (DownloadTask.class) {
                    try {
                        for (int num = 0; num < detailEntity.getPlayerData().size() && !cancelled; num++) {
                            String episodeName = sourcePrefix + Strings.decrypt("") + detailEntity.getPlayerData().get(num).getName();
                            
                            downloadEpisode(episodeName, detailEntity.getPlayerData().get(num).getUrl(), num);
                            
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.setMessage(Strings.decrypt("") + episodeName);
                                    }
                                }
                            });
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        
                        // Only a run that was not cancelled closes the dialog and shows a toast.
                        // That dismiss also fires the dismiss listener, which sets cancelled after
                        // the loop has ended.
                        if (!cancelled) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    showToast(Strings.decrypt(""));
                                }
                            });
                        }
                        // The outer loop ends here after one full pass. It repeats only when an
                        // exception skips this break, and the retry then starts again from the
                        // first episode.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * All the data the activity needs passes through static fields, because the intent carries no
     * extras and onCreate reads these fields instead. buildPlayerData also saves the search result
     * to the database at this point.
     */
    public static void start(Context context, String prefix, ISearchResult searchResultEntity, DetailEntity details) {
        sourcePrefix = prefix;
        playerData = buildPlayerData(searchResultEntity);
        detailEntity = details;
        
        Intent intent = new Intent(context, PlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * On a worker thread, this removes the rows that match this item, waits 500 ms and inserts a
     * fresh row stamped with the current time. On the calling thread, it releases the previous
     * stream, sets both titles and starts the new URL with one request header.
     */
    private void startPlayback(String title, String playUrl) {
        Strings.decrypt("");
        String message = Strings.decrypt("")+title+Strings.decrypt("")+playUrl;
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isCollectedInDb()) {
                    removeCollectionSilently();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                recordPlayHistory();
            }
        }).start();
        
        HashMap<String, String> headers = new HashMap<>();
        // The header value is read from a JVM system property, so it is null when that property is
        // not set.
        headers.put(Strings.decrypt(""), System.getProperties().getProperty(Strings.decrypt("")));
        // Releasing first stops the previous stream before the new URL is set on the same
        // VideoView.
        player.release();
        titleView.setTitle(title);
        titleText.setText(title);
        player.setUrl(playUrl, headers);
        player.start();
    }

    /**
     * Starts the download and marks the episode as downloaded right away, without waiting for it
     * to finish. The row refresh is posted to the UI thread because DownloadTask calls this from a
     * worker thread. position indexes the detailEntity episode list.
     */
    private void downloadEpisode(String episodeName, String playUrl, int position) {
        VideoTaskItem downloadInfo = new VideoTaskItem(playUrl, episodeName);
        VideoDownloadManager.getInstance().startDownload(downloadInfo);
        Strings.decrypt("");
        String message = Strings.decrypt("")+downloadInfo.getTitle()+" "+playUrl;
        
        detailEntity.getPlayerData().get(position).setDownloaded(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadPopup.getAdapter() != null) {
                    downloadPopup.getAdapter().notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Sets a black status bar and clears the light status bar flag, so the status bar icons are
     * drawn light on the dark bar.
     */
    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, Color.BLACK, 0);
        StatusBarUtil.clearLightStatusBar(this);
    }

    /**
     * Fills the horizontal episode strip and the title bar's episode list from detailEntity. Both
     * click paths go to playEpisode. Selection starts at 0, matching the episode onCreate plays. A
     * null detailEntity that reaches setEpisodes throws, and initViews catches that by finishing
     * the activity.
     */
    public void initEpisodeList(){
        RecyclerView recyclerView = findViewById(R.id.recycler_episode_linear);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeAdapter = new EpisodeAdapter(R.layout.item_episode_linear);
        episodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                playEpisode(episodeAdapter.getData().get(position), position);
            }
        });
        
        episodeAdapter.setSelectedPosition(0);
        
        if (detailEntity != null) {
            episodeAdapter.addData(detailEntity.getPlayerData());
            episodeAdapter.notifyDataSetChanged();
        }
        
        recyclerView.setAdapter(episodeAdapter);
        
        if (titleView != null) {
            titleView.setEpisodes(detailEntity.getPlayerData(), 1, new OnEpisodeClickListener() {
                @Override
                public void onEpisodeClick(Episode episode, int position) {
                    playEpisode(episode, position);
                }
            });
        }
    }

    /**
     * Binds the page controls and ends with initPlayer. Any exception thrown in here finishes the
     * activity, and because detailEntity.getImage() runs before the null check below, a missing
     * detailEntity ends the screen.
     */
    public void initViews(){
        try {
            String message = Strings.decrypt("")+(playerData==null);
            collectImage = findViewById(R.id.collect_image);
            collectText = findViewById(R.id.collect_text);
            // The initial favourite label and icon come from a database count run on the main
            // thread.
            if (isCollected()){
                collectText.setText(Strings.decrypt(""));
                collectImage.setImageDrawable(getDrawable(R.drawable.ic_collection_play_focuse));
            }else {
                collectText.setText(Strings.decrypt(""));
                collectImage.setImageDrawable(getDrawable(R.drawable.ic_collection_play));
            }
            findViewById(R.id.copy_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(player.getUrl())) {
                        showToast(Strings.decrypt(""));
                    }else {
                        ClipboardHelper.copyText(PlayerActivity.this, player.getUrl());
                        showToast(Strings.decrypt(""));
                    }
                }
            });
            findViewById(R.id.cast_scrennt_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCastScreen();
                }
            });
            findViewById(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the favourite state from a fresh database check. The label and icon
                    // change only when the delete or save reports success, and otherwise a failure
                    // toast is shown.
                    if (isCollected()){
                        if (removeCollection()){
                            showToast(Strings.decrypt(""));
                            collectText.setText(Strings.decrypt(""));
                            collectImage.setImageDrawable(getDrawable(R.drawable.ic_collection_play));
                        }else {
                            showToast(Strings.decrypt(""));
                        }
                    }else {
                        if (saveCollection()){
                            showToast(Strings.decrypt(""));
                            collectText.setText(Strings.decrypt(""));
                            collectImage.setImageDrawable(getDrawable(R.drawable.ic_collection_play_focuse));
                        }else {
                            showToast(Strings.decrypt(""));
                        }
                    }
                }
            });
            findViewById(R.id.download_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDownloadPopup();
                }
            });
            // Opens the player chooser. Selecting a key shows a toast and closes this screen,
            // while cancelling only shows a toast.
            findViewById(R.id.switch_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerFactoryHelper.showPlayerChooser(PlayerActivity.this, new PlayerFactoryHelper.ChoiceListener() {
                        @Override
                        public void onSelect(String key) {
                            showToast(Strings.decrypt("") + key + Strings.decrypt(""));
                            finish();
                        }
                        
                        @Override
                        public void onCancel() {
                            showToast(Strings.decrypt(""));
                        }
                    });
                }
            });
            findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareHelper.share(PlayerActivity.this, AppConfig.shareText, "");
                }
            });
            ImageView imageView = findViewById(R.id.image);
            Glide.with(this).load(detailEntity.getImage())
                    .placeholder(R.drawable.load_img)
                    .error(R.drawable.load_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(5f))))
                    .into(imageView);
            titleText = findViewById(R.id.title);
            if (detailEntity != null) {
                // The title starts with the first episode's name, the same one onCreate plays.
                titleText.setText(sourcePrefix + Strings.decrypt("") + detailEntity.getPlayerData().get(0).getName());
            }

            View infoLayout = findViewById(R.id.info_layout);
            // The info section is hidden when the text is empty or equals the decrypted value.
            if (TextUtils.isEmpty(detailEntity.getInfo()) || detailEntity.getInfo().equals(Strings.decrypt(""))) {
                infoLayout.setVisibility(View.GONE);
            }else {
                infoLayout.setVisibility(View.VISIBLE);
            }
            TextView info = findViewById(R.id.info);
            info.setText(detailEntity.getInfo());
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XPopup.Builder builder = new XPopup.Builder(PlayerActivity.this);
                    builder.dismissOnBackPressed(true);
                    builder.moveUpToKeyboard(false);
                    // The popup shows the text currently in the info view.
                    BasePopupView popupView = new VideoInfoPopup(PlayerActivity.this, info.getText().toString());
                    builder.asCustom(popupView);
                    popupView.show();
                }
            });

            findViewById(R.id.unfold_episode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEpisodePopup();
                }
            });

            initPlayer();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Updates the selection in the strip, and in the episode popup only while it is shown, before
     * playing. The title bar number is one-based, so position 0 shows as 1.
     */
    public void playEpisode(Episode episodeItem, int position) {
        currentEpisode = position;
        
        episodeAdapter.setSelectedPosition(position);
        episodeAdapter.notifyDataSetChanged();
        
        if (episodePopupView != null && episodePopupView.isShow() && episodePopup.getAdapter() != null) {
            episodePopup.getAdapter().setSelectedPosition(position);
            episodePopup.getAdapter().notifyDataSetChanged();
        }
        
        titleView.setPlayNum(position+1);
        
        String title = sourcePrefix + Strings.decrypt("") + episodeItem.getName();
        playWithParse(title, episodeItem.getUrl());
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave fullscreen. The activity goes back
        // only when the player is absent or does not consume the press.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * initViews must run before the first play, because startPlayback uses player, titleView and
     * titleText, which are created there. The first episode plays only when the list is not empty.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        
        initViews();
        loadAd();

        if (detailEntity != null) {
            if (detailEntity.getPlayerData().size() != 0) {
                String title = sourcePrefix + Strings.decrypt("") + detailEntity.getPlayerData().get(0).getName();
                playWithParse(title, detailEntity.getPlayerData().get(0).getUrl());
            }
        }

        scheduleQrCodePrompt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
        // Stops the WebSniffer singleton, so a page still being parsed does not keep running after
        // the screen is gone.
        WebSniffer.getInstance().stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.resume();
    }

    /**
     * This field initializer runs when the activity is constructed, before initPlayer registers
     * the listener. When playback starts, it passes the two entries of getVideoSize to L.d.
     */
    private VideoView.OnStateChangeListener stateListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            if (playState == VideoView.STATE_PLAYING) {
                int[] videoSize = player.getVideoSize();
                L.d(Strings.decrypt("") + videoSize[0]);
                L.d(Strings.decrypt("") + videoSize[1]);
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    };
}
