// Stand-in for Umeng's MobclickAgent (see UMConfigure): page statistics are not collected.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
