package com.norlero.pdf.converter.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.norlero.pdf.converter.interfaces.PDFDataGetListener;
import com.norlero.pdf.converter.models.PdfFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the PDF files under a folder (the whole external storage when the folder is empty) off the
 * main thread and hands them, with real file paths, to the listener. The caller's context is not
 * needed for a file scan.
 */
public class PdfAsyncTask extends AsyncTask<Void, Void, List<PdfFileModel>> {
    private final PDFDataGetListener listener;
    private final String folder;

    public PdfAsyncTask(Context context, PDFDataGetListener listener, String folder) {
        this.listener = listener;
        this.folder = folder;
    }

    @Override
    protected List<PdfFileModel> doInBackground(Void... voids) {
        List<PdfFileModel> found = new ArrayList<>();
        scan(folder.isEmpty() ? Environment.getExternalStorageDirectory() : new File(folder), found);
        return found;
    }

    private void scan(File dir, List<PdfFileModel> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, found);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                found.add(new PdfFileModel(file.getAbsolutePath(), file.getName(), file.lastModified(), file.length()));
            }
        }
    }

    @Override
    protected void onPostExecute(List<PdfFileModel> pdfFileModels) {
        listener.onDatagetListener(pdfFileModels);
    }
}
