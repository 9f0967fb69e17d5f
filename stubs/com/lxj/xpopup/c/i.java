// Stand-in for XPopup XPopupCallback: a onCreated, f beforeShow, c onShow, g beforeDismiss, h onDismiss,
// b onBackPressed (true = handled), d onDrag, e onKeyBoardStateChanged.
package com.lxj.xpopup.c;

import com.lxj.xpopup.core.BasePopupView;

public interface i {
    void a(BasePopupView popupView);

    boolean b(BasePopupView popupView);

    void c(BasePopupView popupView);

    void d(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void e(BasePopupView popupView, int height);

    void f(BasePopupView popupView);

    void g(BasePopupView popupView);

    void h(BasePopupView popupView);
}
