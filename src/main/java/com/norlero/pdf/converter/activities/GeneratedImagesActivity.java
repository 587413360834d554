/*
 * Shows folders of images made from PDF pages, grouped one folder per source PDF, and converts a
 * newly picked PDF into such images. getData fills MainModelList on an io thread, from MediaStore
 * on Android Q and later or from a directory walk on older versions, then hands it to a
 * FolderAdapter on the main thread. Picking a PDF builds a PdftoImageModel and opens
 * convertDialog. That dialog creates a PrintUtils, which starts openDisposal to render each page
 * with Pdfium and save it through saveImageAndGetURI. After the run the activity restarts itself
 * so the list reloads. A long press enters an action mode whose selected positions live in
 * multiselect_list, which the adapter shares for Select All and delete.
 */
package com.norlero.pdf.converter.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.adapters.FolderAdapter;
import com.norlero.pdf.converter.models.AllDirc;
import com.norlero.pdf.converter.models.Image;
import com.norlero.pdf.converter.models.ImageDir;
import com.norlero.pdf.converter.models.MainModel;
import com.norlero.pdf.converter.models.PdfFileModel;
import com.norlero.pdf.converter.models.PdftoImageModel;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.AppPref;
import com.norlero.pdf.converter.utilities.BetterActivityResult;
import com.norlero.pdf.converter.utilities.FolderCreation;
import com.norlero.pdf.converter.utilities.RecyclerItemClickListener;
import com.norlero.pdf.converter.utilities.adBackScreenListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeneratedImagesActivity extends AppCompatActivity {

    Toolbar toolbar;
    FrameLayout bannerView, frmShimmer, frmMainBannerView;
    public List<PdfFileModel> filterPDFFileList;
    String namesPath, path;
    File myDir;
    PdftoImageModel pdftoImageModel;
    String pdfName;
    ImageDir imageDirs;
    static String targetPath;
    ArrayList<AllDirc> dirList;
    List<ImageDir> imageAlbumsList;
    FolderAdapter folderAdapter;
    Menu context_menu;
    ActionMode mActionMode;
    /**
     * Adapter positions selected in the action mode, shared with FolderAdapter by reference;
     * onDestroyActionMode replaces the object, so refreshAdapter has to hand the new list back to
     * the adapter.
     */
    ArrayList<Integer> multiselect_list = new ArrayList<>();
    /**
     * Set to 1 on a long press and reset to 0 when the action mode is destroyed.
     */
    int flag = 0;
    FloatingActionButton fabSelectFile;
    boolean isMultiSelect = false;
    ArrayList<Uri> uris;
    /**
     * Content URI of the PDF chosen in the picker; openDisposal opens its file descriptor from
     * this field, not from the model's input path.
     */
    Uri uri;
    RecyclerView rvImageList;
    LinearLayout llNoFolder;
    /**
     * Written on the io thread during conversion and read by the progress runnables posted to the
     * UI thread.
     */
    int pageCount;
    /**
     * Set to true whenever folders are removed from the list, either by deletion or because a
     * folder came back empty.
     */
    boolean ischange = false;
    Dialog dialog;
    TextView progressText, txtPath;
    NumberProgressBar progressBar;
    RelativeLayout rlContainer;
    ProgressBar progressbar;

    Button btn_cancel;
    PrintUtils utill;
    public int FILE_SELECT_CODE = 10025;
    int totalFile = 0;
    /**
     * Read on the io thread and written by the cancel button on the UI thread, so it is accessed
     * only through the synchronized isCanceled and setCanceled.
     */
    boolean isCanceled = false;
    String fileformate = "jpg";
    /**
     * Must match a Bitmap.CompressFormat constant name, because the Q save path turns it into the
     * enum with valueOf.
     */
    String output_format = "JPEG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generated_images);

        rlContainer = findViewById(R.id.rlContainer);
        progressbar = findViewById(R.id.progressbar);
        toolbar = findViewById(R.id.toolbar);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);

        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.generated_images));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);

        targetPath = FolderCreation.PATH_PDF_TO_IMAGE;
        if (mActionMode != null) {
            mActionMode.finish();
        }

        fabSelectFile = findViewById(R.id.fabSelectFile);
        rvImageList = findViewById(R.id.rvImageList);
        llNoFolder = findViewById(R.id.llNoFolder);

        rvImageList.setLayoutManager(new LinearLayoutManager(this));
        // Loading runs in the background, so the adapter does not exist when the listeners below
        // are attached; the sort menu checks for a null adapter for this reason.
        getData();

        rvImageList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), rvImageList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final Intent in = new Intent(GeneratedImagesActivity.this, ImagesActivity.class);
                // The cast assumes the folder's image list is an ArrayList of Parcelable items,
                // because putParcelableArrayListExtra accepts only that type.
                in.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) MainModelList.get(position).getImageList());
                in.putExtra("Folder_Path", MainModelList.get(position).getBucketId());
                in.putExtra("Folder_Name", MainModelList.get(position).getFolderName());
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The returned FolderPath is wrapped in a new MainModel, so contains and indexOf
                // find the entry only through MainModel's equality. A positive listSize replaces
                // the clicked folder's images with the static ImagesActivity.imgList. A zero count
                // removes the folder at the clicked position and may show the empty placeholder.
                activityLauncher.launch(in, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String folderPath = data.getStringExtra("FolderPath");
                            int listSize = data.getIntExtra("listSize", 0);
                            MainModel mainModel = new MainModel(folderPath);

                            if (MainModelList.contains(mainModel)) {
                                MainModel mainModel1 = MainModelList.get(MainModelList.indexOf(mainModel));
                                mainModel1.setCount(listSize);
                                if (listSize > 0) {
                                    MainModelList.get(position).getImageList().clear();
                                    MainModelList.get(position).setImageList(ImagesActivity.imgList);
                                    MainModelList.set(MainModelList.indexOf(mainModel1), mainModel1);
                                    folderAdapter.notifyDataSetChanged();
                                } else {
                                    ischange = true;
                                    MainModelList.remove(position);
                                    folderAdapter.notifyDataSetChanged();
                                    listIsEmpty();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                flag = 1;
                if (!isMultiSelect) {
                    isMultiSelect = true;
                    // Only the first long press starts the action mode; later long presses only
                    // toggle the pressed row through multi_select.
                    mActionMode = startActionMode(mActionModeCallback);
                }
                multi_select(position);
            }
        }));

        fabSelectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system picker limited to openable PDF documents; the result arrives
                // through activityLauncher.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            try {
                                uri = data.getData();
                                // Drops only the last extension, and only when the first dot is
                                // after the first character: "report.v2.pdf" becomes "report.v2",
                                // while ".pdf" is left as it is.
                                pdfName = queryName(getContentResolver(), uri);
                                if (pdfName.indexOf(".") > 0) {
                                    pdfName = pdfName.substring(0, pdfName.lastIndexOf("."));
                                }
                                File inputFile = new File(uri.getPath());
                                // On versions before Q this path is used as the directory that
                                // receives the page images, named after the PDF.
                                File outputFile = new File(FolderCreation.PATH_PDF_TO_IMAGE + File.separator + pdfName);
                                // The PNG/JPEG choice is read once here, when the file is picked,
                                // so a later settings change does not affect a conversion already
                                // in progress.
                                boolean isPNG = AppPref.getIsPNG(GeneratedImagesActivity.this);
                                pdftoImageModel = new PdftoImageModel(inputFile.getPath(), outputFile.getPath(), isPNG, pdfName);
                                // Opening the dialog also starts the conversion, because
                                // convertDialog constructs a PrintUtils.
                                convertDialog();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(GeneratedImagesActivity.this, "Cannot open this PDF", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the DATA column from the first row of the query for the given URI and returns it as a
     * path string.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Shows the blocking progress bar, collects the folders off the main thread, and then builds
     * the adapter and sets the empty state on the main thread.
     */
    private void getData() {
        imageAlbumsList = new ArrayList<>();
        showProgressBar();
        disposable.add(
                Observable.fromCallable(() -> {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            String[] FILE_PROJECTION = {
                                    MediaStore.MediaColumns._ID,
                                    MediaStore.MediaColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.TITLE,
                                    MediaStore.MediaColumns.SIZE,
                                    MediaStore.MediaColumns.DATE_MODIFIED,
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Images.Media.BUCKET_ID
                            };
                            // The LIKE argument wraps this relative path in % signs, so it matches
                            // every per-PDF subfolder that saveImageAndGetURI writes below it.
                            path = Environment.DIRECTORY_DOCUMENTS + "/PdfToImage/" + FolderCreation.FOLDER_PDF_TO_IMAGE + "/";
                            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                            String[] selectionArgs = new String[]{
                                    "%" + path + "%"
                            };

                            // Rows are ordered newest first. Each image then passes its own size
                            // and date to its folder's setters in that order.
                            @SuppressLint("Recycle") Cursor cursor = getApplicationContext().getContentResolver().query(collection, FILE_PROJECTION, "relative_path like ? ", selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                                        long date = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
                                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                                        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                                        String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));

                                        String imagePath = String.valueOf(contentUri);
                                        // MediaStore dates are in seconds, so multiplying by 1000
                                        // gives milliseconds, the same unit the pre-Q path gets
                                        // from File.lastModified.
                                        Image objImage = new Image(imagePath, name, size, (date * 1000), false);
                                        // Rows without a bucket name are skipped and never appear
                                        // in any folder.
                                        if (bucketName != null) {
                                            MainModel objMainModel = new MainModel();
                                            objMainModel.setBucketId(bucketId);
                                            // Images are grouped by bucket id. The probe model is
                                            // matched through MainModel's equality, and a new
                                            // folder is appended the first time its id is seen.
                                            if (!MainModelList.contains(objMainModel))
                                                MainModelList.add(objMainModel);
                                            MainModelList.get(MainModelList.indexOf(objMainModel)).setFolderName(bucketName);
                                            MainModelList.get(MainModelList.indexOf(objMainModel)).AddImageList(objImage);
                                            MainModelList.get(MainModelList.indexOf(objMainModel)).setSize(objImage.getSize());
                                            MainModelList.get(MainModelList.indexOf(objMainModel)).setDate(objImage.getDate());
                                            // The count is set from the image list's size after
                                            // every image, so after the last row it equals the
                                            // number of images in that bucket.
                                            MainModelList.get(MainModelList.indexOf(objMainModel)).setCount(MainModelList.get(MainModelList.indexOf(objMainModel)).getImageList().size());
                                        }
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            }
                        } else
                            get_directory(FolderCreation.PATH_PDF_TO_IMAGE);
                    } catch (Exception e) {
                        // Errors are only logged, and the Callable still returns, so the adapter
                        // is built from whatever was collected before the failure.
                        e.printStackTrace();
                    }

                    // RxJava 2 does not allow a Callable to return null, so a placeholder Boolean
                    // is returned and then ignored by the subscriber.
                    return false;
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                            hideProgressBar();
                            folderAdapter = new FolderAdapter(this, MainModelList, multiselect_list);
                            rvImageList.setAdapter(folderAdapter);
                            listIsEmpty();
                        })
        );
    }

    /**
     * Takes OpenableColumns.DISPLAY_NAME from the first row of the provider's answer and closes
     * the cursor.
     */
    private String queryName(ContentResolver resolver, Uri uri) {
        Cursor returnCursor = resolver.query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        returnCursor.close();
        return name;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sort_menu, menu);

        MenuItem item = menu.findItem(R.id.action_setting);
        // The menu icon is wrapped before tinting so that the white tint applies to the drawable
        // this item uses.
        Drawable drawable = DrawableCompat.wrap(item.getIcon());
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.white));
        item.setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each sort case reorders MainModelList in place and notifies the adapter. Each is skipped
        // while the adapter is not built yet or the list is empty.
        switch (item.getItemId()) {

            case R.id.dateAescending:
                if (folderAdapter != null && MainModelList.size() > 0) {
                    Collections.sort(MainModelList, new Comparator<MainModel>() {
                        @Override
                        public int compare(MainModel model1, MainModel model2) {
                            return Long.compare(model1.getDateLong(), model2.getDateLong());
                        }
                    });
                    folderAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.dateDescending:
                if (folderAdapter != null && MainModelList.size() > 0) {
                    Collections.sort(MainModelList, new Comparator<MainModel>() {
                        @Override
                        public int compare(MainModel model1, MainModel model2) {
                            // Swapping the arguments gives newest first, mirroring the ascending
                            // case above.
                            return Long.compare(model2.getDateLong(), model1.getDateLong());
                        }
                    });
                    folderAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.nameAescending:
                if (folderAdapter != null && MainModelList.size() > 0) {
                    Collections.sort(MainModelList, new Comparator<MainModel>() {
                        @Override
                        public int compare(MainModel model1, MainModel model2) {
                            // Both names are lowercased first, so "apple" and "Banana" sort by
                            // letters rather than by case.
                            return model1.getFolderName().toLowerCase().compareTo(model2.getFolderName().toLowerCase());
                        }
                    });
                    folderAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.nameDescending:
                if (folderAdapter != null && MainModelList.size() > 0) {
                    Collections.sort(MainModelList, new Comparator<MainModel>() {
                        @Override
                        public int compare(MainModel model1, MainModel model2) {
                            return model2.getFolderName().toLowerCase().compareTo(model1.getFolderName().toLowerCase());
                        }
                    });
                    folderAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.sizeAescending:
                if (folderAdapter != null && MainModelList.size() > 0) {
                    Collections.sort(MainModelList, new Comparator<MainModel>() {
                        @Override
                        public int compare(MainModel model1, MainModel model2) {
                            // Size uses whatever value MainModel.setSize left on the folder during
                            // loading.
                            return Long.compare(model1.getSize(), model2.getSize());
                        }
                    });
                    folderAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.sizeDescending:
                if (folderAdapter != null && MainModelList.size() > 0) {
                    Collections.sort(MainModelList, new Comparator<MainModel>() {
                        @Override
                        public int compare(MainModel model1, MainModel model2) {
                            return Long.compare(model2.getSize(), model1.getSize());
                        }
                    });
                    folderAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.action_setting:
                Intent in = new Intent(this, SettingsActivity.class);
                // Opens settings on the output-format section; the PNG flag chosen there is read
                // from AppPref the next time a PDF is picked.
                in.putExtra("Setting", "OutputFormat");
                startActivity(in);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a non-cancelable dialog showing the input path. The progress views are found before
     * PrintUtils is created because openDisposal calls progressBar.setMax straight away.
     */
    public void convertDialog() {
        dismissProgressDialog();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.converting_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressBar = dialog.findViewById(R.id.progress_bar);
        progressText = dialog.findViewById(R.id.progresstext);
        txtPath = dialog.findViewById(R.id.txtPath);
        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        txtPath.setText(pdftoImageModel.getInputPath());
        // Creating this object starts the conversion from its constructor.
        utill = new PrintUtils(new File(pdftoImageModel.getInputPath()), GeneratedImagesActivity.this);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancelling only sets the flag; the page loop checks it before each page, so the
                // page being rendered still finishes and is saved.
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

    public void convertFiles() {
    }

    /**
     * Holds the input file and a context; its constructor starts the conversion through
     * openDisposal. Its uris and pageCount fields shadow the activity fields with the same names.
     */
    public class PrintUtils {
        File file;
        Context context;
        ArrayList<Uri> uris;
        int pageCount;

        public PrintUtils(File file, Context context) {
            this.file = file;
            this.context = context;
            openDisposal();
        }
    }

    /**
     * Renders every page of the picked PDF on an io thread and reports progress on the UI thread.
     * When the run ends, whether it succeeded, failed or was cancelled, the dialog is dismissed
     * and the activity restarts.
     */
    private void openDisposal() {
        progressBar.setMax(100);
        disposable.add(
                Observable.fromCallable(() -> {
                    PdfiumCore pdfiumCore;
                    PdfDocument pdfDocument;
                    uris = new ArrayList<>();
                    try {
                        if (!isCanceled()) {
                            pdfiumCore = new PdfiumCore(GeneratedImagesActivity.this);
                            pdfDocument = pdfiumCore.newDocument(getContentResolver().openFileDescriptor(uri, "r"));
                            try {
                                // If the page count cannot be read, a single page is tried.
                                pageCount = pdfiumCore.getPageCount(pdfDocument);
                            } catch (Exception e) {
                                pageCount = 1;
                                e.printStackTrace();
                            }

                            // The cancel flag is checked before each page, so a cancel stops the
                            // loop between pages.
                            for (int i = 0; i < pageCount && !isCanceled(); i++) {
                                int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Progress is posted before the page renders, so it counts
                                        // pages already finished: index 3 of 8 shows 300 / 8 = 37
                                        // percent and "3 / 8". The last page shows 87 percent and
                                        // "7 / 8" before the dialog closes.
                                        progressBar.setProgress((((finalI) * 100) / pageCount));
                                        progressText.setText(finalI + " / " + pageCount);
                                    }
                                });
                                loadPage(i, pdfDocument, pdfiumCore);
                            }
                            // The document is closed only when the loop ends normally; the catch
                            // block below returns without closing it.
                            pdfiumCore.closeDocument(pdfDocument);
                        } else
                            return false;
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "error in creating pdf", Toast.LENGTH_SHORT).show();
                            }
                        });
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                            dialog.dismiss();
                            MainActivity.BackPressedAd(GeneratedImagesActivity.this, new adBackScreenListener() {
                                @Override
                                public void BackScreen() {
                                    SplashScreen.showRate = true;
                                    // Restarting with CLEAR_TOP and finishing this instance makes
                                    // getData run again, so the new folder appears in the list.
                                    Intent in = new Intent(GeneratedImagesActivity.this, GeneratedImagesActivity.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(in);
                                    finish();
                                }
                            });
                        })
        );
    }

    /**
     * Disables every view under rlContainer while the spinner shows, so the list cannot be used
     * during loading.
     */
    private void showProgressBar() {
        setViewInteract(rlContainer, false);
        progressbar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        setViewInteract(rlContainer, true);
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Recursively sets enabled on the view and on all of its children in a ViewGroup tree.
     */
    private void setViewInteract(View view, boolean isInteract) {
        view.setEnabled(isInteract);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, len = group.getChildCount(); i < len; i++) {
                setViewInteract(group.getChildAt(i), isInteract);
            }
        }
    }

    public synchronized boolean isCanceled() {
        return isCanceled;
    }

    public synchronized void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    /**
     * Renders at twice the page size in points. A 612 x 792 point page becomes a 1224 x 1584
     * ARGB_8888 bitmap, about 7.8 million bytes, created for each page.
     */
    protected void loadPage(int pageNo, PdfDocument pdfDocument, PdfiumCore pdfiumCore) {
        pdfiumCore.openPage(pdfDocument, pageNo);
        int width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNo);
        int height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNo);
        Bitmap bmp = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
        // Draws the whole page into the full bitmap from the origin; the last argument asks Pdfium
        // to draw annotations too.
        pdfiumCore.renderPageBitmap(pdfDocument, bmp, pageNo, 0, 0, width * 2, height * 2, true);

        if (bmp != null) {
            saveImageAndGetURI(bmp, pageNo);
        }
    }

    /**
     * Saves one page image named after the PDF with a 1-based page number, so page index 0 of
     * "report" becomes "report_1.jpg" or "report_1.png". Q and later go through MediaStore; older
     * versions write a file.
     */
    private void saveImageAndGetURI(Bitmap bitmap, int pageNo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OutputStream fos;
            if (!pdftoImageModel.isPNG()) {
                fileformate = "jpg";
                output_format = "JPEG";
            } else {
                fileformate = "png";
                output_format = "PNG";
            }
            String fileName = pdftoImageModel.getFilename() + "_" + (pageNo + 1) + "." + fileformate;
            try {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // This relative path sits under the folder that getData's LIKE query searches, and
                // each PDF gets its own subfolder and so its own bucket.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/PdfToImage/" + FolderCreation.FOLDER_PDF_TO_IMAGE + "/" + pdfName + "/");
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                // MediaStore dates are in seconds.
                contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + fileformate);
                // Inserted as not pending, so the row is visible to queries at once rather than
                // after a later update.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                contentValues.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "/" + FolderCreation.FOLDER_PDF_TO_IMAGE + "/" + pdfName);
                // The row goes into the Files collection of the external volume, and the returned
                // URI is opened for the image bytes.
                Uri imageUris = resolver.insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), contentValues);
                fos = resolver.openOutputStream(imageUris);
                try {
                    // Quality 100 here, unlike the 60 used on the pre-Q branch.
                    bitmap.compress(Bitmap.CompressFormat.valueOf(output_format), 100, fos);
                } finally {
                    fos.close();
                }
                scanUri(this, imageUris);

            } catch (Exception e) {
                // Wrapping the error lets it reach openDisposal's catch, which stops converting
                // the remaining pages.
                throw new IllegalStateException(e);
            }
        } else {
            try {
                // The output path is the per-PDF directory built when the file was picked; it is
                // created when missing.
                namesPath = pdftoImageModel.getOutputPath();
                myDir = new File(namesPath);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                if (!pdftoImageModel.isPNG()) {
                    fileformate = "jpg";
                    output_format = "JPEG";
                } else {
                    fileformate = "png";
                    output_format = "PNG";
                }

                AppConstant.refreshFiles(this, myDir);
                String fileName = pdftoImageModel.getFilename() + "_" + (pageNo + 1) + "." + fileformate;
                try {
                    File file = new File(myDir, fileName);
                    // A file left from an earlier conversion with the same name is deleted and
                    // written again.
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        if (pdftoImageModel.isPNG()) {
                            // PNG is lossless, so Android ignores the quality value for it; only
                            // the JPEG branch uses 60.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, out);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Sends a media scanner broadcast for a non-null URI; any exception from sending is only
     * logged.
     */
    public static void scanUri(Context context, Uri uri) {
        try {
            if (uri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                context.sendBroadcast(mediaScanIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles a position only while an action mode is active. remove is given an index from
     * indexOf, because passing the Integer position would call remove(int) and remove by index.
     * When nothing stays selected the mode finishes, which resets selection state in
     * onDestroyActionMode.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(position)) {
                multiselect_list.remove(multiselect_list.indexOf(position));
            } else {
                multiselect_list.add(position);
            }
            if (multiselect_list.size() > 0) {
                mActionMode.setTitle(multiselect_list.size() + " Selected");
            } else {
                mActionMode.finish();
            }
            refreshAdapter();
        }
    }

    /**
     * Replaces MainModelList with a new list. Each entry of the output directory is treated as a
     * folder, newest first, and every file inside it becomes an Image grouped under that folder's
     * name.
     */
    private void get_directory(String dirPath) {
        MainModelList = new ArrayList<>();
        File directory = new File(dirPath);
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // Comparing lastModified this way sorts newer entries before older ones.
                    if (file1.lastModified() > file2.lastModified()) {
                        return -1;
                    } else if (file1.lastModified() < file2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                File[] subFiles = new File(dirPath + "/" + file.getName()).listFiles();
                for (int j = 0; j < subFiles.length; j++) {
                    Image image = new Image(subFiles[j].getAbsolutePath(), subFiles[j].getName(), subFiles[j].length(), subFiles[j].lastModified(), false);
                    Log.e("SIZE", "get_directory: " + subFiles.length);

                    MainModel objMainModel = new MainModel();
                    objMainModel.setBucketId(files[i].getName());
                    if (!MainModelList.contains(objMainModel))
                        MainModelList.add(objMainModel);
                    MainModelList.get(MainModelList.indexOf(objMainModel)).setFolderName(files[i].getName());
                    MainModelList.get(MainModelList.indexOf(objMainModel)).AddImageList(image);
                    MainModelList.get(MainModelList.indexOf(objMainModel)).setSize(image.getSize());
                    MainModelList.get(MainModelList.indexOf(objMainModel)).setDate(image.getDate());
                    // As in the MediaStore path, the count equals the folder's image total after
                    // its last file.
                    MainModelList.get(MainModelList.indexOf(objMainModel)).setCount(MainModelList.get(MainModelList.indexOf(objMainModel)).getImageList().size());
                }
            }
        }
    }

    /**
     * Sums file lengths recursively through subdirectories. It returns 0 for an empty or
     * unreadable directory and when an exception is thrown.
     */
    private long getFolderSize(File dir) {
        try {
            long size = 0;
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return 0;
            }
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else
                    size += getFolderSize(file);
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The folders on screen. getData fills it on an io thread before any adapter exists, and
     * afterwards it is changed only on the main thread and shared with FolderAdapter.
     */
    List<MainModel> MainModelList = new ArrayList<>();

    int temppos = -1;

    /**
     * Registered while the activity is constructed, before onCreate, as the Activity Result API
     * requires registration before the activity is started.
     */
    BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);

    /**
     * Holds the loading and conversion subscriptions so onDestroy can drop them together.
     */
    public CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Points the adapter at the current selection and folder lists before redrawing, since either
     * field may have been given a new object.
     */
    public void refreshAdapter() {
        folderAdapter.selected_usersList = multiselect_list;
        folderAdapter.dirList = MainModelList;
        folderAdapter.notifyDataSetChanged();
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_menu, menu);
            // The share and info actions are hidden for folders, leaving select all, delete and
            // cancel.
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_get_info).setVisible(false);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {

                case R.id.action_selectall:
                    SelectAll();
                    return true;

                case R.id.action_delete:
                    ShowAlertDialog();
                    return true;

                case R.id.action_cancle:
                    mode.finish();
                    return true;

                default:
                    return false;

            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            folderAdapter.notifyDataSetChanged();
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<Integer>();
            flag = 0;
            refreshAdapter();
        }
    };

    /**
     * Selects every adapter position from 0 to getItemCount minus one, replacing the current
     * selection. When there are no items the mode finishes instead.
     */
    private void SelectAll() {
        multiselect_list.clear();
        for (int i = 0; i < folderAdapter.getItemCount(); i++) {
            if (mActionMode != null) {
                if (!multiselect_list.contains(i))
                    multiselect_list.add(i);
            }
        }
        if (multiselect_list.size() > 0) {
            mActionMode.setTitle(multiselect_list.size() + " Selected");
        } else {
            mActionMode.finish();
        }
        refreshAdapter();
    }

    public void ShowAlertDialog() {
        new AlertDialog.Builder(GeneratedImagesActivity.this).setTitle("Are you sure you want to delete this Folder?").setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Selection [1, 3]: index 1 is removed first, the later 3 is shifted to 2, and
                    // index 2 is removed next, which is the item that was originally at 3.
                    for (int j = 0; j < multiselect_list.size(); j++) {
                        ischange = true;
                        // shift later indices down since removing an earlier item moves them
                        for (int k = j + 1; k < multiselect_list.size(); k++) {
                            if (multiselect_list.get(j) < multiselect_list.get(k)) {
                                multiselect_list.set(k, multiselect_list.get(k) - 1);
                            }
                        }
                        // The actual removal, from the list and anything else, is done by
                        // FolderAdapter.remove.
                        folderAdapter.remove(multiselect_list.get(j));
                    }
                    folderAdapter.notifyDataSetChanged();
                    listIsEmpty();
                    // Finishing the mode clears the selection through onDestroyActionMode.
                    mActionMode.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    /**
     * Shows the "no folder" placeholder exactly when MainModelList is empty.
     */
    public void listIsEmpty() {
        if (MainModelList.size() > 0) {
            llNoFolder.setVisibility(View.GONE);
        } else {
            llNoFolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending loading and conversion work so their main-thread callbacks do
        // not run against this destroyed activity.
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
