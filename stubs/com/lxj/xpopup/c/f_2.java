// Stand-in for XPopup OnSelectListener: a(position, text) of the chosen list entry.
package com.lxj.xpopup.c;

public interface f_2 {
    void a(int position, String text);
}
