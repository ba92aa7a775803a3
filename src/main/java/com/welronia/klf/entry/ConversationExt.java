/*
 * Carries four string values, NAME, IMG, ID and TYPE, through getters and setters. It also
 * provides a readable toString and Parcelable support, so an instance can be written to an Android
 * Parcel and rebuilt from it.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationExt implements Parcelable {
    private String NAME;
    private String IMG;
    private String ID;
    private String TYPE;

    @Override
    public String toString() {
        // Quotes each value. A null field prints as 'null', the same as the literal text null.
        return "ConversationExt{" +
                "NAME='" + NAME + '\'' +
                ", IMG='" + IMG + '\'' +
                ", ID='" + ID + '\'' +
                ", TYPE='" + TYPE + '\'' +
                '}';
    }

    /**
     * Leaves all four fields null until the setters or the full constructor assign them.
     */
    public ConversationExt() {
    }

    public ConversationExt(String NAME, String IMG, String ID, String TYPE) {
        this.NAME = NAME;
        this.IMG = IMG;
        this.ID = ID;
        this.TYPE = TYPE;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getIMG() {
        return IMG;
    }

    public String getID() {
        return ID;
    }

    public String getTYPE() {
        return TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings in NAME, IMG, ID, TYPE order, which the Parcel constructor reads back
     * identically. Reordering either side swaps values silently.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.NAME);
        dest.writeString(this.IMG);
        dest.writeString(this.ID);
        dest.writeString(this.TYPE);
    }

    protected ConversationExt(Parcel in) {
        this.NAME = in.readString();
        this.IMG = in.readString();
        this.ID = in.readString();
        this.TYPE = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances. newArray gives a typed array of
     * the requested size.
     */
    public static final Parcelable.Creator<ConversationExt> CREATOR = new Parcelable.Creator<ConversationExt>() {
        @Override
        public ConversationExt createFromParcel(Parcel source) {
            return new ConversationExt(source);
        }

        @Override
        public ConversationExt[] newArray(int size) {
            return new ConversationExt[size];
        }
    };
}
