/*
 * Parcelable record with dates, an id, intent ranges held as strings, two string lists and a
 * checked flag. writeToParcel and the protected constructor must move fields in one identical
 * order, and that order differs from declaration order. CREATOR calls the constructor when items
 * are rebuilt, including inside NewHouseBean's typed list.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewHouseItem implements Parcelable {
    /**
     * Written to the parcel as well, so its value survives parcelling.
     */
    public boolean checked;

    public long createDate;
    public int id;
    public String intentAreaMax;
    public String intentAreaMin;
    public String intentHouseType;
    public String intentPriceMax;
    public String intentPriceMin;
    public String mobile;
    public long modifyDate;
    public String name;
    public List<String> intentBuildings;
    public List<String> cantonBusinessCircles;
    public String status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // checked travels as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createDate);
        dest.writeInt(this.id);
        dest.writeString(this.intentAreaMax);
        dest.writeString(this.intentAreaMin);
        dest.writeString(this.intentPriceMax);
        dest.writeString(this.intentPriceMin);
        dest.writeString(this.mobile);
        dest.writeLong(this.modifyDate);
        dest.writeString(this.name);
        // intentHouseType is written after name rather than in declaration order; the constructor
        // reads it at the same point, and moving it on only one side would shift every later value
        // into the wrong field.
        dest.writeString(this.intentHouseType);
        dest.writeStringList(this.intentBuildings);
        dest.writeStringList(this.cantonBusinessCircles);
        dest.writeString(this.status);
    }

    public NewHouseItem() {
    }

    protected NewHouseItem(Parcel in) {
        this.checked = in.readByte() != 0;
        this.createDate = in.readLong();
        this.id = in.readInt();
        this.intentAreaMax = in.readString();
        this.intentAreaMin = in.readString();
        this.intentPriceMax = in.readString();
        this.intentPriceMin = in.readString();
        this.mobile = in.readString();
        this.modifyDate = in.readLong();

        this.name = in.readString();
        this.intentHouseType = in.readString();
        // Both lists come back as new ArrayLists holding the strings in the order they were
        // written.
        this.intentBuildings = in.createStringArrayList();
        this.cantonBusinessCircles = in.createStringArrayList();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<NewHouseItem> CREATOR = new Parcelable.Creator<NewHouseItem>() {
        @Override
        public NewHouseItem createFromParcel(Parcel source) {
            return new NewHouseItem(source);
        }

        @Override
        public NewHouseItem[] newArray(int size) {
            return new NewHouseItem[size];
        }
    };
}
