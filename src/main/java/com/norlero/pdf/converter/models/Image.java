/*
 * A generated image record that can travel in an Intent or Bundle as a Parcelable. writeToParcel
 * writes path, displayName, size, date and the selected flag in that order. The Parcel constructor
 * reads them back in the same order through the public constructor. selected has no getter or
 * setter here; it only survives the round trip.
 */
package com.norlero.pdf.converter.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One generated image: its path (a content uri string from Android Q on), file name, size and date
 * in milliseconds.
 */
public class Image implements Parcelable {
    String path;
    String displayName;
    long size;
    long date;
    boolean selected;

    public Image(String path, String displayName, long size, long date, boolean selected) {
        this.path = path;
        this.displayName = displayName;
        this.size = size;
        this.date = date;
        this.selected = selected;
    }

    protected Image(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow writeToParcel's order;
        // changing either side alone shifts every later field.
        this(in.readString(), in.readString(), in.readLong(), in.readLong(), in.readByte() != 0);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(size);
        dest.writeLong(date);
        // The flag goes as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
