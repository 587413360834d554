/*
 * Holds one PDF's location, name, modification time and byte size. It turns the size and date into
 * display strings through AppConstant and supplies comparators that sort lists by date, name or
 * size in either direction.
 */
package com.norlero.pdf.converter.models;

import com.norlero.pdf.converter.utilities.AppConstant;

import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * One PDF file: where it is (a content uri string from Android Q on, else a file path), its name,
 * its date in milliseconds and its size in bytes.
 */
public class PdfFileModel {
    String filepath;
    String name;
    long date;
    long size;

    public PdfFileModel(String filepath, String name, long date, long size) {
        this.filepath = filepath;
        this.name = name;
        this.date = date;
        this.size = size;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    /**
     * Example: a size of 1536 bytes shows as "1.5 KB", while zero or a negative size shows as "0
     * B".
     */
    public String getFileSizeString() {
        return AppConstant.getFileSize(size);
    }

    public String getFormateData() {
        return AppConstant.getFormattedDate(date, new SimpleDateFormat("dd/MM/yyyy"));
    }

    public static class Comparators {
        /**
         * Long.compare keeps the order right even for far-apart values, where subtracting and
         * casting to int could overflow; each Des variant swaps the arguments.
         */
        public static final Comparator<PdfFileModel> DATEAes = (a, b) -> Long.compare(a.date, b.date);
        public static final Comparator<PdfFileModel> DATEDes = (a, b) -> Long.compare(b.date, a.date);
        public static final Comparator<PdfFileModel> NAMEAes = (a, b) -> a.name.compareToIgnoreCase(b.name);
        public static final Comparator<PdfFileModel> NAMEDes = (a, b) -> b.name.compareToIgnoreCase(a.name);
        public static final Comparator<PdfFileModel> SIZEAes = (a, b) -> Long.compare(a.size, b.size);
        public static final Comparator<PdfFileModel> SIZEDes = (a, b) -> Long.compare(b.size, a.size);
    }
}
