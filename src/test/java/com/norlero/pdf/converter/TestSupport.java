package com.norlero.pdf.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.norlero.pdf.converter.utilities.FolderCreation;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowGestureDetector;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** What the tests share: the media stand-in, test files in it, and waiting for background work. */
public final class TestSupport {
    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets up storage as on a device, one root that holds the public folders and is the external
     * storage directory, emptied for each test: the one where FolderCreation resolved its paths,
     * once per process. Then registers the MediaStore stand-in for the "media" authority.
     */
    public static void registerMedia() throws Exception {
        Path root = Paths.get(FolderCreation.PATH_IMAGE_TO_PDF).getParent().getParent().getParent();
        if (Files.exists(root)) {
            try (Stream<Path> paths = Files.walk(root)) {
                paths.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(root)).forEach(path -> path.toFile().delete());
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // Each test has its own storage folders, but FileProvider keeps the roots it read first.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Puts a JPEG of one colour into the media store under relativePath, as a camera app would. */
    public static Uri putImage(String relativePath, String name, int color, int width, int height) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        writeJpeg(uri, color, width, height);
        return uri;
    }

    public static void writeJpeg(Uri uri, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Puts a PDF with pages of the given widths (points, 200 high) into the media store. */
    public static Uri putPdf(String relativePath, String name, int... pageWidths) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = app().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        try (PDDocument document = new PDDocument(); OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            for (int width : pageWidths) {
                document.addPage(new PDPage(new PDRectangle(width, 200)));
            }
            document.save(out);
        }
        return uri;
    }

    /** Runs the main looper, with short sleeps for work on other threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** The intent as the system hands it to the started activity: written to a parcel and read back. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Starts the activity that the given one started last, with that intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = parcelled(shadowOf(from).getNextStartedActivity());
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out at a phone's size and taps the row at the position. */
    public static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    public static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A finger tap on the row, as RecyclerItemClickListener sees it. */
    public static void tap(RecyclerView list, int position) {
        touch(list, position, MotionEvent.ACTION_DOWN);
        touch(list, position, MotionEvent.ACTION_UP);
    }

    /**
     * A finger held on the row: the row's gesture detector reports the long press (under
     * Robolectric its timed message does not reach the listener) and the touch is cancelled.
     */
    public static void longPress(RecyclerView list, int position) {
        MotionEvent down = touch(list, position, MotionEvent.ACTION_DOWN);
        GestureDetector detector = ShadowGestureDetector.getLastActiveDetector();
        shadowOf(detector).getListener().onLongPress(down);
        touch(list, position, MotionEvent.ACTION_CANCEL);
    }

    private static MotionEvent touch(RecyclerView list, int position, int action) {
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        return event;
    }

    /** Clicks an item of the screen's selection mode, as its action mode's menu does. */
    public static void actionItem(Activity screen, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field modeField = screen.getClass().getDeclaredField("mActionMode");
        Field callbackField = screen.getClass().getDeclaredField("mActionModeCallback");
        modeField.setAccessible(true);
        callbackField.setAccessible(true);
        ActionMode mode = (ActionMode) modeField.get(screen);
        ((ActionMode.Callback) callbackField.get(screen)).onActionItemClicked(mode, mode.getMenu().findItem(id));
    }

    /** Confirms the latest alert dialog; its button runs the listener through the main looper. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The display names of the media store's images under the relative path, by name. */
    public static List<String> imageNames(String relativePath) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, "relative_path = ?", new String[]{relativePath}, "_display_name")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
