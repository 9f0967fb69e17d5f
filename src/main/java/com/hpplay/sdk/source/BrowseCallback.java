/*
 * Binder IPC callback that carries a browse result, an int code and a list of LelinkServiceInfo,
 * between processes. asInterface returns the local object when the binder is in the same process,
 * and otherwise wraps it in a proxy. The proxy marshals the int and then the typed list. The
 * stub's onTransact reads them back in that order and hands them to the subclass's onResult.
 */
package com.hpplay.sdk.source;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belnofen.video.Strings;

import java.util.List;

public interface BrowseCallback extends IInterface {
	abstract class BrowseCallbackStub extends Binder implements
			BrowseCallback {
		private static final String DESCRIPTOR = Strings.decrypt("");

		public BrowseCallbackStub() {
			this.attachInterface(this, Strings.decrypt(""));
		}

		/**
		 * Cast an IBinder object into an com.hpplay.sdk.source.BrowseCallback interface,
		 * generating a proxy if needed.
		 */
		public static BrowseCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A non-null result means the binder lives in this process, so calls skip parceling.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof BrowseCallback))) {
				return ((BrowseCallback) iin);
			}
			return new BrowseCallback.BrowseCallbackStub.BrowseCallbackProxy(
					obj);
		}

		/**
		 * The only method code; proxy and stub must agree on it.
		 */
		static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION);

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags) throws RemoteException {
			String descriptor = DESCRIPTOR;
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(descriptor);
				return true;
			}
			case TRANSACTION_onResult: {
				// Checks the token that the proxy wrote with writeInterfaceToken before any
				// arguments are read.
				data.enforceInterface(descriptor);
				int _arg0;
				_arg0 = data.readInt();
				java.util.ArrayList<LelinkServiceInfo> _arg1;
				// Reads back the list that writeTypedList wrote, so a null list arrives as null.
				_arg1 = data.createTypedArrayList(LelinkServiceInfo.CREATOR);
				this.onResult(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall through to the default Binder handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class BrowseCallbackProxy implements
				BrowseCallback {
			private IBinder remote;

			BrowseCallbackProxy(IBinder r) {
				remote = r;
			}

			public String getInterfaceDescriptor() {
				return Strings.decrypt("");
			}

			/**
			 * Sends the browse result over the binder.
			 * 
			 * @param what
			 *            callback information identifier
			 * @param services
			 *            corresponds to the callback service information
			 *            set
			 */
			@Override
			public void onResult(int what,
					java.util.List<LelinkServiceInfo> services)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Strings.decrypt(""));
					_data.writeInt(what);
					_data.writeTypedList(services);
					// Flag 0 makes the call synchronous; readException then rethrows any exception
					// raised on the remote side.
					remote.transact(TRANSACTION_onResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}
		}

	}

	public void onResult(int what, List<LelinkServiceInfo> services)
			throws RemoteException;
}
