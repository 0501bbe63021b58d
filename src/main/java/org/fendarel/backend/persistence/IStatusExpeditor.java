package org.fendarel.backend.persistence;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface in the AIDL layout, through which TraverseService reports the batch status and
 * asks which batch to load. The descriptor and transaction codes must be identical in Stub and
 * Proxy.
 */
public interface IStatusExpeditor extends IInterface {

  abstract class Stub extends Binder implements IStatusExpeditor {

    private static final String DESCRIPTOR = "org.fendarel.backend.persistence.IStatusExpeditor";

    static final int TRANSACTION_expedite = 1;

    static final int TRANSACTION_execRemote = 2;

    public Stub(){
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local object in the same process, otherwise a Proxy.
     */
    public static IStatusExpeditor asInterface(IBinder obj){
      if((obj == null)){
        return (null);
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if(((iin != null) && (iin instanceof IStatusExpeditor))){
        return ((IStatusExpeditor) iin);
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
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return (true);
        case TRANSACTION_expedite: {
          data.enforceInterface(DESCRIPTOR);
          BatchStatus _arg0;
          if((0 != data.readInt())){
            _arg0 = BatchStatus.CREATOR.createFromParcel(data);
          } else {
            _arg0 = null;
          }
          this.expedite(_arg0);
          return (true);
        }
        case TRANSACTION_execRemote: {
          data.enforceInterface(DESCRIPTOR);
          RemCmd _arg0;
          if((0 != data.readInt())){
            _arg0 = RemCmd.CREATOR.createFromParcel(data);
          } else {
            _arg0 = null;
          }
          this.execRemote(_arg0);
          reply.writeNoException();
          // The command goes back to the caller (inout), carrying the signal set here.
          if((_arg0 != null)){
            reply.writeInt(1);
            _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return (true);
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IStatusExpeditor {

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
      public void expedite(BatchStatus status) throws RemoteException{
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if((status != null)){
            _data.writeInt(1);
            status.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          // One-way: the status is copied into the parcel now, so later changes to it are not
          // sent.
          mRemote.transact(Stub.TRANSACTION_expedite, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }

      @Override
      public void execRemote(RemCmd command) throws RemoteException{
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if((command != null)){
            _data.writeInt(1);
            command.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          // Two-way: the caller waits for the callee's answer and reads the signal back into its
          // own command.
          mRemote.transact(Stub.TRANSACTION_execRemote, _data, _reply, 0);
          _reply.readException();
          if((0 != _reply.readInt())){
            command.readFromParcel(_reply);
          }
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  void expedite(BatchStatus status) throws RemoteException;

  /**
   * The command comes back with the signal the callee set on it.
   */
  void execRemote(RemCmd command) throws RemoteException;

}
