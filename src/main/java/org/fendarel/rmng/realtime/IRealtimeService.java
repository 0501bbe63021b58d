/*
 * Binder interface with two sides. On the caller's side, Proxy writes each call into a Parcel and
 * sends it with a transaction code. On the service side, Stub.onTransact reads the Parcel back in
 * the same order and dispatches to the abstract methods the service implements. asInterface picks
 * between them: in the same process it returns the Stub itself, otherwise it wraps the binder in a
 * Proxy. ascendRoute and descendRoute are sent one-way, so the caller does not wait for them. taw,
 * raise and reset block until the service has run them and pass its exception back.
 */
package org.fendarel.rmng.realtime;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface to the realtime candle service: routes (signature and handler pairs) are added and
 * removed, and all of them are paused, resumed or dropped.
 */
public interface IRealtimeService extends IInterface {

    /**
     * Receiving side of the service. Codes, descriptor and argument order must match Proxy.
     */
    abstract class Stub extends Binder implements IRealtimeService {
        /**
         * Proxy writes this descriptor as the interface token of every call, and enforceInterface
         * checks it, so both sides must hold the same text. A mismatch makes each call fail that
         * check.
         */
        private static final String DESCRIPTOR = "org.fendarel.rmng.realtime.IRealtimeService";

        /**
         * Proxy and onTransact share these codes as offsets from FIRST_CALL_TRANSACTION, so taw is
         * FIRST_CALL_TRANSACTION + 2 on both sides. Renumbering one side sends calls to the wrong
         * method.
         */
        static final int TRANSACTION_ascendRoute = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_descendRoute = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_taw = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_raise = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub(){
            // Registers this object under the descriptor, so that queryLocalInterface finds it
            // within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IRealtimeService interface,
         * generating a proxy if needed.
         */
        public static IRealtimeService asInterface(IBinder obj){
            if ((obj == null)) {
                return null;
            }
            // In-process this returns the Stub itself and calls skip parcelling. Across processes
            // it returns null, and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRealtimeService))) {
                return ((IRealtimeService) iin);
            }
            return new IRealtimeService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder(){
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_ascendRoute:{
                    data.enforceInterface(DESCRIPTOR);
                    RealtimeSignature _arg0;
                    // The leading int marks presence: 0 means a null signature, matching Proxy's
                    // writeInt(0). Otherwise the signature's fields follow, as written by
                    // writeToParcel.
                    if ((0 != data.readInt())) {
                        _arg0 = RealtimeSignature.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The handler arrives as a binder: the local object or a Proxy to call back.
                    IRealtimeHandler _arg1;
                    _arg1 = IRealtimeHandler.Stub.asInterface(data.readStrongBinder());
                    // Nothing is written to reply, because Proxy sends this call one-way without a
                    // reply parcel.
                    this.ascendRoute(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_descendRoute:{
                    data.enforceInterface(DESCRIPTOR);
                    RealtimeSignature _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = RealtimeSignature.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.descendRoute(_arg0);
                    return true;
                }
                case TRANSACTION_taw:{
                    data.enforceInterface(DESCRIPTOR);
                    this.taw();
                    // An empty exception header lets the blocking Proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_raise:{
                    data.enforceInterface(DESCRIPTOR);
                    this.raise();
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
            // Codes not handled here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRealtimeService {
            private IBinder mRemote;

            Proxy(IBinder remote){
                mRemote = remote;
            }

            @Override
            public IBinder asBinder(){
                // Passing a Proxy on hands over the same remote binder, not a new object.
                return mRemote;
            }

            public String getInterfaceDescriptor(){
                return DESCRIPTOR;
            }

            @Override
            public void ascendRoute(RealtimeSignature signature, IRealtimeHandler handler) throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    // The token must come first: onTransact checks it before reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((signature != null)) {
                        _data.writeInt(1);
                        signature.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null handler travels as a null binder, and the Stub's asInterface then
                    // turns it back into null.
                    _data.writeStrongBinder(((handler != null)) ? (handler.asBinder()) : (null));
                    // With FLAG_ONEWAY, transact returns without waiting for the service to run
                    // the call, and no result or exception comes back.
                    mRemote.transact(Stub.TRANSACTION_ascendRoute, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void descendRoute(RealtimeSignature signature) throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((signature != null)) {
                        _data.writeInt(1);
                        signature.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Also one-way, so the route may still be in place when this returns.
                    mRemote.transact(Stub.TRANSACTION_descendRoute, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void taw() throws RemoteException{
                transactAndWait(Stub.TRANSACTION_taw);
            }

            @Override
            public void raise() throws RemoteException{
                transactAndWait(Stub.TRANSACTION_raise);
            }

            @Override
            public void reset() throws RemoteException{
                transactAndWait(Stub.TRANSACTION_reset);
            }

            /**
             * Blocking call, so the routes have changed when it returns.
             */
            private void transactAndWait(int code) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception that the service side wrote into the reply. This must
                    // happen before the reply is recycled.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Adds the route of this signature for the handler.
     */
    void ascendRoute(RealtimeSignature signature, IRealtimeHandler handler) throws RemoteException;

    /**
     * Counterpart of ascendRoute, keyed by the signature alone. Proxy sends it one-way as well.
     */
    void descendRoute(RealtimeSignature signature) throws RemoteException;

    /**
     * Pauses every route.
     */
    void taw() throws RemoteException;

    /**
     * Resumes every route.
     */
    void raise() throws RemoteException;

    /**
     * Drops every route.
     */
    void reset() throws RemoteException;
}
