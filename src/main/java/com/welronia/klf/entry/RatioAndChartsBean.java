/*
 * Parcelable bundle of three float ratios in RetioBean and a list of per-label ChartBean counts.
 * The outer writeToParcel writes retio first and then the chart list, and the protected
 * constructor reads them in that order. Each nested class has its own matching writeToParcel,
 * constructor and CREATOR.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RatioAndChartsBean implements Parcelable {

    public RetioBean retio;
    public List<ChartBean> chart;

    @Override
    public int describeContents() {
        // Zero because none of these classes write file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, which readParcelable uses with RetioBean's
        // class loader to find its CREATOR.
        dest.writeParcelable(this.retio, flags);
        // writeList writes each element as a generic value, so each ChartBean is tagged as a
        // Parcelable before its fields are written.
        dest.writeList(this.chart);
    }

    public RatioAndChartsBean() {
    }

    protected RatioAndChartsBean(Parcel in) {
        this.retio = in.readParcelable(RetioBean.class.getClassLoader());
        // readList adds into an existing list, so one is created first; after unparcelling, chart
        // is this new ArrayList.
        this.chart = new ArrayList<ChartBean>();
        in.readList(this.chart, ChartBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RatioAndChartsBean> CREATOR = new Parcelable.Creator<RatioAndChartsBean>() {
        @Override
        public RatioAndChartsBean createFromParcel(Parcel source) {
            return new RatioAndChartsBean(source);
        }

        @Override
        public RatioAndChartsBean[] newArray(int size) {
            return new RatioAndChartsBean[size];
        }
    };

    public static class RetioBean implements Parcelable {

        public float reporterToVisitedRatio;
        public float reporterToDealRatio;
        /**
         * Written and read as three floats in declaration order; swapping any pair on only one
         * side would silently exchange the ratios.
         */
        public float visitedToDealRatio;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.reporterToVisitedRatio);
            dest.writeFloat(this.reporterToDealRatio);
            dest.writeFloat(this.visitedToDealRatio);
        }

        public RetioBean() {
        }

        protected RetioBean(Parcel in) {
            this.reporterToVisitedRatio = in.readFloat();
            this.reporterToDealRatio = in.readFloat();
            this.visitedToDealRatio = in.readFloat();
        }

        public static final Parcelable.Creator<RetioBean> CREATOR = new Parcelable.Creator<RetioBean>() {
            @Override
            public RetioBean createFromParcel(Parcel source) {
                return new RetioBean(source);
            }

            @Override
            public RetioBean[] newArray(int size) {
                return new RetioBean[size];
            }
        };
    }

    public static class ChartBean implements Parcelable {

        public int customerNum;
        public int dealNum;
        /**
         * label is the only text in a chart entry, and all counts are ints.
         */
        public String label;
        public int reportedNum;
        public int visitedNum;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is customerNum, dealNum, label, reportedNum, visitedNum, and the
            // constructor must read the same sequence or the ints land in the wrong counters.
            dest.writeInt(this.customerNum);
            dest.writeInt(this.dealNum);
            dest.writeString(this.label);
            dest.writeInt(this.reportedNum);
            dest.writeInt(this.visitedNum);
        }

        public ChartBean() {
        }

        protected ChartBean(Parcel in) {
            this.customerNum = in.readInt();
            this.dealNum = in.readInt();
            this.label = in.readString();
            this.reportedNum = in.readInt();
            this.visitedNum = in.readInt();
        }

        public static final Parcelable.Creator<ChartBean> CREATOR = new Parcelable.Creator<ChartBean>() {
            @Override
            public ChartBean createFromParcel(Parcel source) {
                return new ChartBean(source);
            }

            @Override
            public ChartBean[] newArray(int size) {
                return new ChartBean[size];
            }
        };
    }
}
