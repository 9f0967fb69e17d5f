// Stand-in for XPopup SimpleCallback: an XPopupCallback (c.i) that does nothing unless overridden.
package com.lxj.xpopup.c;

import com.lxj.xpopup.core.BasePopupView;

public class h implements i {
    @Override
    public void a(BasePopupView popupView) {
    }

    @Override
    public boolean b(BasePopupView popupView) {
        return false;
    }

    @Override
    public void c(BasePopupView popupView) {
    }

    @Override
    public void d(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
    }

    @Override
    public void e(BasePopupView popupView, int height) {
    }

    @Override
    public void f(BasePopupView popupView) {
    }

    @Override
    public void g(BasePopupView popupView) {
    }

    @Override
    public void h(BasePopupView popupView) {
    }
}
