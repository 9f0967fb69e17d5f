/*
 * Shows the downloader library's tasks on two swipeable pages: one list for unfinished tasks and
 * one for completed tasks. It also has a URL box that starts new downloads and a bar for used
 * external storage. onCreate installs a global download listener, then initViews builds both
 * lists, the pager and the tab indicator, and asks the manager for the stored tasks. That callback
 * splits the tasks by completion state. Listener events go through refreshTask, which updates the
 * downloading adapter on the UI thread, and a success event moves the task to the finished list.
 */
package com.belnofen.video.ui.v1.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SDCardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.LogUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.ui.v1.adapter.ViewPagerAdapter;
import com.belnofen.video.ui.v1.adapter.VideoDownloaderAdapter;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.util2.FileSizeFormatter;
import com.belnofen.video.util2.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class VideoDownloaderActivity extends BaseActivity {

    private static String TAG = Strings.decrypt("");

    private ViewPagerAdapter pagerAdapter;

    /**
     * Two tab titles, in the same order as pageViews: index 0 is the downloading page and index 1
     * is the finished page.
     */
    private String[] tabTitles = new String[]{
            Strings.decrypt(""),
            Strings.decrypt("")
    };

    /**
     * Arrays.asList returns a fixed-size view backed by tabTitles, and the navigator's getCount
     * reads its size, so there are exactly two tabs.
     */
    private List<String> tabTitleList = Arrays.asList(tabTitles);

    private ViewPager viewPager;

    private TextView storageSizeView;

    private ProgressBar storageProgressBar;

    private RecyclerView downloadingRecyclerView;

    private RecyclerView finishedRecyclerView;

    /**
     * Pages in display order; initViews adds the downloading list first and the finished list
     * second, and ViewPagerAdapter receives this list.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    private VideoDownloaderAdapter downloadingAdapter;
    private VideoDownloaderAdapter finishedAdapter;

    private FragmentContainerHelper indicatorHelper;

    /**
     * Time in milliseconds of the last progress refresh. It is one field shared by every task, so
     * progress updates are throttled globally, not per task: if task A refreshes at 1500 ms, a
     * progress event for task B at 1800 ms is dropped.
     */
    private long lastRefreshTime;
    /**
     * Every state event except progress and success simply calls refreshTask, which posts a
     * replace of that task in the downloading adapter onto the UI thread.
     */
    private com.jeffmony.downloader.listener.DownloadListener downloadListener =
            new com.jeffmony.downloader.listener.DownloadListener() {
        @Override
        public void onDownloadDefault(VideoTaskItem task) {
            refreshTask(task);
        }

        @Override
        public void onDownloadError(VideoTaskItem task) {
            refreshTask(task);
        }

        @Override
        public void onDownloadPause(VideoTaskItem task) {
            refreshTask(task);
        }

        @Override
        public void onDownloadPending(VideoTaskItem task) {
            refreshTask(task);
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem task) {
            refreshTask(task);
        }

        @Override
        public void onDownloadProgress(VideoTaskItem task) {
            // An event passes only when more than 1000 ms have gone by since the last refresh.
            // lastRefreshTime starts at 0, so the first progress event always passes. Dropped
            // events are not replayed, but the next state event refreshes the row anyway.
            long now = System.currentTimeMillis();
            //时间间隔1秒
            if (now - lastRefreshTime > 1000L) {
                refreshTask(task);
                lastRefreshTime = now;
            }
        }

        @Override
        public void onDownloadStart(VideoTaskItem task) {
            refreshTask(task);
        }

        @Override
        public void onDownloadSuccess(final VideoTaskItem task) {
            // On success the task moves from the downloading list to the finished list; the index
            // lookup runs on a background thread, and the list changes are posted to the UI
            // thread.
            LogUtils.d(TAG, Strings.decrypt("") + task);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int index = findTaskIndex(task);
                    LogUtils.d(TAG, Strings.decrypt("") + index);
                    // A task not found in the downloading list (findTaskIndex returns -1) is not
                    // moved or added to the finished list.
                    if (index == -1) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadingAdapter.getData().remove(index);
                            finishedAdapter.addData(task);

                            downloadingAdapter.notifyItemRemoved(index);
                            // addData has already appended the task, so the new row is the last
                            // one; for example, 3 finished rows become 4 and position 3 is
                            // notified.
                            finishedAdapter.notifyItemInserted(finishedAdapter.getItemCount() - 1);
                        }
                    });
                }
            }).start();

            // This refresh is posted independently of the background thread above, so it can reach
            // the UI thread before or after the move.
            refreshTask(task);
        }
    };

    /**
     * Builds the tab strip: the CommonNavigator adapter supplies one colour-changing title per
     * entry in tabTitleList and a 20 dp line indicator. Tapping a title switches the ViewPager
     * page. FragmentContainerHelper animates the indicator when the pager's listener reports a
     * selected page, so indicatorHelper must exist before the user can swipe.
     */
    private void initIndicator() {
        //初始化MagicIndicator
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        //创建CommonNavigator对象
        CommonNavigator commonNavigator = new CommonNavigator(this);
        //给CommonNavigator对象设置自定义的适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                //返回多少页
                return tabTitleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //指示器的模式
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //指示器的宽度
                indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20));
                // The line uses the same secondary colour as the selected title, so the indicator
                // and the active tab always match.
                indicator.setColors(ThemeColors.secondaryColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {

                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ThemeColors.primaryColor);
                //设置选中状态的字体颜色
                titleView.setSelectedColor(ThemeColors.secondaryColor);
                //获取标题
                titleView.setText(tabTitleList.get(position));
                //设置字体大小
                titleView.setTextSize(16);
                //设置点击事件
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击后,改变viewpager当前展示的view的位置
                        //而页面发生改变后,会自动调用ViewPager.addOnPageChangeListener()的onPageSelected方法，达到联动
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        //给MagicIndicator设置CommonNavigator
        indicator.setNavigator(commonNavigator);
        //获取装指示器的容器
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        //设置分割线
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //设置分割线为空的Drawable
        titleContainer.setDividerDrawable(new ColorDrawable() {
            // A ColorDrawable with no colour set is transparent, so nothing is drawn. LinearLayout
            // still reserves its intrinsic width between titles, which puts a 100 dp gap between
            // the two tabs.
            @Override
            public int getIntrinsicWidth() {
                return net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(VideoDownloaderActivity.this, 100);
            }
        });

        //创建指示器的联动辅助对象
        indicatorHelper = new FragmentContainerHelper(indicator);
        // Tension 2 makes the indicator slide slightly past its target and settle back; each move
        // lasts 300 ms.
        indicatorHelper.setInterpolator(new OvershootInterpolator(2));
        indicatorHelper.setDuration(300);
    }

    /**
     * Runs a background loop that posts a storage refresh to the UI thread once a second. The loop
     * checks isDestroyed only at the top of each pass, so it ends within about a second after the
     * activity is destroyed. An interrupt during the sleep is printed and the loop continues.
     */
    private void startStorageMonitor() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDestroyed()) {
                    try {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                storageSizeView.setText(Strings.decrypt("") + FileSizeFormatter.formatSize(SDCardUtils.getExternalAvailableSize()) +
                                        Strings.decrypt("") + FileSizeFormatter.formatSize(SDCardUtils.getExternalTotalSize()));
                                // Used percentage equals 100 minus the available share. For
                                // example, 16 GB free of 64 GB gives 16*100/64 = 25, so the
                                // progress is 75. Math.max(1, total) prevents division by zero
                                // when the total reads 0, and integer division truncates the free
                                // share, so the used value rounds up.
                                storageProgressBar.setProgress(100 - (int) (SDCardUtils.getExternalAvailableSize() * 100 / Math.max(1, SDCardUtils.getExternalTotalSize())));
                            }
                        });

                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Wires the URL download button and the initial storage display, then builds both lists and
     * their click handlers. Next it requests the stored task list, sets up the pager and
     * indicator, and starts the storage monitor. Everything after the storage views is inside one
     * try block, so an exception there is printed and every later step in the block is skipped.
     */
    private void initViews() {
        EditText urlInput=findViewById(R.id.url);
        findViewById(R.id.downlaod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the manager is told to start the task; the adapters are not changed here,
                // so the row depends on later download callbacks.
                VideoTaskItem downloadInfo = new VideoTaskItem(urlInput.getText().toString(),
                        Strings.decrypt(""));
                VideoDownloadManager.getInstance().startDownload(downloadInfo);
            }
        });

        //存储容量的显示
        storageSizeView = findViewById(R.id.storage_size);
        storageSizeView.setText(Strings.decrypt("") + FileSizeFormatter.formatSize(SDCardUtils.getExternalAvailableSize()) +
                Strings.decrypt("") + FileSizeFormatter.formatSize(SDCardUtils.getExternalTotalSize()));

        storageProgressBar = findViewById(R.id.storage_progress);
        storageProgressBar.setProgress(100 - (int) (SDCardUtils.getExternalAvailableSize() * 100 / Math.max(1, SDCardUtils.getExternalTotalSize())));

        try {
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //正在下载的视频显示
            downloadingRecyclerView = new RecyclerView(this);
            downloadingRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            //实例化VideoDownloaderAdapter
            downloadingAdapter = new VideoDownloaderAdapter(R.layout.item_video_downloader);
            //设置适配器
            downloadingRecyclerView.setAdapter(downloadingAdapter);
            downloadingAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Tapping an unfinished row opens a centred one-option popup that cannot be
                    // dismissed by touching outside it. Choosing the option deletes the task
                    // through the manager with the flag set to true, then removes the row.
                    final VideoTaskItem downloadInfo = downloadingAdapter.getData().get(position);
                    String message = Strings.decrypt("") + downloadInfo.getTaskState();

                    List<String> list = new ArrayList<>();
                    list.add(Strings.decrypt(""));
                    String[] strings = list.toArray(new String[list.size()]);


                    XPopup.Builder popup = new XPopup.Builder(VideoDownloaderActivity.this);
                    popup.dismissOnTouchOutside(false);
                    popup.asCenterList(Strings.decrypt(""), strings, new OnSelectListener() {
                        @Override
                        public void onSelect(int which, String text) {
                            //取消下载

                            VideoDownloadManager.getInstance().deleteVideoTask(downloadingAdapter.getData().get(position), true);

                            //移除数据
                            downloadingAdapter.getData().remove(position);
                            //刷新
                            downloadingAdapter.notifyItemRemoved(position);
                        }
                    }).show();

                }
            });

            // BaseQuickAdapter passes child clicks only for registered view ids, so without this
            // line a tap on the icon would never reach the listener below.
            downloadingAdapter.addChildClickViewIds(R.id.action_icon);
            downloadingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    final VideoTaskItem downloadInfo = downloadingAdapter.getData().get(position);
                    String message = Strings.decrypt("") + downloadInfo.getTaskState();
                    int i = view.getId();
                    // The icon acts by state: an initial task starts, a running task pauses, an
                    // interrupted task resumes, and a completed task plays its file. Any other
                    // state does nothing. Pause and resume identify the task only by its URL.
                    if (i == R.id.action_icon) {
                        //点击的是播放下载按钮

                        if (downloadInfo.isInitialTask()) {
                            //还没开始下载的，点击就开始下载
                            VideoDownloadManager.getInstance().startDownload(downloadInfo);
                        } else if (downloadInfo.isRunningTask()) {
                            //下载中
                            //暂停
                            VideoDownloadManager.getInstance().pauseDownloadTask(downloadInfo.getUrl());
                        } else if (downloadInfo.isInterruptTask()) {
                            //暂停下载的，点击就继续下载
                            VideoDownloadManager.getInstance().resumeDownload(downloadInfo.getUrl());

                        } else if (downloadInfo.isCompleted()) {
                            //下载完成，可以播放视频
                            FullScreenPlayerActivity.start(VideoDownloaderActivity.this, downloadInfo.getTitle(), downloadInfo.getFilePath());

                        }
                    }
                }
            });


            //已完成下载的显示
            finishedRecyclerView = new RecyclerView(this);
            finishedRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            //实例化VideoDownloaderAdapter
            finishedAdapter = new VideoDownloaderAdapter(R.layout.item_video_downloader);
            //设置适配器
            finishedRecyclerView.setAdapter(finishedAdapter);

            // Same delete popup as the downloading list, acting on the finished adapter and its
            // rows.
            finishedAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    final VideoTaskItem downloadInfo = finishedAdapter.getData().get(position);
                    String message = Strings.decrypt("") + downloadInfo.getTaskState();

                    List<String> list = new ArrayList<>();
                    list.add(Strings.decrypt(""));
                    String[] strings = list.toArray(new String[list.size()]);


                    XPopup.Builder popup = new XPopup.Builder(VideoDownloaderActivity.this);
                    popup.dismissOnTouchOutside(false);
                    popup.asCenterList(Strings.decrypt(""), strings, new OnSelectListener() {
                        @Override
                        public void onSelect(int which, String text) {
                            //移除下载

                            VideoDownloadManager.getInstance().deleteVideoTask(finishedAdapter.getData().get(position), true);

                            //移除数据
                            finishedAdapter.getData().remove(position);
                            //刷新
                            finishedAdapter.notifyItemRemoved(position);
                        }
                    }).show();
                }
            });


            // On the finished page the icon only plays; a task that is not marked completed does
            // nothing here.
            finishedAdapter.addChildClickViewIds(R.id.action_icon);
            finishedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    final VideoTaskItem downloadInfo = finishedAdapter.getData().get(position);
                    String message = Strings.decrypt("")
                            + downloadInfo.getTaskState();
                    int i = view.getId();
                    if (i == R.id.action_icon) {
                        //点击的是播放下载按钮


                        if (downloadInfo.isCompleted()) {
                            //下载完成，可以播放视频
                            FullScreenPlayerActivity.start(VideoDownloaderActivity.this, downloadInfo.getTitle(), downloadInfo.getFilePath());

                        }
                    }
                }
            });


            //监听正在下载的视频
            VideoDownloadManager.getInstance().fetchDownloadItems(taskListListener);


            // The order of these two adds fixes which page matches which tab title.
            pageViews.add(downloadingRecyclerView);

            pageViews.add(finishedRecyclerView);

            viewPager = findViewById(R.id.viewpager);
            pagerAdapter = new ViewPagerAdapter(pageViews);

            viewPager.setAdapter(pagerAdapter);

            pagerAdapter.notifyDataSetChanged();

            // Swiping reports the selected page to indicatorHelper so the indicator follows the
            // pager. Without this, the indicator would move only in response to title taps.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    //联动
                    indicatorHelper.handlePageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            //初始化指示器
            initIndicator();

            //定时检测并显示存储空间的占用情况
            startStorageMonitor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run when the activity is constructed, so this callback already exists
     * when initViews passes it to fetchDownloadItems. Both adapters are emptied first, then each
     * task goes to the finished list if completed, or otherwise to the downloading list, followed
     * by a refresh. setList, addData and the first notify calls run on the callback's own thread;
     * only the final finished-list notify is posted to the UI thread explicitly.
     */
    private IDownloadInfosCallback taskListListener = new IDownloadInfosCallback() {
        @Override
        public void onDownloadInfos(List<VideoTaskItem> infoList) {


            Strings.decrypt("");
            String message = Strings.decrypt("") + Thread.currentThread().getName();


            // Clearing both lists first means a repeated delivery rebuilds them rather than
            // appending duplicate rows.
            downloadingAdapter.setList(null);
            downloadingAdapter.notifyDataSetChanged();
            finishedAdapter.setList(null);
            finishedAdapter.notifyDataSetChanged();


            for (VideoTaskItem info : infoList) {

                Strings.decrypt("");
                String s = Strings.decrypt("") + info.getTitle();
                if (info.isCompleted()) {
                    finishedAdapter.addData(info);
                } else {

                    downloadingAdapter.addData(info);
                    refreshTask(info);
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishedAdapter.notifyDataSetChanged();
                }
            });

        }
    };

    /**
     * runOnUiThread runs the runnable at once when called on the UI thread and posts it otherwise.
     * The replace always targets the downloading adapter, even when called for a successful task.
     */
    private void refreshTask(VideoTaskItem task) {
        //定义运行在UI线程的Runnable
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //将下载信息传给适配器
                downloadingAdapter.replaceItem(downloadingAdapter.getData(), task);
            }
        };

        //保证runnable在UI线程去执行。
        runOnUiThread(runnable);

    }

    @Override
    protected void applyStatusBarColor() {

        // Sets the status bar colour from the theme parser and marks the bar as light.
        StatusBarUtil.setStatusBarColor2(this, ThemeColors.parse(Strings.decrypt("")), 0);
        StatusBarUtil.setLightStatusBar(this);

    }


    /**
     * Linear scan using VideoTaskItem.equals; returns the first matching position, or -1 when the
     * downloading list has no match.
     */
    public int findTaskIndex(VideoTaskItem task) {
        for (int i = 0; i < downloadingAdapter.getItemCount(); i++) {
            if (downloadingAdapter.getItem(i).equals(task)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * setContentView must come before initViews because initViews looks up its views by id. The
     * global listener is set before the task list is requested, so state events during that fetch
     * are still received.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_downloader);

        //监听视频下载状态
        VideoDownloadManager.getInstance().setGlobalDownloadListener(downloadListener);

        //初始化控件
        initViews();


    }

    /**
     * The anonymous listener holds a reference to this activity. Replacing it with a plain
     * DownloadListener, and removing the list callback, stops the manager from calling back into a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除下载信息列表的回调
        VideoDownloadManager.getInstance().removeDownloadInfosCallback(taskListListener);
        VideoDownloadManager.getInstance().setGlobalDownloadListener(new com.jeffmony.downloader.listener.DownloadListener());
    }
}
