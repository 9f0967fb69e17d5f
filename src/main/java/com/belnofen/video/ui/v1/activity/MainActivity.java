/*
 * Hosts the four main pages (home, search, rank, my) in a ViewPager that cannot be swiped, kept in
 * step with a BottomBar. Choosing a tab moves the pager and sets the status-bar style, and a page
 * change selects the matching tab. The back key is caught in onKeyDown for a press-twice-to-exit
 * rule, and onBackPressed is left empty. onCreate also publishes the activity through a static
 * instance and starts AdManager. showUpdateDialog offers to open, copy or dismiss an update link,
 * and can force the process to exit.
 */
package com.belnofen.video.ui.v1.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.ui.v1.adapter.FragmentTabAdapter;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.ui.fragment.HomeFragment;
import com.belnofen.video.ui.fragment.MyFragment;
import com.belnofen.video.ui.fragment.RankFragment;
import com.belnofen.video.ui.fragment.SearchFragment;
import com.belnofen.video.ui.widget.NoSwipeViewPager;
import com.belnofen.video.util2.ClipboardHelper;
import com.belnofen.video.util2.StatusBarUtil;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.xieqing.yfoo.advertising.AdManager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate, so getInstance returns null until an instance has been created.
     */
    private static MainActivity instance;
    private NoSwipeViewPager viewPager;
    public BottomBar bottomBar;
    private MyFragment myFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * List order must match the indexes returned by getTabPosition, 0 to 3.
     */
    private ArrayList<Fragment> fragments;

    public MainActivity() {
        Strings.decrypt("");
        fragments = new ArrayList<>();
    }

    public static MainActivity getInstance() {
        return instance;
    }

    private void initViews() {
        myFragment = new MyFragment();

        fragments.add(new HomeFragment());
        fragments.add(new SearchFragment());
        fragments.add(new RankFragment());
        fragments.add(myFragment);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setCanSwipe(false);
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), 0, fragments);
        // With a limit of 2, the pager keeps up to two pages on each side of the current one
        // alive; from page 0 that is pages 1 and 2.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The listener reads the bottomBar field when a page changes, and that field is
                // assigned further down in this method before any user interaction.
                bottomBar.selectTabAtPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int i) {
                // Maps the tab id to a pager index and jumps there without a scroll animation.
                int position = getTabPosition(i);
                viewPager.setCurrentItem(position, false);

                // The my tab gets a black bar with light icons; every other tab gets a white bar
                // with dark icons.
                if (position == getTabPosition(R.id.tab_my)) {
                    StatusBarUtil.setStatusBarColor2(MainActivity.this, Color.BLACK, 0);
                    StatusBarUtil.clearLightStatusBar(MainActivity.this);
                } else {
                    StatusBarUtil.setStatusBarColor2(MainActivity.this, Color.WHITE, 0);
                    StatusBarUtil.setLightStatusBar(MainActivity.this);
                }
            }
        });
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int i) {

            }
        });
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, ThemeColors.parse(Strings.decrypt("")), 0);
        StatusBarUtil.setLightStatusBar(this);
    }

    /**
     * Returns -1 for any id other than the four tab ids.
     */
    public int getTabPosition(@IdRes int tab) {
        if (tab == R.id.tab_home) {
            return 0;
        } else if (tab == R.id.tab_search) {
            return 1;
        } else if (tab == R.id.tab_rank) {
            return 2;
        } else if (tab == R.id.tab_my) {
            return 3;
        }

        return -1;
    }

    /**
     * Example: with the last toast at 10000 ms, a press at 11500 ms is 1500 ms later, which is not
     * above 2000, so all activities are finished and the process is killed. A press at 12600 ms is
     * 2600 ms later, so it only resets the time and shows the toast again.
     */
    public void handleBackPress() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast(Strings.decrypt(""));
        } else {
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Left empty so that back never finishes this activity through the default path; the back key
     * is handled in onKeyDown instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only the pager is moved here; the bottom bar follows through onPageSelected when the page
     * actually changes.
     */
    public void selectTab(@IdRes int id) {
        viewPager.setCurrentItem(getTabPosition(id), false);
    }

    /**
     * With forceExit, every button except a failed open ends the process: confirm and copy exit
     * after 5000 ms, and cancel exits at once. Without forceExit, the buttons never end the
     * process.
     */
    public void showUpdateDialog(String title, final String url, String content, final boolean forceExit) {
        Dialog dialog = new AlertDialog.Builder(context)
            .setTitle(Strings.decrypt("") + title)
            .setMessage(content)
            .setPositiveButton(Strings.decrypt(""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // If startActivity throws, no exit is scheduled; the user is shown a toast
                        // and the url is copied to the clipboard instead.
                        startActivity(new Intent(Strings.decrypt(""), Uri.parse(url)));

                        if (forceExit) {
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    Process.killProcess(Process.myPid());
                                }
                            }, 5000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(Strings.decrypt(""));

                        ClipboardHelper.copyText(MainActivity.this, url);
                    }
                }
            })
            .setNegativeButton(Strings.decrypt(""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (forceExit) {
                        finish();
                        Process.killProcess(Process.myPid());
                    }
                }
            })
            .setNeutralButton(Strings.decrypt(""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showToast(Strings.decrypt(""));

                    ClipboardHelper.copyText(MainActivity.this, url);

                    if (forceExit) {
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                Process.killProcess(Process.myPid());
                            }
                        }, 5000);
                    }
                }
            })
            .create();
        // When forceExit is true, the back key and outside taps cannot dismiss the dialog, so it
        // closes only through its buttons.
        dialog.setCancelable(!forceExit);
        dialog.setCanceledOnTouchOutside(!forceExit);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before initViews, so getInstance is already usable while the fragments are
        // being set up.
        instance = this;
        initViews();

        // The base url is set first, then start is called with the fixed id 10006L and this
        // activity, and only then is loadAd called.
        AdManager.getInstance().setBaseUrl(Strings.decrypt(""));
        AdManager.getInstance().start(10006L, this);
        AdManager.getInstance().loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed by returning true. Every other key returns false without
        // calling super, so Activity's default key handling is skipped for them here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }

        return false;
    }

}
