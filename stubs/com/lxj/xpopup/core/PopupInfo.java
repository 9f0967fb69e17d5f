// Stand-in for XPopup PopupInfo: the options a popup is shown with (set by the builder com.lxj.xpopup.a.a_2).
package com.lxj.xpopup.core;

import com.lxj.xpopup.c.i;

public class PopupInfo {
    public i callback;
    public boolean autoDismiss = true;
    public boolean autoOpenSoftInput = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean moveUpToKeyboard = true;
    public int maxWidth;
    public int maxHeight;
}
