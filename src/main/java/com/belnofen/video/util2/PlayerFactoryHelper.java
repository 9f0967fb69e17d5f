/*
 * Lets the user pick the video player engine and opens the player screen for a search result. The
 * current engine is read and replaced by reflection on a field of the shared VideoViewConfig.
 * getFactoryName maps that engine's class to a label, which showPlayerChooser uses to mark the
 * current choice. openPlayer shows a loading popup, fetches details through SearchManager or an
 * HTTP page request depending on the result type, and then starts PlayerActivity; requestId and
 * loadingFlags together track whether the latest request is still wanted. openPlayerFromData
 * reloads a saved result from the LitePal database and hands it to openPlayer.
 */
package com.belnofen.video.util2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videocontroller.model.Episode;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.PlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.DetailCallback;
import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.entity.PlayerData;
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.network.SearchManager;
import com.belnofen.video.search.model.OkModel;
import com.belnofen.video.ui.v1.activity.PlayerActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.litepal.LitePal;

public class PlayerFactoryHelper {

    /**
     * Maps a request number to true while that request is loading, and to false once it finishes
     * or is cancelled.
     */
    static HashMap<Integer, Boolean> loadingFlags = new HashMap<>();
    /**
     * Increases by one for each accepted openPlayer call; callbacks read the current value when
     * they run, so they always refer to the newest request.
     */
    static int requestId = 0;
    static String label = Strings.decrypt("");

