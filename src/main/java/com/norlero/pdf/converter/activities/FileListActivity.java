/*
 * Lists PDF files gathered by PdfAsyncTask or cached in PdfList in a searchable RecyclerView, and
 * for a tapped entry either opens it in an external viewer or renders its pages to image files.
 * The convert choice fills pdftoImageModel, then shows a non-cancelable progress dialog that
 * starts the PrintUtils background task. That task renders pages one at a time through Pdfium and
 * saves each as JPEG or PNG in a folder named after the PDF, publishing progress to the dialog.
 * The cancel button and the worker share the isCanceled flag, checked before each page. When the
 * task ends the activity finishes, first opening GeneratedImagesActivity if the task returned
 * true.
 */
package com.norlero.pdf.converter.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.adapters.FileAdapter;
import com.norlero.pdf.converter.interfaces.ItemClickListener;
import com.norlero.pdf.converter.interfaces.PDFDataGetListener;
import com.norlero.pdf.converter.models.PdfFileModel;
import com.norlero.pdf.converter.models.PdftoImageModel;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.AppPref;
import com.norlero.pdf.converter.utilities.FolderCreation;
import com.norlero.pdf.converter.utilities.PdfAsyncTask;
import com.norlero.pdf.converter.utilities.PdfList;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileListActivity extends AppCompatActivity implements ItemClickListener {

    RecyclerView rvFile;
    /**
     * Backing list handed to FileAdapter; it is filled either from the PdfList cache or by the
     * scan callback.
     */
    List<PdfFileModel> pdfFileModelList;
    FileAdapter fileAdapter;
    SearchView searchView;
    ProgressBar progressbar;
    AsyncTask pdfAsyncTask;
    Toolbar toolbar;
    TextView progressText, txtPath;
    NumberProgressBar progressBar;
    /**
     * Holds only the converting dialog; the selection dialog in openDialog is a local variable
     * that shadows this name.
     */
    Dialog dialog;
    /**
     * Written on the UI thread by the cancel button and read on the worker thread, so it is
     * accessed through the synchronized isCanceled and setCanceled.
     */
    boolean isCanceled = false;
    Button btn_cancel;
    PrintUtils utill;
    /**
     * Set by the convert click before convertDialog runs; the worker reads its input path, output
     * folder, format flag and base name.
     */
    PdftoImageModel pdftoImageModel;
    File myDir;
    int totalFile = 0;
    /**
     * These are only defaults; saveImageAndGetURI overwrites both from pdftoImageModel.isPNG() for
     * every page.
     */
    String fileformate = "jpg";
    String output_format = "JPEG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        pdfFileModelList = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressbar = findViewById(R.id.progressbar);
        rvFile = findViewById(R.id.rvFile);
        searchView = findViewById(R.id.searchView);

        // Each keystroke re-runs the adapter's filter; returning false on submit leaves submit
        // handling to the SearchView itself.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                fileAdapter.getFilter().filter(newText);
                return true;
            }
        });

        rvFile.setLayoutManager(new LinearLayoutManager(this));

        // A finished scan is kept for the rest of the process; later launches reuse the cached
        // list, so files added after it are not seen here.
        if (!PdfList.isIsFillAllList()) {
            pdfAsyncTask = new PdfAsyncTask(getApplicationContext(), new PDFDataGetListener() {
                @Override
                public void onDatagetListener(List<PdfFileModel> pdfFileModels) {
                    // Appends the scan results, sorts them with DATEDes, stores the sorted list in
                    // PdfList and marks it filled so the next onCreate skips the scan. fileAdapter
                    // is created by setAdapter immediately after execute() is called.
                    if (pdfFileModelList != null) {
                        pdfFileModelList.addAll(pdfFileModels);
                        Collections.sort(pdfFileModelList, PdfFileModel.Comparators.DATEDes);
                        PdfList.setPdffileList(pdfFileModelList);
                        PdfList.setIsFillAllList(true);
                        fileAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPdfPickerOperation(PdfFileModel pdfFileModel, int index) {

                }

                @Override
                public void onMergeOpeation() {

                }
            }, "").execute();
        } else {
            pdfFileModelList.addAll(PdfList.getPdffileList());
        }
        // Runs in both branches, so the list shows at once from the cache, or empty until the scan
        // delivers; it also hides the spinner even while a scan is running.
        setAdapter();
    }

    public void setAdapter() {
        progressbar.setVisibility(View.GONE);
        fileAdapter = new FileAdapter(this, pdfFileModelList, this);
        rvFile.setAdapter(fileAdapter);
    }

    @Override
    public void onClick(View view, int position) {
        openDialog(position);
    }

    private void openDialog(final int position) {
        // Local dialog for the view or convert choice; the field of the same name is kept for the
        // converting dialog.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_selection);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
        TextView txtView = dialog.findViewById(R.id.txtView);
        TextView txtConvert = dialog.findViewById(R.id.txtConvert);
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position comes from the filtered view, so the entry is looked up in
                // FileAdapter.filterPDFFileList rather than pdfFileModelList.
                openFile(FileAdapter.filterPDFFileList.get(position).getFilepath());
                dialog.cancel();
            }
        });
        txtConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ispng = AppPref.getIsPNG(FileListActivity.this);
                String filename = FileAdapter.filterPDFFileList.get(position).getName();
                // The base name is everything before the last dot, so "report.v2.pdf" gives the
                // folder PATH_PDF_TO_IMAGE/report.v2 and image prefix "report.v2"; a name with no
                // dot makes substring throw.
                File outputpath = new File(FolderCreation.PATH_PDF_TO_IMAGE + "/" + filename.substring(0, filename.lastIndexOf(".")));
                pdftoImageModel = new PdftoImageModel(FileAdapter.filterPDFFileList.get(position).getFilepath(), outputpath.getPath(), ispng, filename.substring(0, filename.lastIndexOf(".")));
                totalFile = Integer.parseInt(String.valueOf(outputpath.length()));
                // pdftoImageModel must be set before this call, because convertDialog starts the
                // worker that reads it.
                convertDialog();
                dialog.cancel();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public void openFile(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The read grant lets the chosen viewer open the content URI handed out by FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Above API 23 a FileProvider content URI under this app's authority is used; older
        // versions pass a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri apkURI = FileProvider.getUriForFile(this, "com.norlero.pdf.converter.provider", file);
            intent.setDataAndType(apkURI, "application/pdf");
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
        }
        Intent openPDF = Intent.createChooser(intent, "Open File");
        // An ActivityNotFoundException from startActivity is caught and reported with a toast
        // instead of crashing.
        try {
            startActivity(openPDF);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to open PDF", Toast.LENGTH_SHORT).show();
        }
    }

    public void convertDialog() {
        // Closes any converting dialog still showing, so only one is on screen.
        dismissProgressDialog();

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.converting_dialog);
        // Back presses and outside taps cannot dismiss it; only the cancel button requests a stop,
        // and the dialog goes away when the activity finishes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressBar = dialog.findViewById(R.id.progress_bar);
        progressText = dialog.findViewById(R.id.progresstext);
        txtPath = dialog.findViewById(R.id.txtPath);
        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        txtPath.setText(pdftoImageModel.getInputPath());
        // The worker reads the input path from pdftoImageModel, not from the file passed here.
        utill = new PrintUtils(new File(pdftoImageModel.getInputPath()), this);
        utill.execute();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only raises the flag; the worker stops before its next page and still returns
                // true, so the pages already saved are shown.
                setCanceled(true);
            }
        });
        dialog.show();
    }

    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Background renderer: doInBackground writes the image files, while onProgressUpdate and
     * onPostExecute update the dialog and navigate on the UI thread.
     */
    public class PrintUtils extends AsyncTask<Void, String, Boolean> {
        File file;
        Context context;
        /**
         * Set in doInBackground and used by onProgressUpdate as the divisor for the percentage.
         */
        int pageCount;
        ArrayList<Uri> uris;

        public PrintUtils(File file, Context context) {
            this.file = file;
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            progressBar.setMax(100);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            uris = new ArrayList<>();
            try {
                if (!isCanceled()) {
                    PdfiumCore pdfiumCore = new PdfiumCore(FileListActivity.this);
                    // The PDF is opened read-only through the content resolver, using a file URI
                    // built from the input path.
                    PdfDocument pdfDocument = pdfiumCore.newDocument(FileListActivity.this.getContentResolver().openFileDescriptor(Uri.fromFile(new File(pdftoImageModel.getInputPath())), "r"));
                    try {
                        pageCount = pdfiumCore.getPageCount(pdfDocument);
                    } catch (Exception e) {
                        // If the page count cannot be read, a single page is attempted.
                        pageCount = 1;
                        e.printStackTrace();
                    }

                    // progressText is a view, so its initial text is set from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText("0 /" + pageCount);
                        }
                    });

                    for (int i = 0; i < pageCount; i++) {
                        if (!isCanceled()) {
                            // Progress is published before the page renders, so the dialog shows
                            // the 1-based number of the page being worked on.
                            publishProgress(String.valueOf(i + 1));


                            //Render PDF image at given page...
                            loadPage(i, pdfDocument, pdfiumCore);
                        } else {
                            break;
                        }
                    }
                    pdfiumCore.closeDocument(pdfDocument);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any failure, including the IllegalStateException from saveImageAndGetURI, ends
                // the whole run with a toast and a false result.
                FileListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FileListActivity.this.getApplicationContext(), "error in creating pdf", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            int page = Integer.parseInt(values[0]);
            // Integer percent of pages started; for example, page 3 of 8 gives 300 / 8 = 37.
            int progress = (page * 100) / pageCount;
            progressBar.setProgress(progress);
            progressText.setText(page + " / " + pageCount);

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // Either way the activity finishes; on success GeneratedImagesActivity is started
                // first with CLEAR_TOP.
                if (aBoolean) {
                    Intent intent = new Intent(FileListActivity.this, GeneratedImagesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Synchronized so the worker thread sees the value set on the UI thread.
     */
    public synchronized boolean isCanceled() {
        return isCanceled;
    }

    public synchronized void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    protected void loadPage(int pageIndex, PdfDocument pdfDocument, PdfiumCore pdfiumCore) {
        pdfiumCore.openPage(pdfDocument, pageIndex);
        // Sizes are in points; an A4 page of 595 x 842 points becomes a 1190 x 1684 ARGB_8888
        // bitmap, about 8 MB.
        int width = pdfiumCore.getPageWidthPoint(pdfDocument, pageIndex);
        int height = pdfiumCore.getPageHeightPoint(pdfDocument, pageIndex);

        // Render at twice the page size in points
        Bitmap bm = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
        // Renders into the whole bitmap, starting at its top-left corner.
        pdfiumCore.renderPageBitmap(pdfDocument, bm, pageIndex, 0, 0, width * 2, height * 2, true);
        if (bm != null) {
            saveImageAndGetURI(bm, pageIndex);
        }
    }

    private void saveImageAndGetURI(Bitmap bm, int pageNo) {
        try {
            // The output folder is created on first use; mkdirs also creates any missing parent
            // folders.
            myDir = new File(pdftoImageModel.getOutputPath());
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // The format is re-read from the model for each page, overwriting the fields.
            if (!pdftoImageModel.isPNG()) {
                fileformate = "jpg";
                output_format = "JPEG";
            } else {
                fileformate = "png";
                output_format = "PNG";
            }

            // Page numbers in file names are 1-based; for example, base "report", index 0 and JPEG
            // give "report_1.jpg".
            String mFileName = pdftoImageModel.getFilename() + "_" + (pageNo + 1) + "." + fileformate;
            try {

                File file = new File(myDir, mFileName);

                // An image left by an earlier run under the same name is replaced.
                if (file.exists()) file.delete();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // valueOf maps "JPEG" or "PNG" to the matching CompressFormat constant;
                    // quality 60 applies to JPEG, while PNG is lossless and ignores it.
                    bm.compress(Bitmap.CompressFormat.valueOf(output_format), 60, out);

                    out.flush();
                } finally {
                    // The stream is closed even if compress or flush throws.
                    out.close();
                }
                // The file reaches AppConstant.refreshFiles only after it has been fully written
                // and closed.
                AppConstant.refreshFiles(this, file);

            } catch (Exception e) {
                // Failures are rethrown unchecked so they reach doInBackground's catch and stop
                // the run.
                throw new IllegalStateException(e);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * Only delegates to the default behaviour; the toolbar navigation button also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
