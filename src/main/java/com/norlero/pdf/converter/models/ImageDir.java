package com.norlero.pdf.converter.models;

import java.util.ArrayList;

/**
 * One gallery album: its bucket name, its images, how many there are and the image shown for it.
 * Albums are equal by name.
 */
public class ImageDir {
    String name;
    String dirPath;
    /** An album is made for its first image, so it starts at one. */
    int count = 1;
    ArrayList<ImageInfo> arrayList = new ArrayList<>();

    public ImageDir(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /** Counts one more image. */
    public void setCount() {
        count++;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public ArrayList<ImageInfo> getArrayList() {
        return arrayList;
    }

    public void addInfoImage(ImageInfo imageInfo) {
        arrayList.add(imageInfo);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageDir && name.equals(((ImageDir) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
