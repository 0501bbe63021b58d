/*
 * Tracks a batch's total count, ready count and the status of each dictionary, and reports failed
 * statuses as errors. writeProgress is the only call that changes all three together. The counters
 * give the remaining count and whether the batch is ready. The object can be parcelled to cross
 * process boundaries.
 */
package org.fendarel.backend.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import org.fendarel.backend.persistence.status.DictionaryStatus;
import org.jetbrains.annotations.Contract;

public class BatchStatus implements Parcelable {

  private int mCount = 0;

  private int mReady = 0;

  private List<DictionaryStatus> mStatusList = new ArrayList<>();

  public BatchStatus(){

  }

  protected BatchStatus(Parcel in) {
    readFromParcel(in);
  }

  public void setmCount(int mCount) {
    this.mCount = mCount;
  }

  public int getCount() {
    return mCount;
  }

  public final int getProcessingCount(){
    return getCount();
  }

  /**
   * Can go negative when ready exceeds count, for example count 3 and ready 5 gives -2.
   */
  @Contract(pure = true)
  public final int getRemaining(){
    return getCount() - getReady();
  }

  public final int getReady() {
    return mReady;
  }

  /**
   * True when ready reaches or passes count. With count 10 and ready 4 it is false, with 10 and 10
   * it is true, and a fresh object (0, 0) counts as ready.
   */
  @Contract(pure = true)
  public final boolean isBatchReady(){

    return getCount() <= getReady();
  }

  /**
   * A null status leaves the list alone but still overwrites both counters. Otherwise the first
   * entry equal to the status is removed and the new one is appended, so a repeated status
   * replaces its older copy instead of adding a second.
   */
  public final synchronized void writeProgress(DictionaryStatus dictStatus, int count, int ready){

    if(dictStatus != null){

      // replace a previously stored equal status with the new one
      Stream.of(mStatusList)
              .filter((DictionaryStatus s) -> dictStatus.equals(s))
              .findFirst()
              .ifPresent(dictionaryStatus -> mStatusList.remove(dictionaryStatus));

      mStatusList.add(dictStatus);
    }

    mCount = count;
    mReady = ready;
  }

  public final boolean hasErrors() {
    return getErrors().length >0 ;
  }

  /**
   * Builds a new array of every status whose isFailure is true, under the same lock as
   * writeProgress.
   */
  public final synchronized DictionaryStatus[] getErrors(){
    return Stream.of(mStatusList)
            .filter(status -> status.isFailure())
            .toArray(DictionaryStatus[]::new);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public synchronized void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mCount);
    dest.writeInt(this.mReady);
    dest.writeTypedList(mStatusList);
  }

  public void readFromParcel(Parcel in) {
    this.mCount = in.readInt();
    this.mReady = in.readInt();
    // Starts from a fresh list so parcelled entries never mix with earlier ones.
    mStatusList = new ArrayList<>();
    in.readTypedList(mStatusList, DictionaryStatus.CREATOR);
  }

  public static final Creator<BatchStatus> CREATOR = new Creator<BatchStatus>() {
    @Override
    public BatchStatus createFromParcel(Parcel in) {
      return new BatchStatus(in);
    }

    @Override
    public BatchStatus[] newArray(int size) {
      return new BatchStatus[size];
    }
  };

}