    // Reads the player factory held by the VideoViewConfig through reflection.
    public static Object getConfiguredFactory() {
        // Returns null when the field cannot be found or read, and getFactoryName then maps that
        // to its fallback label.
        VideoViewConfig config = VideoViewManager.getConfig();
        Field f = null;
        try {
            f = config.getClass().getDeclaredField(Strings.decrypt(""));
            f.setAccessible(true);
            return f.get(config);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFactoryName() {
        Object factory = getConfiguredFactory();
        // Checks the three known factory types in turn; a null or any other type gets the last,
        // fallback label.
        return  factory instanceof ExoMediaPlayerFactory ? Strings.decrypt("") :
                factory instanceof IjkPlayerFactory ? Strings.decrypt("") : factory instanceof AndroidMediaPlayerFactory ? Strings.decrypt("") : Strings.decrypt("");
    }

    public static void showPlayerChooser(Context ctx, ChoiceListener listener) {
        try {
            // choice holds the labels shown to the user and choiceKey the keys matched when one is
            // tapped; the two arrays pair up by index.
            String[] choice = {Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")};
            String[] choiceKey = {Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")};
            final String factoryName = PlayerFactoryHelper.getFactoryName();
            // The current engine's entry gets a suffix and becomes the preselected item; when no
            // name matches, the first item stays preselected.
            int selected = 0;
            if (factoryName.equals(Strings.decrypt(""))) {
                choice[2] += Strings.decrypt("");
                selected = 2;
            }
            if (factoryName.equals(Strings.decrypt(""))) {
                choice[1] += Strings.decrypt("");
                selected = 1;
            }
            if (factoryName.equals(Strings.decrypt(""))) {
                choice[0] += Strings.decrypt("");
                selected = 0;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(Strings.decrypt("")).setSingleChoiceItems(choice, selected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog closes before the factory is built, so every tap ends the
                    // chooser.
                    dialog.dismiss();
                    PlayerFactory playerFactory = null;
                    if (choiceKey[which].equals(Strings.decrypt(""))) {
                        playerFactory  = ExoMediaPlayerFactory.create();
                    }
                    if (choiceKey[which].equals(Strings.decrypt(""))) {
                        playerFactory = IjkPlayerFactory.create();
                    }
                    if (choiceKey[which].equals(Strings.decrypt(""))) {
                        playerFactory = AndroidMediaPlayerFactory.create();
                    }
                   // A key that matches none of the three engines leaves playerFactory null and is
                   // reported as a cancel.
                   if (playerFactory == null) {
                       listener.onCancel();
                       return;
                   }
                    VideoViewConfig config = VideoViewManager.getConfig();
                    Field f = null;
                    try {
                        // Writes the new factory into the same config field that
                        // getConfiguredFactory reads, so players created after this use the chosen
                        // engine.
                        f = config.getClass().getDeclaredField(Strings.decrypt(""));
                        f.setAccessible(true);
                        f.set(config,playerFactory);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onCancel();
                    }
                    listener.onSelect(choice[which]);
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ChoiceListener {
        void onSelect(String selected);

        void onCancel();
    }

    public static void openPlayer(final Context ctx, final ISearchResult result) {
        // While the latest request is still flagged as loading, further calls return at once, so
        // repeated taps start only one request.
        if (loadingFlags.get(requestId) != null && loadingFlags.get(requestId)) {
            return;
        }
        // The new request number is flagged as loading before the popup appears.
        PlayerFactoryHelper.requestId++;
        loadingFlags.put(requestId, true);
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(ctx);
        builder.setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                @Override
                public boolean onBackPressed(BasePopupView basePopupView){
                    // Pressing back clears the current request's flag, so a detail callback
                    // arriving later is ignored.
                    loadingFlags.put(requestId, false);
                    return false;
                }


                @Override
                public void onCreated(BasePopupView basePopupView){

                }

                @Override
                public void onShow(BasePopupView basePopupView){

                }

                @Override
                public void onDrag(BasePopupView basePopupView,int i, float v, boolean b){

                }

                @Override
                public void onKeyBoardStateChanged(BasePopupView basePopupView, int i){

                }

                @Override
                public void beforeShow(BasePopupView basePopupView){

                }

                @Override
                public void beforeDismiss(BasePopupView basePopupView){

                }

                @Override
                public void onDismiss(BasePopupView basePopupView){

                }

            });
        // The loading popup is dismissed by whichever callback first finds the request still
        // flagged as loading.
        final LoadingPopupView loading = builder.asLoading(Strings.decrypt(""));
        loading.show();
        // Details for a SearchResultEntity come from SearchManager; for an OkModel they come from
        // fetching the model's href page.
        if (result instanceof SearchResultEntity) {
            SearchManager.requestDetail((SearchResultEntity) result, new DetailCallback() {
                @Override
                public void onError(String error) {
                    // Acts only while the current request is still flagged, and clears the flag
                    // first, so a second callback or a back press cannot act on the same request
                    // again.
                    if (loadingFlags.get(requestId)) {
                        loadingFlags.put(requestId, false);
                        loading.dismiss();
                        String message = Strings.decrypt("") + error;
                        ToastUtil.showToast(Strings.decrypt(""));
                    }
                }

                @Override
                public void onLoaded(DetailEntity detailEntity) {
                    if (loadingFlags.get(requestId)) {
                        loadingFlags.put(requestId, false);
                        Strings.decrypt("");
                        loading.dismiss();
                        // An empty episode list ends with a message instead of opening the player.
                        if (detailEntity.getPlayerData().size() == 0) {
                            Strings.decrypt("");
                            Strings.decrypt("");
                            ToastUtil.showToast(Strings.decrypt(""));
                            return;
                        }
                        for (Episode item : detailEntity.getPlayerData()) {
                            Strings.decrypt("");
                            String line = Strings.decrypt("") + item.getName() + Strings.decrypt("") + item.getUrl();
                        }
                        // Opens the player with the result's title, the result itself and the
                        // loaded details.
                        PlayerActivity.start(ctx, result.getTitle(), result, detailEntity);
                    }
                }
            });
        } else if (result instanceof OkModel) {
            OkModel model = (OkModel) result;
            OkHttpUtils.get().url(model.getHref()).build().execute(new DetailPageCallback(loading, model, ctx, result));
        }
    }

    /**
     * data.getObject() names the stored type by its simple class name, and the id is then looked
     * up in the matching LitePal table; nothing happens when no row is found or the name matches
     * neither class.
     */
    public static void openPlayerFromData(final Context ctx, PlayerData data) {
        OkModel okModel = null;
        SearchResultEntity savedResult = null;
        String type = data.getObject();
        if (type.equals(SearchResultEntity.class.getSimpleName())) {
            savedResult = LitePal.where(Strings.decrypt(""), String.valueOf(data.getId())).findFirst(SearchResultEntity.class);
            // A restored SearchResultEntity gets its search entity from SearchManager, found by
            // source id, before it is opened.
            if (savedResult != null) savedResult.setSearchEntity(SearchManager.findSearch(savedResult.getSourceId()));
        }
        if (type.equals(OkModel.class.getSimpleName())) {
            okModel = LitePal.where(Strings.decrypt(""), String.valueOf(data.getId())).findFirst(OkModel.class);
        }
        if (savedResult == null && okModel == null) return;
        PlayerFactoryHelper.openPlayer(ctx, savedResult != null ? savedResult : okModel);
    }

}
