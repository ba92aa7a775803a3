/*
 * Parcelable result holding a message, a boolean result and a list of DataListBean rows with
 * building, customer and reason fields. writeToParcel writes msg, the result flag and the list in
 * that order, and the protected constructor reads them back in the same order. DataListBean
 * follows the same pattern for its five fields.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportBuildingResult implements Parcelable {

    public String msg;
    public boolean result;
    public List<DataListBean> dataList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        // The flag travels as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
        // writeList tags each row as a Parcelable, so reading needs DataListBean's class loader to
        // locate its CREATOR.
        dest.writeList(this.dataList);
    }

    public ReportBuildingResult() {
    }

    protected ReportBuildingResult(Parcel in) {
        this.msg = in.readString();
        this.result = in.readByte() != 0;
        // readList only appends, so a new ArrayList is created first.
        this.dataList = new ArrayList<DataListBean>();
        in.readList(this.dataList, DataListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReportBuildingResult> CREATOR = new Parcelable.Creator<ReportBuildingResult>() {
        @Override
        public ReportBuildingResult createFromParcel(Parcel source) {
            return new ReportBuildingResult(source);
        }

        @Override
        public ReportBuildingResult[] newArray(int size) {
            return new ReportBuildingResult[size];
        }
    };

    public static class DataListBean implements Parcelable {

        public String buildingName;
        public int customerBaseId;
        public String customerMobile;
        public String customerName;
        public String reason;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buildingName);
            // customerBaseId is the only int and is written second; the constructor reads it at
            // the same position, so reordering either side would misread every later string.
            dest.writeInt(this.customerBaseId);
            dest.writeString(this.customerMobile);
            dest.writeString(this.customerName);
            dest.writeString(this.reason);
        }

        public DataListBean() {
        }

        protected DataListBean(Parcel in) {
            this.buildingName = in.readString();
            this.customerBaseId = in.readInt();
            this.customerMobile = in.readString();
            this.customerName = in.readString();
            this.reason = in.readString();
        }

        public static final Parcelable.Creator<DataListBean> CREATOR = new Parcelable.Creator<DataListBean>() {
            @Override
            public DataListBean createFromParcel(Parcel source) {
                return new DataListBean(source);
            }

            @Override
            public DataListBean[] newArray(int size) {
                return new DataListBean[size];
            }
        };
    }
}
