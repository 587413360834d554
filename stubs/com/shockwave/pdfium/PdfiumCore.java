/*
 * Stand-in for pdfium-android (com.shockwave.pdfium), whose native renderer cannot load on a JVM:
 * only the members the app calls. Page count, page size and page rendering are handed on to Apache
 * PDFBox, a pure-Java PDF library.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            return new PdfDocument(Loader.loadPDF(new RandomAccessReadBuffer(in)));
        }
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int pageIndex) {
        return (int) doc.document.getPage(pageIndex).getCropBox().getWidth();
    }

    public int getPageHeightPoint(PdfDocument doc, int pageIndex) {
        return (int) doc.document.getPage(pageIndex).getCropBox().getHeight();
    }

    /** Renders the page scaled to drawSizeX by drawSizeY into the bitmap at startX, startY. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        try {
            PDRectangle box = doc.document.getPage(pageIndex).getCropBox();
            doc.renderer.setAnnotationsFilter(annotation -> renderAnnot);
            BufferedImage image = doc.renderer.renderImage(pageIndex, drawSizeX / box.getWidth());
            int width = Math.min(Math.min(drawSizeX, image.getWidth()), bitmap.getWidth() - startX);
            int height = Math.min(Math.min(drawSizeY, image.getHeight()), bitmap.getHeight() - startY);
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            bitmap.setPixels(pixels, 0, width, startX, startY, width, height);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
