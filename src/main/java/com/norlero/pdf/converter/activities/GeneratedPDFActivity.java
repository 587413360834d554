/*
 * Lists the PDFs this app wrote into its output folder, read from MediaStore with one query for
 * Android 10 and above and another for older versions. onCreate finds the views, loads the banner
 * and toolbar, then scans on a background thread and shows the results through
 * GeneratedPDFAdapter. The adapter reports info, open, share and multi-delete actions back through
 * the listener methods. A model's filepath holds a content URI string on Android 10 and above and
 * a filesystem path below that, so every handler branches on the SDK version the same way. A share
 * or delete sets isUpdate, which makes back press show MainActivity.BackPressedAd before
 * finishing. The options menu re-sorts the list in place.
 */
package com.norlero.pdf.converter.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.adapters.GeneratedPDFAdapter;
import com.norlero.pdf.converter.interfaces.PDFDataGetListener;
import com.norlero.pdf.converter.interfaces.PdfFileOperationListener;
import com.norlero.pdf.converter.models.PdfFileModel;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.FileResolver;
import com.norlero.pdf.converter.utilities.FolderCreation;
import com.norlero.pdf.converter.utilities.adBackScreenListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratedPDFActivity extends AppCompatActivity implements PDFDataGetListener, PdfFileOperationListener {

    Toolbar toolbar;
    RecyclerView recyclerView;
    GeneratedPDFAdapter adapter;
    ProgressBar progressbar;
    RelativeLayout rlContainer;
    LinearLayout centerlayout;
    /**
     * Cleared in onDestroy so the scan's completion callback cannot run after the screen is gone.
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Relative folder path matched against RELATIVE_PATH in the Android 10 and above query.
     */
    String path;
    /**
     * Set by any confirmed delete or by share; it decides whether leaving the screen goes through
     * the back-press ad first.
     */
    boolean isUpdate=false;
    /**
     * The list object the adapter displays; every add, remove or sort is followed by an adapter
     * refresh.
     */
    List<PdfFileModel> pdfFileModelList;
    FrameLayout frmMainBannerView,frmShimmer,bannerView;
    /**
     * init has to run first, because loadBanner and setToolbar use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generated_pdf);
        init();
        AdConstants.loadBanner(GeneratedPDFActivity.this, frmMainBannerView, frmShimmer, bannerView);
        setToolbar();
        callAsynck();

        // Replaces default back handling: after a share or delete it waits for the ad flow's
        // BackScreen callback before finishing.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isUpdate) {
                    MainActivity.BackPressedAd(GeneratedPDFActivity.this, new adBackScreenListener() {
                        @Override
                        public void BackScreen() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });

    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        progressbar = findViewById(R.id.progressbar);
        centerlayout = findViewById(R.id.centerlayout);
        rlContainer = findViewById(R.id.rlContainer);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);

        toolbar = findViewById(R.id.toolbar);

    }

    /**
     * getSupportActionBar is non-null only after setSupportActionBar, so the order of these calls
     * matters.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * onBackPressed goes through the back dispatcher, so the up arrow gets the same ad-gated exit
     * as the back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(GeneratedPDFActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GeneratedPDFAdapter(GeneratedPDFActivity.this, pdfFileModelList, this);
        recyclerView.setAdapter(adapter);
    }

    private void callAsynck() {
        openDisposal();
    }

    /**
     * A fresh list is created before the background query fills it. The adapter is only built on
     * the main thread after the fill completes, then the empty-state view is set. Both helpers
     * branch on API 29 (Q), despite their names.
     */
    private void openDisposal() {
        pdfFileModelList = new ArrayList<>();

        showProgressBar();
        disposable.add(Observable.fromCallable(() -> {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getFilesAbove28();
            } else {
                getFilesBelow29();
            }
            return false;

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean aBoolean) -> {
                    hideProgressBar();
                    setAdapter();
                    listIsEmpty();
                }));
    }


    /**
     * Matches files whose DATA path contains the output folder name followed by a slash. No sort
     * order is requested, so rows come in the provider's order. Unlike the Android 10 and above
     * query, zero-byte rows are kept.
     */
    private void getFilesBelow29() {

        final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.TITLE};
        final String where = MediaStore.Images.Media.DATA + " like?";
        final String[] whereArgs = {"%" + FolderCreation.PATH_IMAGE_TO_PDF + "/%"};
        Cursor imagecursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, where,
                whereArgs, null);

        if (imagecursor != null) {
            while (imagecursor.moveToNext()) {
                String filepath = imagecursor.getString(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String name = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                long fileSize = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                long dateAdded = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                // DATE_ADDED is in seconds and is scaled to milliseconds, so 1,700,000,000 becomes
                // 1,700,000,000,000.
                pdfFileModelList.add(new PdfFileModel(filepath, name, dateAdded * 1000, fileSize));

            }
            imagecursor.close();
        }
        Log.e("TAG", "getFilesBelow29: " + pdfFileModelList.size());

    }


    /**
     * Matches rows whose RELATIVE_PATH contains the Documents/PdfToImage output folder,
     * newest-modified first. Each match becomes a content URI built from its _ID in the external
     * files collection. That URI string is what the other Android 10 and above branches later
     * parse back.
     */
    private void getFilesAbove28() {

        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE};
        path = Environment.DIRECTORY_DOCUMENTS + "/PdfToImage" + "/" + FolderCreation.FOLDER_IMAGE_TO_PDF;

        String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + " like ? ";

        String[] selectionArgs = new String[]{"%" + path + "%"};
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");


        // moveToFirst positions the cursor before the do-while reads the first row; an empty
        // result skips the loop entirely.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                String uri = String.valueOf(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"),
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))));
                long dateadd = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));

                // Zero-byte entries are left out of the list.
                if (size > 0) {
                    pdfFileModelList.add(new PdfFileModel(uri, name, dateadd * 1000, size));
                    }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    private void showProgressBar() {
        setViewInteract(rlContainer, false);
        progressbar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        setViewInteract(rlContainer, true);
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Applies the enabled state to the view and, recursively, every child, so the list is inert
     * while the progress bar shows.
     */
    private void setViewInteract(View view, boolean enableState) {
        view.setEnabled(enableState);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setViewInteract(((ViewGroup) view).getChildAt(i), enableState);
            }
        }
    }

    /**
     * Merges an extra batch into the displayed list and re-sorts it newest first. The update is
     * skipped if the list was never created.
     */
    @Override
    public void onDatagetListener(List<PdfFileModel> pdfFileModelList) {
        progressbar.setVisibility(View.GONE);

        if (this.pdfFileModelList != null) {
            this.pdfFileModelList.addAll(pdfFileModelList);
            Collections.sort(this.pdfFileModelList, PdfFileModel.Comparators.DATEDes);
            adapter.notifyDataSetChanged();
            listIsEmpty();
        }
    }

    @Override
    public void onMergeOpeation() {

    }

    @Override
    public void onInfoClick(PdfFileModel fileInfo) {
        setInfoDialog(fileInfo);
    }

    /**
     * Shows name, location, date and size. Only the OK button's listener dismisses the dialog.
     */
    private void setInfoDialog(PdfFileModel fileInfo) {
        Dialog dialog = new Dialog(GeneratedPDFActivity.this);
        dialog.setContentView(R.layout.file_info_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        TextView name = dialog.findViewById(R.id.name);
        TextView path = dialog.findViewById(R.id.path);
        TextView lastmodified = dialog.findViewById(R.id.lastmodified);
        TextView size = dialog.findViewById(R.id.size);
        LinearLayout ok = dialog.findViewById(R.id.ok);

        name.setText(fileInfo.getName());
        // On Android 10 and above the stored value is a content URI, so it is turned into a
        // displayable path; older versions already store a path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path.setText(AppConstant.getPath(Uri.parse(fileInfo.getFilepath()), GeneratedPDFActivity.this));
        } else {
            path.setText(fileInfo.getFilepath());
        }
        // Formats the model's millisecond date as day/month/year.
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        lastmodified.setText(AppConstant.getFormattedDate(fileInfo.getDate(), simpleDateFormat));
        size.setText(fileInfo.getFileSizeString());

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }


    @Override
    public void onPdfViewClick(PdfFileModel pdfFileMode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openFileAbove29(Uri.parse(pdfFileMode.getFilepath()));
        } else {
            openFile(pdfFileMode.getFilepath());
        }
    }

    @Override
    public void onMultiDelete(List<PdfFileModel> list) {
        ShowAlertDialog(list);
    }

    /**
     * Builds one shareable URI per selected item. On Android 10 and above the stored content URI
     * is used as is. From Android 7 to 9 the file goes through the app's FileProvider authority,
     * because file URIs cannot be handed to other apps there. Below that a plain file URI is used.
     */
    @Override
    public void onShareClick(List<PdfFileModel> selectedItemsList) {
        isUpdate=true;
        ArrayList<Uri> imageUris = new ArrayList<Uri>();

        for (int i = 0; i < selectedItemsList.size(); i++) {
            File file = new File(selectedItemsList.get(i).getFilepath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageUris.add(Uri.parse(selectedItemsList.get(i).getFilepath()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUris.add(FileProvider.getUriForFile(GeneratedPDFActivity.this, "com.norlero.pdf.converter.provider", file));
            } else {
                imageUris.add(Uri.fromFile(file));
            }
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(Intent.createChooser(intent, "Share Images...."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends the adapter's selection mode even if starting the chooser threw.
        adapter.actionMode.finish();
    }


    /**
     * Used below Android 10: the raw path is wrapped by the FileProvider authority, and read
     * permission is granted to whichever viewer is chosen. NO_HISTORY keeps the viewer off the
     * back stack.
     */
    private void openFile(String path) {
        File myFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(GeneratedPDFActivity.this, "com.norlero.pdf.converter.provider", myFile), "application/pdf");
        Intent intent1 = Intent.createChooser(intent, "Open File");
        try {
            startActivity(intent1);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(this, "No app found to open PDF", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The stored content URI is passed straight to the viewer. If no activity is found, nothing is
     * shown to the user on this path.
     */
    public void openFileAbove29(Uri path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        intent.setDataAndType(path, "application/pdf");
        Intent intent1 = Intent.createChooser(intent, "Open File");
        try {
            startActivity(intent1);
        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * On Android 10 and above, an item leaves the list whenever the resolver delete throws
     * nothing, whatever row count it returns. Below that, an item is removed only if the file
     * exists and File.delete succeeds; FileResolver.delete is then called with the same path.
     */
    public void ShowAlertDialog(List<PdfFileModel> pdfFileModels) {
        new AlertDialog.Builder(GeneratedPDFActivity.this)
                .setTitle("Are you sure you want to delete this Image?")
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Set as soon as deletion is confirmed, even if no file ends up deleted.
                        isUpdate = true;

                        // A file the resolver refuses is reported and kept. Any other exception stops
                        // the loop, so later files are left untouched and the action mode, empty
                        // state and list refresh are all skipped.
                        try {
                            for (int i = 0; i < pdfFileModels.size(); i++) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                    try {
                                        getContentResolver().delete((Uri.parse(pdfFileModels.get(i).getFilepath())), null, null);
                                        pdfFileModelList.remove(pdfFileModels.get(i));
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                        Toast.makeText(GeneratedPDFActivity.this, "Cannot delete " + pdfFileModels.get(i).getName(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    File fdelete = new File(pdfFileModels.get(i).getFilepath());

                                    if (fdelete.exists()) {
                                        if (fdelete.delete()) {
                                            FileResolver.delete(pdfFileModels.get(i).getFilepath(), getApplicationContext());
                                            pdfFileModelList.remove(pdfFileModels.get(i));

                                        }
                                    }
                                }
                            }

                            adapter.actionMode.finish();
                            listIsEmpty();
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.action_cancle), null)
                .show();

    }


    /**
     * Inflates the sort menu but hides its settings item; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        MenuItem item = menu.findItem(R.id.action_setting);
        item.setVisible(false);
        return true;
    }

    @Override
    public void onPdfPickerOperation(PdfFileModel item, int position) {


    }

    /**
     * Each sort reorders the shared list in place and refreshes the adapter. The adapter check
     * skips sorting while the scan has not finished, and an empty list skips it too.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.dateAescending:
                if (adapter != null && pdfFileModelList.size() > 0) {
                    Collections.sort(pdfFileModelList, PdfFileModel.Comparators.DATEAes);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.dateDescending:
                if (adapter != null && pdfFileModelList.size() > 0) {
                    Collections.sort(pdfFileModelList, PdfFileModel.Comparators.DATEDes);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.nameAescending:
                if (adapter != null && pdfFileModelList.size() > 0) {
                    Collections.sort(pdfFileModelList, PdfFileModel.Comparators.NAMEAes);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.nameDescending:
                if (adapter != null && pdfFileModelList.size() > 0) {
                    Collections.sort(pdfFileModelList, PdfFileModel.Comparators.NAMEDes);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.sizeAescending:
                if (adapter != null && pdfFileModelList.size() > 0) {
                    Collections.sort(pdfFileModelList, PdfFileModel.Comparators.SIZEAes);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.sizeDescending:
                if (adapter != null && pdfFileModelList.size() > 0) {
                    Collections.sort(pdfFileModelList, PdfFileModel.Comparators.SIZEDes);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

        return super.onOptionsItemSelected(menuItem);

    }


    /**
     * Shows the empty-state layout only when the list has no items; it runs after the scan, merges
     * and deletes.
     */
    public void listIsEmpty() {
        if (pdfFileModelList.size() > 0) {
            centerlayout.setVisibility(View.GONE);

        } else {
            centerlayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Drops the scan subscription before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }
}
