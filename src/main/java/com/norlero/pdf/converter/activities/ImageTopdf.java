/*
 * Shows the images passed in under "list" as a two-column grid whose order is the page order.
 * Drags, swipes and edit taps come back through GridListener and change imageList in place before
 * the adapter is notified. The save item asks for a name. createPdf then runs writePdf on an io
 * thread behind a progress dialog; on success it opens GeneratedPDFActivity and closes this
 * screen. disposable ties that background work to the activity's life.
 */
package com.norlero.pdf.converter.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.adapters.ImageAdapter;
import com.norlero.pdf.converter.interfaces.GridListener;
import com.norlero.pdf.converter.models.ImageInfo;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.AppPref;
import com.norlero.pdf.converter.utilities.BetterActivityResult;
import com.norlero.pdf.converter.utilities.FolderCreation;
import com.norlero.pdf.converter.utilities.SwipeAndDragGrid;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The chosen images in a grid that can be reordered, trimmed and edited; the done action writes
 * them, one page per image in grid order, into a PDF in the image-to-PDF output folder.
 */
public class ImageTopdf extends AppCompatActivity implements GridListener {
    /**
     * The pages in order: the grid callbacks edit it in place and writePdf reads it.
     */
    ArrayList<ImageInfo> imageList;
    ImageAdapter imageAdapter;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Shown while the PDF is written and dismissed on success or failure.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the PDF job's subscription; onDestroy clears it so the result isn't delivered to a
     * screen that is gone.
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Created as a field, so it already exists when onCreate runs and any edit is launched.
     */
    BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_topdf);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The caller supplies the images as a parcelable ArrayList under "list"; their order here
        // is the starting page order.
        imageList = getIntent().getParcelableArrayListExtra("list");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        imageAdapter = new ImageAdapter(this, imageList, this);
        // SwipeAndDragGrid gets the adapter and the adapter gets the helper back, so each can
        // reach the other.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeAndDragGrid(imageAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        imageAdapter.setTouchHelper(itemTouchHelper);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then inserting moves one item and shifts those between it and the target:
        // moving 0 to 2 in [A,B,C] gives [B,C,A].
        imageList.add(toPosition, imageList.remove(fromPosition));
        imageAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDeleted(int position) {
        // The list shrinks first, so its size is already one less when the adapter is told.
        imageList.remove(position);
        imageAdapter.notifyItemRemoved(position);
    }

    /** Hands the image to the system's editor; an edited image that comes back takes its cell. */
    @Override
    public void onImageEdit(int position) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // The stored path string is parsed as a uri, so it must be one, as the path written back
        // below is.
        intent.setDataAndType(Uri.parse(imageList.get(position).getPath()), "image/*");
        // Lets the editor both read the image and write its changes.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activityLauncher.launch(intent, result -> {
                // A cancelled edit, or one that returns no uri, leaves the cell as it was.
                if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                    Uri uri = result.getData().getData();
                    // The new entry uses the returned uri as both uri and path, with size 0 and
                    // the current time as its date.
                    imageList.set(position, new ImageInfo(uri, uri.toString(), 0, System.currentTimeMillis()));
                    imageAdapter.notifyItemChanged(position);
                }
            });
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles ACTION_EDIT for images.
            Toast.makeText(this, "No image editor found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.check_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            askName();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Asks the PDF's name; an empty name is refused and nothing is written. */
    private void askName() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.folder_dialog);
        EditText etName = dialog.findViewById(R.id.et_name);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Trimmed, so a name of only spaces counts as empty and the dialog stays open.
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, getString(R.string.entername), Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            // writePdf adds the .pdf extension.
            createPdf(name);
        });
        dialog.show();
        // Widens the shown dialog to the screen's width, with height following its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void createPdf(String name) {
        // Not cancelable, so the user can't dismiss it while the PDF is being written.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.wait), true, false);
        // Preferences are read on the main thread and passed in, so the job works from the values
        // at the moment of saving.
        float quality = AppPref.getQuality(this);
        boolean greyScale = AppPref.isGreyScale(this);
        // fromCallable runs writePdf on an io thread; the result, or any exception thrown by
        // writePdf, comes back on the main thread.
        disposable.add(Observable.fromCallable(() -> {
            writePdf(name, quality, greyScale);
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    progressDialog.dismiss();
                    // Success opens the list of generated PDFs and finishes this screen, so back
                    // doesn't return to the grid.
                    startActivity(new Intent(this, GeneratedPDFActivity.class));
                    finish();
                }, error -> {
                    // On failure the grid stays as it was, so the user can try again.
                    progressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(this, "error in creating pdf", Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * One page per image, sized to it, holding the image as a JPEG at the stored quality (1.0 gives
     * 100), in grey when greyscale is set. From Q on the PDF goes in through MediaStore, before Q
     * into the output folder.
     */
    private void writePdf(String name, float quality, boolean greyScale) throws IOException {
        // Loads PDFBox's Android resources before any document is built.
        PDFBoxResourceLoader.init(getApplicationContext());
        // try-with-resources closes the document even when an image fails, and the exception then
        // reaches createPdf's error handler.
        try (PDDocument document = new PDDocument()) {
            for (ImageInfo imageInfo : imageList) {
                Bitmap bitmap;
                // Each image is read through the content resolver from its path parsed as a uri;
                // the stream is closed once decoded.
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(imageInfo.getPath()))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (greyScale) {
                    bitmap = toGreyScale(bitmap);
                }
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // The stored quality is a fraction scaled to compress's 0 to 100 range, e.g. 0.8
                // gives 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(quality * 100), jpeg);
                PDImageXObject image = JPEGFactory.createFromByteArray(document, jpeg.toByteArray());
                // The page is as many PDF units as the image has pixels, so a 1200x1600 image
                // gives a 1200x1600 page, filled exactly by drawing at 0,0.
                PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                document.addPage(page);
                // The content stream is closed before the next page is started or the document is
                // saved.
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(image, 0, 0, image.getWidth(), image.getHeight());
                }
            }
            String fileName = name + ".pdf";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                // From Q on the file goes in under Documents/PdfToImage/ and the image-to-PDF
                // folder name, through MediaStore rather than a direct path.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/PdfToImage/" + FolderCreation.FOLDER_IMAGE_TO_PDF + "/");
                Uri uri = getContentResolver().insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    document.save(out);
                }
            } else {
                File dir = new File(FolderCreation.PATH_IMAGE_TO_PDF);
                // mkdirs creates any missing parent folders and does nothing if the folder is
                // already there.
                dir.mkdirs();
                File file = new File(dir, fileName);
                document.save(file);
                AppConstant.refreshFiles(this, file);
            }
        }
    }

    private static Bitmap toGreyScale(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Luma weights on red, green and blue: pure red 255 gives (int) 76.245 = 76. The
            // weights sum to 1, so grey never exceeds 255 and fits one byte.
            int grey = (int) (0.299 * ((c >> 16) & 0xFF) + 0.587 * ((c >> 8) & 0xFF) + 0.114 * (c & 0xFF));
            // Alpha is kept, and grey goes into all three colour channels.
            pixels[i] = (c & 0xFF000000) | (grey << 16) | (grey << 8) | grey;
        }
        // The result goes into a new ARGB_8888 bitmap; the source pixels are not changed.
        Bitmap grey = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        grey.setPixels(pixels, 0, width, 0, 0, width, height);
        return grey;
    }

    @Override
    protected void onDestroy() {
        // Disposes the PDF job if it is still running, so its callbacks aren't delivered after the
        // screen is gone.
        disposable.clear();
        super.onDestroy();
    }
}
