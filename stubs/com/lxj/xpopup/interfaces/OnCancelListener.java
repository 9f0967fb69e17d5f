// Stand-in for XPopup OnCancelListener: the confirm popup's cancel action.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
