/*
 * Callbacks for a loaded list of PdfFileModel, a picked PDF with its position, and a merge
 * request.
 */
package com.norlero.pdf.converter.interfaces;

import com.norlero.pdf.converter.models.PdfFileModel;

import java.util.List;

public interface PDFDataGetListener {
    void onDatagetListener(List<PdfFileModel> pdfFileModelList);

    void onPdfPickerOperation(PdfFileModel pdfFileModel, int position);

    void onMergeOpeation();
}
