/*
 * Defines the Binder contract of the rate service: handlers are registered and removed under an
 * int key, and symbol lists are added or cleared. Stub unpacks each transaction and calls the
 * matching abstract method, while Proxy packs arguments into a Parcel in the same order and sends
 * them. registerHandler, unregisterHandler and subscribe are one-way, so callers neither wait nor
 * see remote failures, while taw and reset block until the service finishes and rethrow its
 * exception.
 */
package org.fendarel.rmng.thread;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface to interact with remote or local service
 */

public interface IRateService extends IInterface {

    abstract class Stub extends Binder implements IRateService {
        /**
         * Checked with enforceInterface on every call, so Proxy and Stub must carry the same
         * string.
         */
        private static final String DESCRIPTOR = "org.fendarel.rmng.thread.IRateService";

        /**
         * Each code ties one Proxy method to one onTransact case; the five values run up by one
         * from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_registerHandler = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterHandler = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_subscribe = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_taw = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub(){
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IRateService interface,
         * generating a proxy if needed.
         */
        public static IRateService asInterface(IBinder obj){
            if ((obj == null)) {
                return null;
            }
            // A local hit means the service is in this process and is called directly without
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRateService))) {
                return ((IRateService) iin);
            }
            return new IRateService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder(){
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION answers a descriptor query with the string and calls no
            // method.
            switch (code) {
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerHandler:{
                    data.enforceInterface(DESCRIPTOR);
                    IRateHandler _arg0;
                    // The handler arrives as a binder; asInterface gives back the caller's own
                    // object in the same process, a Proxy across processes, and null when null was
                    // sent.
                    _arg0 = IRateHandler.Stub.asInterface(data.readStrongBinder());
                    int _arg1;
                    // Reads must follow the write order of Proxy.registerHandler, binder first and
                    // key second, or the key is read from the wrong position.
                    _arg1 = data.readInt();
                    // One-way call, so no reply is written.
                    this.registerHandler(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_unregisterHandler:{
                    data.enforceInterface(DESCRIPTOR);
                    IRateHandler _arg0;
                    _arg0 = IRateHandler.Stub.asInterface(data.readStrongBinder());
                    int _arg1;
                    _arg1 = data.readInt();
                    this.unregisterHandler(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_subscribe:{
                    data.enforceInterface(DESCRIPTOR);
                    String[] _arg0;
                    // createStringArray rebuilds the array written by writeStringArray, including
                    // a null array.
                    _arg0 = data.createStringArray();
                    this.subscribe(_arg0);
                    return true;
                }
                case TRANSACTION_taw:{
                    data.enforceInterface(DESCRIPTOR);
                    this.taw();
                    // taw and reset are two-way, so writeNoException tells the waiting Proxy the
                    // call completed.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset:{
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRateService {
            private IBinder mRemote;

            Proxy(IBinder remote){
                mRemote = remote;
            }

            @Override
            public IBinder asBinder(){
                // Returns the remote binder, so passing this Proxy on in another call sends the
                // original service.
                return mRemote;
            }

            public String getInterfaceDescriptor(){
                return DESCRIPTOR;
            }

            @Override
            public void registerHandler(IRateHandler handler, int key) throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null handler is sent as a null binder and arrives as null after
                    // asInterface.
                    _data.writeStrongBinder(((handler != null)) ? (handler.asBinder()) : (null));
                    _data.writeInt(key);
                    // No reply parcel is passed because FLAG_ONEWAY returns as soon as the request
                    // is queued.
                    mRemote.transact(Stub.TRANSACTION_registerHandler, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void unregisterHandler(IRateHandler handler, int key) throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((handler != null)) ? (handler.asBinder()) : (null));
                    _data.writeInt(key);
                    mRemote.transact(Stub.TRANSACTION_unregisterHandler, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void subscribe(String[] array) throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(array);
                    mRemote.transact(Stub.TRANSACTION_subscribe, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void taw() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 blocks until the service has run taw and written its reply.
                    mRemote.transact(Stub.TRANSACTION_taw, _data, _reply, 0);
                    // Throws here if the service reported an exception instead of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Reply and request parcels are recycled even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The key identifies the registration; the same key is needed to unregister it.
     */
    void registerHandler(IRateHandler handler, int key) throws RemoteException;

    void unregisterHandler(IRateHandler handler, int key) throws RemoteException;

    void subscribe(String[] array) throws RemoteException;

    void taw() throws RemoteException;

    void reset() throws RemoteException;
}
