/*
 * Callbacks for actions on PdfFileModel items: showing info, opening one, deleting several and
 * sharing a selection.
 */
package com.norlero.pdf.converter.interfaces;

import com.norlero.pdf.converter.models.PdfFileModel;

import java.util.List;

public interface PdfFileOperationListener {
    void onInfoClick(PdfFileModel fileInfo);

    void onPdfViewClick(PdfFileModel pdfFileModel);

    void onMultiDelete(List<PdfFileModel> list);

    void onShareClick(List<PdfFileModel> selectedItemsList);
}
