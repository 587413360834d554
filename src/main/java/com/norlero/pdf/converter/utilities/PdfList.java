package com.norlero.pdf.converter.utilities;

import com.norlero.pdf.converter.models.PdfFileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's PDFs, found once per process and kept for later visits to the list.
 */
public class PdfList {
    private static boolean isFillAllList = false;
    private static List<PdfFileModel> pdffileList = new ArrayList<>();

    public static boolean isIsFillAllList() {
        return isFillAllList;
    }

    public static void setIsFillAllList(boolean isFillAllList) {
        PdfList.isFillAllList = isFillAllList;
    }

    public static List<PdfFileModel> getPdffileList() {
        return pdffileList;
    }

    public static void setPdffileList(List<PdfFileModel> pdffileList) {
        PdfList.pdffileList = pdffileList;
    }
}
