/*
 * Parcelable page of NewHouseItem rows, whose writeToParcel writes three int counters and then the
 * typed list, and whose protected constructor reads them back in that same order while delegating
 * each row to NewHouseItem.CREATOR.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewHouseBean implements Parcelable {

    public int currentPage;
    public int totalPage;
    public int totalRows;
    public List<NewHouseItem> dataList;

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentPage);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.totalRows);
        // writeTypedList stores each row through its own writeToParcel, so NewHouseItem defines
        // the layout of every row.
        dest.writeTypedList(this.dataList);
    }

    public NewHouseBean() {
    }

    protected NewHouseBean(Parcel in) {
        this.currentPage = in.readInt();
        this.totalPage = in.readInt();
        this.totalRows = in.readInt();
        this.dataList = in.createTypedArrayList(NewHouseItem.CREATOR);
    }

    public static final Parcelable.Creator<NewHouseBean> CREATOR = new Parcelable.Creator<NewHouseBean>() {
        @Override
        public NewHouseBean createFromParcel(Parcel source) {
            return new NewHouseBean(source);
        }

        @Override
        public NewHouseBean[] newArray(int size) {
            return new NewHouseBean[size];
        }
    };
}
