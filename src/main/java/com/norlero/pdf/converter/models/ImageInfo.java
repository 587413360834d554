/*
 * A picked image that travels between screens as a Parcelable, as in the list ImageTopdf reads.
 * The Parcel constructor reads fields in the order writeToParcel writes them: uri, path, size,
 * date, selected. The public constructor leaves selected false; setSelected and isSelected carry
 * the picker's choice, which survives parcelling.
 */
package com.norlero.pdf.converter.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image: its uri, the path string the screens load it from, its size and date, and
 * whether it is selected in the gallery picker.
 */
public class ImageInfo implements Parcelable {
    Uri uri;
    String path;
    long size;
    long date;
    boolean selected;

    public ImageInfo(Uri uri, String path, long size, long date) {
        this.uri = uri;
        this.path = path;
        this.size = size;
        this.date = date;
    }

    protected ImageInfo(Parcel in) {
        // Uri's class loader is given so the Uri can be rebuilt; this read must stay in step with
        // writeParcelable below.
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        size = in.readLong();
        date = in.readLong();
        selected = in.readByte() != 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(date);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
