/*
 * Parcelable holder for a single int signal. The field is volatile so a value set on one thread is
 * seen by others. It is parcelled as one int.
 */
package org.fendarel.backend.persistence;

import android.os.Parcel;
import android.os.Parcelable;

public class RemCmd implements Parcelable {

  private volatile int mSignal;

  public RemCmd(int signal){
    mSignal = signal;
  }

  protected RemCmd(Parcel in){
    readFromParcel(in);
  }

  public final int getSignal(){
    return (mSignal);
  }

  public final void setSignal(int signal){
    mSignal = signal;
  }


  @Override
  public int describeContents(){
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags){
    dest.writeInt(this.mSignal);
  }

  public void readFromParcel(Parcel in){
    this.mSignal = in.readInt();
  }

  public static final Creator<RemCmd> CREATOR = new Creator<RemCmd>() {
    @Override
    public RemCmd createFromParcel(Parcel in){
      return new RemCmd(in);
    }

    @Override
    public RemCmd[] newArray(int size){
      return new RemCmd[size];
    }
  };

}
