// Stand-in for XPopup: nested a_2 is XPopup.Builder; it sets the PopupInfo options and makes the built-in popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.c.c_2;
import com.lxj.xpopup.c.f_2;
import com.lxj.xpopup.c.i;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class a {

    public static class a_2 {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public a_2(Context context) {
            this.context = context;
        }

        // autoDismiss: built-in popups close after a choice
        public a_2 i(boolean value) {
            info.autoDismiss = value;
            return this;
        }

        // autoOpenSoftInput
        public a_2 j(boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        // dismissOnBackPressed
        public a_2 k(boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        // dismissOnTouchOutside
        public a_2 l(boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        // hasShadowBg
        public a_2 m(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        // maxHeight in pixels
        public a_2 n(int value) {
            info.maxHeight = value;
            return this;
        }

        // maxWidth in pixels
        public a_2 o(int value) {
            info.maxWidth = value;
            return this;
        }

        // moveUpToKeyboard
        public a_2 p(boolean value) {
            info.moveUpToKeyboard = value;
            return this;
        }

        // setPopupCallback
        public a_2 r(i callback) {
            info.callback = callback;
            return this;
        }

        // asCustom
        public BasePopupView f(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        // asLoading
        public LoadingPopupView g(CharSequence title) {
            return (LoadingPopupView) f(new LoadingPopupView(context, title));
        }

        // asConfirm
        public ConfirmPopupView d(CharSequence title, CharSequence content, CharSequence cancelText,
                                  CharSequence confirmText, c_2 confirmListener, c_2 cancelListener,
                                  boolean isHideCancel) {
            return (ConfirmPopupView) f(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        // asCenterList
        public BasePopupView a(CharSequence title, String[] data, f_2 selectListener) {
            return f(new CenterListPopupView(context, title, data, selectListener));
        }
    }
}
