/*
 * Defines a Binder callback contract that pushes quotes to a handler and reads its last quotes
 * back. Stub turns incoming transaction codes into calls on the abstract methods, and Proxy packs
 * each call into a Parcel and sends it through the remote IBinder; asInterface chooses between
 * them. A Quotes value travels as an int flag, 1 followed by its contents or 0 for null, and both
 * sides must keep that layout and the codes in step.
 */
package org.fendarel.rmng.thread;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.fendarel.rmng.model.thread.Quotes;

/**
 * Interface to interact with remote or local service
 */
public interface IRateHandler extends IInterface {

    abstract class Stub extends Binder implements IRateHandler {
        /**
         * Written first in each request and checked by enforceInterface on receipt; a mismatch
         * rejects the call.
         */
        private static final String DESCRIPTOR = "org.fendarel.rmng.thread.IRateHandler";

        /**
         * Each code pairs a Proxy method with its onTransact case, so changing one side alone
         * sends calls to the wrong method.
         */
        static final int TRANSACTION_notifySuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_notifyError = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_providePersistentData = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IRateHandler interface,
         * generating a proxy if needed.
         */
        public static IRateHandler asInterface(IBinder obj){
            if (obj == null) {
                return null;
            }
            // A local hit means the binder lives in this process, so the object is used directly
            // and no Parcel is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRateHandler) {
                return (IRateHandler) iin;
            }
            return new IRateHandler.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifySuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    Quotes _arg0;
                    // Reads the null flag written by Proxy.notifySuccess; only on 1 is a Quotes
                    // built from the rest of the parcel.
                    if (0 != data.readInt()) {
                        _arg0 = Quotes.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The call is one-way, so nothing is written to the reply.
                    this.notifySuccess(_arg0);
                    return true;
                }
                case TRANSACTION_notifyError: {
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyError();
                    return true;
                }
                case TRANSACTION_providePersistentData: {
                    data.enforceInterface(DESCRIPTOR);
                    Quotes _result = this.providePersistentData();
                    // Must come before the payload because Proxy.providePersistentData calls
                    // readException before reading the flag.
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Flag 1 marks the object as a return value when it writes itself.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRateHandler {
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
            public void notifySuccess(Quotes quotes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (quotes != null) {
                        _data.writeInt(1);
                        quotes.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting, so the caller gets no result and sees
                    // no remote exception.
                    mRemote.transact(Stub.TRANSACTION_notifySuccess, _data, null, IBinder.FLAG_ONEWAY);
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
            public Quotes providePersistentData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Quotes _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for onTransact to fill the
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_providePersistentData, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply, before any data
                    // is read.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = Quotes.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both parcels go back to the pool whether or not the call threw.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

    void notifySuccess(Quotes quotes) throws RemoteException;

    void notifyError() throws RemoteException;

    /**
     * Returns null when nothing is available, which is sent as flag 0.
     */
    Quotes providePersistentData() throws RemoteException;

}
