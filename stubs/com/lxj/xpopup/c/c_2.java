// Stand-in for XPopup OnConfirmListener (also used here for the confirm popup's cancel action).
package com.lxj.xpopup.c;

public interface c_2 {
    void a();
}
