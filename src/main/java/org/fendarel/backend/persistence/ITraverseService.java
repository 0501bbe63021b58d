/*
 * Binder interface with three calls. Stub is the receiving side: it checks the interface token and
 * dispatches each transaction code to an abstract method. Proxy is the calling side: it packs each
 * call into a Parcel and sends it. All three calls are one-way, so callers do not wait and no
 * reply is written.
 */
package org.fendarel.backend.persistence;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITraverseService extends IInterface {

  abstract class Stub extends Binder implements ITraverseService {

    /**
     * Written first by Proxy and enforced by Stub on every call, so both ends must use the same
     * string.
     */
    private static final String DESCRIPTOR = "org.fendarel.backend.persistence.ITraverseService";

    /**
     * These codes must match on both sides; Proxy sends them and onTransact switches on them.
     */
    static final int TRANSACTION_performTraverse = 1;

    static final int TRANSACTION_performExpedite = 2;

    static final int TRANSACTION_performBreakdown = 3;

    public Stub(){
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the same object when the binder lives in this process, so
     * no marshalling happens. Otherwise the binder is wrapped in a Proxy.
     */
    public static ITraverseService asInterface(IBinder obj){
      if((obj == null)){
        return (null);
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if(((iin != null) && (iin instanceof ITraverseService))){
        return ((ITraverseService) iin);
      }
      return (new Proxy(obj));
    }

    @Override
    public IBinder asBinder(){
      return (this);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
      switch (code) {
        // Answers the framework's descriptor query.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return (true);
        case TRANSACTION_performTraverse: {
          data.enforceInterface(DESCRIPTOR);
          this.performTraverse();
          return (true);
        }
        case TRANSACTION_performExpedite: {
          data.enforceInterface(DESCRIPTOR);
          IStatusExpeditor _arg0;
          // The expeditor arrives as a raw binder and is turned back into an interface before the
          // call.
          _arg0 = org.fendarel.backend.persistence.IStatusExpeditor.Stub.asInterface(data.readStrongBinder());
          this.performExpedite(_arg0);
          return (true);
        }
        case TRANSACTION_performBreakdown: {
          data.enforceInterface(DESCRIPTOR);
          this.performBreakdown();
          return (true);
        }
      }
      // Any code not handled above goes to the default Binder handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ITraverseService {

      private IBinder mRemote;

      Proxy(IBinder remote){
        mRemote = remote;
      }

      @Override
      public IBinder asBinder(){
        return (mRemote);
      }

      public String getInterfaceDescriptor(){
        return (DESCRIPTOR);
      }

      @Override
      public void performTraverse() throws RemoteException{
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The reply parcel is null because FLAG_ONEWAY makes transact return without waiting for
          // the other side.
          mRemote.transact(Stub.TRANSACTION_performTraverse, _data, null, FLAG_ONEWAY);
        } finally {
          // Recycling in finally returns the parcel even when transact throws.
          _data.recycle();
        }
      }

      @Override
      public void performExpedite(IStatusExpeditor monitor) throws RemoteException{
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null monitor is sent as a null binder.
          _data.writeStrongBinder((((monitor != null)) ? (monitor.asBinder()) : (null)));
          mRemote.transact(Stub.TRANSACTION_performExpedite, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      @Override
      public void performBreakdown() throws RemoteException{
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_performBreakdown, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }

  void performTraverse() throws RemoteException;

  void performExpedite(IStatusExpeditor expeditor) throws RemoteException;

  void performBreakdown() throws RemoteException;

}
