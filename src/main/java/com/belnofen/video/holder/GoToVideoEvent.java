/*
 * Event object carrying one int tab index, fixed at construction and read back unchanged.
 */
package com.belnofen.video.holder;

public class GoToVideoEvent {
    private int tabIndex;

    public GoToVideoEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
