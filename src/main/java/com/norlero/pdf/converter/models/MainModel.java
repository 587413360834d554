package com.norlero.pdf.converter.models;

import com.norlero.pdf.converter.utilities.AppConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One folder of generated images: its bucket id and name, its images, their total size, the
 * newest image's date and the image count. Folders are equal by bucket id.
 */
public class MainModel {
    String bucketId;
    String folderName;
    ArrayList<Image> imageList = new ArrayList<>();
    long size;
    long date;
    int count;

    public MainModel() {
    }

    public MainModel(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void AddImageList(Image image) {
        imageList.add(image);
    }

    public ArrayList<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = new ArrayList<>(imageList);
    }

    /** Adds one image's size to the folder's total. */
    public void setSize(long size) {
        this.size += size;
    }

    public long getSize() {
        return size;
    }

    public String getStringSize() {
        return AppConstant.getFileSize(size);
    }

    /** Keeps the newest of the dates given, in milliseconds. */
    public void setDate(long date) {
        this.date = Math.max(this.date, date);
    }

    public String getDate() {
        return AppConstant.getFormattedDate(date, new SimpleDateFormat("dd/MM/yyyy"));
    }

    public long getDateLong() {
        return date;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCount() {
        return count + (count == 1 ? " Image" : " Images");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MainModel && String.valueOf(bucketId).equals(String.valueOf(((MainModel) o).bucketId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(bucketId).hashCode();
    }
}
