/*
 * Describes one house listing that can be passed between Android components as a Parcelable. It
 * holds location names, a layout held as counts, area, prices, a cover image and a feature list.
 * writeToParcel and the protected Parcel constructor must stay in lockstep, and CREATOR connects
 * them.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArrangingHouseItem implements Parcelable {

   public int bedroom;
   public int buildingId;
   public String buildingNo;
   public String businessCircleName;
   public String cantonName;
   public String coverImage;
   public String doorNo;
   public String estateName;
   public int hall;
   public String houseArea;
   public String houseName;
   public float houseUnitPrice;
   public int id;
   public String orientation;
   public String orientationName;
   public String salePrice;
   public int toilet;
   public String unit;
   public String cityCode;
   public List<String> featureList;
   public String visitedCountSql;

   /**
    * Declaring the Parcel constructor removes Java's implicit no-argument one, so it is restated
    * here to allow plain construction.
    */
   public ArrangingHouseItem() {

   }

   @Override
   public int describeContents() {
      // Returns 0 because no field holds a file descriptor.
      return 0;
   }

   /**
    * Fields are written in a fixed order that differs from declaration order: cityCode follows
    * cantonName, and coverImage comes after unit. The reader must use the same sequence and types,
    * or every later field is misread.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.bedroom);
      dest.writeInt(this.buildingId);
      dest.writeString(this.buildingNo);
      dest.writeString(this.businessCircleName);
      dest.writeString(this.cantonName);
      dest.writeString(this.cityCode);
      dest.writeString(this.doorNo);
      dest.writeString(this.estateName);
      dest.writeInt(this.hall);
      dest.writeString(this.houseArea);
      dest.writeString(this.houseName);
      dest.writeFloat(this.houseUnitPrice);
      dest.writeInt(this.id);
      dest.writeString(this.orientation);
      dest.writeString(this.orientationName);
      dest.writeString(this.salePrice);
      dest.writeInt(this.toilet);
      dest.writeString(this.unit);
      dest.writeString(this.coverImage);
      // The reader rebuilds this list with the matching createStringArrayList.
      dest.writeStringList(this.featureList);
      dest.writeString(this.visitedCountSql);
   }

   /**
    * Mirrors writeToParcel step for step. A new field needs a write and a read inserted at the
    * same position in both methods.
    */
   protected ArrangingHouseItem(Parcel in) {
      this.bedroom = in.readInt();
      this.buildingId = in.readInt();
      this.buildingNo = in.readString();
      this.businessCircleName = in.readString();
      this.cantonName = in.readString();
      this.cityCode = in.readString();
      this.doorNo = in.readString();
      this.estateName = in.readString();
      this.hall = in.readInt();
      this.houseArea = in.readString();
      this.houseName = in.readString();
      this.houseUnitPrice = in.readFloat();
      this.id = in.readInt();
      this.orientation = in.readString();
      this.orientationName = in.readString();
      this.salePrice = in.readString();
      this.toilet = in.readInt();
      this.unit = in.readString();
      this.coverImage = in.readString();
      this.featureList = in.createStringArrayList();
      this.visitedCountSql = in.readString();
   }

   /**
    * Android finds this public static field by the name CREATOR to rebuild items from a Parcel.
    * newArray returns an empty typed array of the requested size.
    */
   public static final Creator<ArrangingHouseItem> CREATOR = new Creator<ArrangingHouseItem>() {
      @Override
      public ArrangingHouseItem createFromParcel(Parcel source) {
         return new ArrangingHouseItem(source);
      }

      @Override
      public ArrangingHouseItem[] newArray(int size) {
         return new ArrangingHouseItem[size];
      }
   };
}
