/*
 * Defines a Binder interface through which one side pushes quotes, balance candles, realtime
 * candles and error signals, and the other side asks for the last stored candles and quotes. Stub
 * receives transactions and dispatches them by code to abstract methods that a subclass
 * implements. Proxy turns the same calls into Parcels and sends them through the remote IBinder.
 * The four notify calls are one-way and return at once, while the two provide calls wait for a
 * reply. Both sides must agree on the descriptor, the transaction codes and the field order inside
 * each Parcel.
 */
package org.fendarel.rmng.realtime;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import org.fendarel.rmng.model.history.Candles;
import org.fendarel.rmng.model.history.RealtimeCandle;
import org.fendarel.rmng.model.thread.Quotes;

public interface IRealtimeHandler extends IInterface {

	abstract class Stub extends Binder implements IRealtimeHandler {

		/**
		 * Each Proxy call writes this as its interface token, and enforceInterface checks it
		 * before Stub reads any argument.
		 */
		private static final String DESCRIPTOR = "org.fendarel.rmng.realtime.IRealtimeHandler";

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, e.g. notifyError is that value plus 3; a
		 * peer using other numbers would have its calls dispatched to the wrong method.
		 */
		static final int TRANSACTION_notifyTicks = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_notifyBalance = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_notify = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_notifyError = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_providePersistentCandles = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_providePersistentTicks = IBinder.FIRST_CALL_TRANSACTION + 5;

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an org.fendarel.rmng.realtime.IRealtimeHandler interface,
		 * generating a proxy if needed.
		 */
		public static IRealtimeHandler asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds the Stub when the binder lives in this process, so calls
			// reach it directly without parceling; otherwise a Proxy wraps the remote binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IRealtimeHandler))) {
				return ((IRealtimeHandler) iin);
			}
			return new IRealtimeHandler.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers the framework's request for this interface's descriptor.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_notifyTicks: {
					data.enforceInterface(DESCRIPTOR);
					final Quotes quotes;
					// A leading int of 0 marks a null argument and any other value a present one,
					// mirroring what Proxy writes.
					if ((0 != data.readInt())) {
						quotes = Quotes.CREATOR.createFromParcel(data);
					} else {
						quotes = null;
					}
					this.notifyTicks(quotes);
					return true;
				}
				case TRANSACTION_notifyBalance: {
					data.enforceInterface(DESCRIPTOR);
					final Candles candles;
					if ((0 != data.readInt())) {
						candles = Candles.CREATOR.createFromParcel(data);
					} else {
						candles = null;
					}
					this.notifyBalance(candles);
					return true;
				}
				case TRANSACTION_notify: {
					data.enforceInterface(DESCRIPTOR);
					// createTypedArray reads the length and each element as writeTypedArray in
					// Proxy.notify wrote them, including null slots.
					final RealtimeCandle[] realtimeCandle = data.createTypedArray(RealtimeCandle.CREATOR);
					this.notify(realtimeCandle);
					return true;
				}
				case TRANSACTION_notifyError: {
					data.enforceInterface(DESCRIPTOR);
					this.notifyError();
					return true;
				}
				case TRANSACTION_providePersistentCandles: {
					data.enforceInterface(DESCRIPTOR);
					final Candles result = this.providePersistentCandles();
					// writeNoException must come first in the reply, because Proxy calls
					// readException before it reads the presence flag and the result.
					reply.writeNoException();
					if ((result != null)) {
						reply.writeInt(1);
						result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_providePersistentTicks: {
					data.enforceInterface(DESCRIPTOR);
					final Quotes result = this.providePersistentTicks();
					reply.writeNoException();
					if ((result != null)) {
						reply.writeInt(1);
						result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRealtimeHandler {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void notifyTicks(Quotes quotes) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (quotes != null) {
						_data.writeInt(1);
						quotes.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// One-way calls pass a null reply and FLAG_ONEWAY, so transact returns without
					// waiting for the Stub, and nothing the Stub throws reaches this caller.
					mRemote.transact(Stub.TRANSACTION_notifyTicks, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					// Recycled in finally so the pooled Parcel goes back to the pool even when
					// writing or transact throws.
					_data.recycle();
				}
			}

			@Override
			public void notifyBalance(Candles candles) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (candles != null) {
						_data.writeInt(1);
						candles.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_notifyBalance, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void notify(RealtimeCandle[] data) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeTypedArray(data, 0);
					mRemote.transact(Stub.TRANSACTION_notify, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public void notifyError() throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_notifyError, _data, null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			@Override
			public Candles providePersistentCandles() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Candles _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_providePersistentCandles, _data, _reply, 0);
					// Rethrows an exception the Stub wrote into the reply; after writeNoException
					// it returns normally and parsing moves on to the flag.
					_reply.readException();
					if ((0 != _reply.readInt())) {
						_result = Candles.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public Quotes providePersistentTicks() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Quotes _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_providePersistentTicks, _data, _reply, 0);
					_reply.readException();
					if ((0 != _reply.readInt())) {
						_result = Quotes.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	void notifyTicks(Quotes quotes) throws RemoteException;

	void notifyBalance(Candles candles) throws RemoteException;

	void notify(RealtimeCandle[] data) throws RemoteException;

	void notifyError() throws RemoteException;

	Candles providePersistentCandles() throws RemoteException;

	Quotes providePersistentTicks() throws RemoteException;
}
