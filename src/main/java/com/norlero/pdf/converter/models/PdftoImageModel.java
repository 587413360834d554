package com.norlero.pdf.converter.models;

/**
 * One PDF-to-images job: the PDF, the folder for its pages, the image format and the base name of
 * the page files.
 */
public class PdftoImageModel {
    String inputPath;
    String outputPath;
    boolean isPNG;
    String filename;

    public PdftoImageModel(String inputPath, String outputPath, boolean isPNG, String filename) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.isPNG = isPNG;
        this.filename = filename;
    }

    public String getInputPath() {
        return inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean isPNG() {
        return isPNG;
    }

    public String getFilename() {
        return filename;
    }
}
