/*
 * Carries key events across a Binder boundary through one interface with two sides. A caller gets
 * an object from asInterface and calls onKeyEvent on it. In another process that object is the
 * proxy, which writes the interface token, a presence flag and the event into a parcel and sends
 * transaction 1. The receiving stub's onTransact reads them back in the same order and passes the
 * event to the subclass's onKeyEvent. Within one process asInterface returns the local stub, so no
 * parcel is built.
 */
package com.hpplay.sdk.source;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.belnofen.video.Strings;

public interface KeyEventListener extends IInterface {
    void onKeyEvent(KeyEvent keyEvent) throws RemoteException;

    abstract class KeyEventStub extends Binder implements KeyEventListener {
        static final int ON_KEY_EVENT_TRANSACTION = 1;
        private static final String DESCRIPTOR = Strings.decrypt("");


        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * find it when caller and stub share a process.
         */
        public KeyEventStub() {
            this.attachInterface(this, Strings.decrypt(""));
        }

        /**
         * Returns null for a null binder, the local implementation if one is registered under
         * DESCRIPTOR, and otherwise a new proxy that forwards calls.
         */
        public static KeyEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof KeyEventListener) {
                return (KeyEventListener) iin;
            }
            return new KeyEventProxy(obj);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case ON_KEY_EVENT_TRANSACTION: {
                    // Checks the token the proxy wrote first; a token naming another descriptor
                    // makes this throw SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    KeyEvent _arg0;
                    // A leading int of 0 means the caller passed null; any other value means a
                    // KeyEvent follows in the parcel.
                    if ((0 != data.readInt())) {
                        _arg0 = KeyEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onKeyEvent(_arg0);
                    // Marks the reply as successful so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown transaction codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class KeyEventProxy implements KeyEventListener {
            private IBinder remote;

            KeyEventProxy(IBinder remote) {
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
            public void onKeyEvent(KeyEvent outEvent) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Strings.decrypt(""));
                    if ((outEvent != null)) {
                        _data.writeInt(1);
                        outEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(ON_KEY_EVENT_TRANSACTION, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
