/*
 * Stand-in for pdfium-android (com.shockwave.pdfium), whose native renderer cannot load on a JVM:
 * only the members the app calls. Page count, page size and page rendering are handed on to Apache
 * PDFBox, a pure-Java PDF library.
 */
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }
}
