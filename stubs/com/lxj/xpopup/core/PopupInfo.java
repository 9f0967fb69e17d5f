// Stand-in for XPopup PopupInfo: the options a popup is shown with (set by XPopup.Builder).
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public XPopupCallback callback;
    public boolean autoDismiss = true;
    public boolean autoOpenSoftInput = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean moveUpToKeyboard = true;
    public int maxWidth;
    public int maxHeight;
}
