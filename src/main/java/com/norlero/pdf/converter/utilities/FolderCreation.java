package com.norlero.pdf.converter.utilities;

import android.os.Environment;

/**
 * The output folders: external Documents/PdfToImage/<folder>, the same places that the MediaStore
 * queries find through RELATIVE_PATH from Android Q on.
 */
public class FolderCreation {
    public static final String FOLDER_IMAGE_TO_PDF = "ImageToPdf";
    public static final String FOLDER_PDF_TO_IMAGE = "PdfToImages";
    private static final String ROOT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/PdfToImage/";
    public static final String PATH_IMAGE_TO_PDF = ROOT + FOLDER_IMAGE_TO_PDF;
    public static final String PATH_PDF_TO_IMAGE = ROOT + FOLDER_PDF_TO_IMAGE;
}
