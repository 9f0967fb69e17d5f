// Stand-in for XPopup OnSelectListener: onSelect(position, text) of the chosen list entry.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
