/*
 * Mutable holder for a promotion's price, id and duration that can pass between Android components
 * as a Parcelable.
 */
package com.evsanor.dravino.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoCampaign implements Parcelable {
  private String mPrice;
  private String mId;
  private int mDuration;

  public PromoCampaign() {

  }

  /**
   * Reads the fields in the same order writeToParcel writes them (price, id, then duration);
   * changing one order without the other scrambles the values.
   */
  public PromoCampaign(Parcel parcel) {
    mPrice = parcel.readString();
    mId = parcel.readString();
    mDuration = parcel.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getDuration() {
    return mDuration;
  }

  public String getId() {
    return mId;
  }

  public String getPrice() {
    return mPrice;
  }

  public void setDuration(int duration) {
    mDuration = duration;
  }

  public void setId(String id) {
    mId = id;
  }

  public void setPrice(String price) {
    mPrice = price;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(mPrice);
    parcel.writeString(mId);
    parcel.writeInt(mDuration);
  }

  /**
   * Creator that Parcelable requires so the platform can rebuild single instances and arrays from
   * a Parcel.
   */
  public static final Parcelable.Creator<PromoCampaign> CREATOR = new Creator<PromoCampaign>() {
    @Override
    public PromoCampaign[] newArray(int size) {
      return new PromoCampaign[size];
    }

    @Override
    public PromoCampaign createFromParcel(Parcel source) {
      return new PromoCampaign(source);
    }
  };
}
