/*
 * Bundles a RatioAndChartsBean and a DataDetailsListBean into one Parcelable so both travel
 * together. Each member parcels itself through its own writeToParcel and CREATOR.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class CombinedBean implements Parcelable {
   public RatioAndChartsBean ratioAndChartsBean;
   public DataDetailsListBean dataDetailsListBean;

   public CombinedBean(RatioAndChartsBean ratioAndChartsBean, DataDetailsListBean dataDetailsListBean) {
      this.ratioAndChartsBean = ratioAndChartsBean;
      this.dataDetailsListBean = dataDetailsListBean;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Writes the ratio bean first and the details bean second. The Parcel constructor must read
    * them in that same order.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.ratioAndChartsBean, flags);
      dest.writeParcelable(this.dataDetailsListBean, flags);
   }

   /**
    * Passing each member class's loader lets readParcelable find that class's CREATOR. A member
    * written as null reads back as null.
    */
   protected CombinedBean(Parcel in) {
      this.ratioAndChartsBean = in.readParcelable(RatioAndChartsBean.class.getClassLoader());
      this.dataDetailsListBean = in.readParcelable(DataDetailsListBean.class.getClassLoader());
   }

   public static final Parcelable.Creator<CombinedBean> CREATOR = new Parcelable.Creator<CombinedBean>() {
      @Override
      public CombinedBean createFromParcel(Parcel source) {
         return new CombinedBean(source);
      }

      @Override
      public CombinedBean[] newArray(int size) {
         return new CombinedBean[size];
      }
   };
}
