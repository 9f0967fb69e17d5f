/*
 * Carries touch events across a Binder boundary in the same way that key events are carried. The
 * proxy returned by asInterface writes an interface token, then a presence flag of 1 or 0, then
 * the MotionEvent if there is one, and sends transaction 1. The stub's onTransact checks the
 * token, reads the flag and event in that order and calls the subclass's onTouchEvent. When the
 * binder is local, asInterface hands back the stub itself and no marshalling happens.
 */
package com.hpplay.sdk.source;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.belnofen.video.Strings;

public interface TouchEventListener extends IInterface {
    void onTouchEvent(MotionEvent e) throws RemoteException;

    abstract class TouchEventStub extends Binder implements TouchEventListener {
        static final int ON_TOUCH_EVENT_TRANSACTION = 1;
        private static final String DESCRIPTOR = Strings.decrypt("");

        /**
         * Attaching under the descriptor is what lets asInterface return this object directly to
         * callers in the same process.
         */
        public TouchEventStub() {
            this.attachInterface(this, Strings.decrypt(""));
        }

        /**
         * A null binder yields null; a binder with a registered local TouchEventListener yields
         * that object; anything else is wrapped in a proxy.
         */
        public static TouchEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof TouchEventListener) {
                return (TouchEventListener) iin;
            }
            return new TouchEventProxy(obj);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case ON_TOUCH_EVENT_TRANSACTION: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR by throwing
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    MotionEvent _arg0;
                    // Reads the flag written by the proxy: 0 gives a null event, and a nonzero
                    // value means a MotionEvent is parcelled next.
                    if ((0 != data.readInt())) {
                        _arg0 = MotionEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onTouchEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two handled here fall back to Binder's own onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class TouchEventProxy implements TouchEventListener {
            private IBinder remote;

            TouchEventProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getDescriptor() {
                return Strings.decrypt("");
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onTouchEvent(MotionEvent e) throws RemoteException {
                // Parcels are pooled objects; the finally block returns both to the pool whether
                // or not the call fails.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Strings.decrypt(""));
                    // The flag must come before the event because onTransact reads the int first
                    // to decide whether to unparcel a MotionEvent.
                    if ((e != null)) {
                        _data.writeInt(1);
                        e.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(ON_TOUCH_EVENT_TRANSACTION, _data, _reply, 0);
                    // Surfaces an exception that the remote onTouchEvent reported back through the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
