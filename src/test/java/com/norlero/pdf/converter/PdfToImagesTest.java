/*
 * Robolectric tests of converting a picked PDF into page images and of the list of generated image
 * folders. pick answers the FAB's document request with a media-store PDF. The screen then writes
 * one image per page into a subfolder of OUTPUT named after the file, and finishes. start builds
 * the screen, optionally from the intent a finished screen started, and waits for its adapter. The
 * folder tests seed images with putFolders and check sorting, long-press deletion after
 * confirmation, and opening a folder's images.
 */
package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.activities.GeneratedImagesActivity;
import com.norlero.pdf.converter.activities.ImagesActivity;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.AppPref;
import com.norlero.pdf.converter.utilities.FolderCreation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Converting a PDF into images, and the image folders. */
@RunWith(RobolectricTestRunner.class)
public class PdfToImagesTest {
    /**
     * Relative path of the output folder. Each converted PDF gets a subfolder named after the file
     * without ".pdf".
     */
    private static final String OUTPUT = "Documents/PdfToImage/PdfToImages/";

    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
    }

    /**
     * intent is null for a plain start, or the intent a finished screen started, so the test can
     * follow that screen.
     */
    private static GeneratedImagesActivity start(Intent intent) throws Exception {
        GeneratedImagesActivity screen = Robolectric.buildActivity(GeneratedImagesActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rvImageList);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        return screen;
    }

    /** Picks the PDF through the FAB, as the system picker answers, and returns the dialog's screen. */
    private static GeneratedImagesActivity pick(GeneratedImagesActivity screen, Uri pdf) {
        screen.findViewById(R.id.fabSelectFile).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("application/pdf", request.getType());
        // Answers the picker request with the PDF's URI, as the system picker would.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(pdf));
        return screen;
    }

    private static List<String> folderNames(GeneratedImagesActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.rvImageList);
        TestSupport.layout(rows);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Reads each folder row's name in adapter order. All rows must be laid out, or the
            // lookup returns null.
            names.add(((TextView) rows.getLayoutManager().findViewByPosition(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    @Test
    public void pickedPdfBecomesOneJpgPerPageAndTheFolderRowShowsThem() throws Exception {
        // Three pages give three images, report_1 to report_3.
        Uri pdf = TestSupport.putPdf("Download/", "report.pdf", 100, 120, 140);
        GeneratedImagesActivity screen = start(null);
        // The empty state shows before any folder exists.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoFolder).getVisibility());
        pick(screen, pdf);
        // The screen finishes when the conversion ends.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(List.of("report_1.jpg", "report_2.jpg", "report_3.jpg"), TestSupport.imageNames(OUTPUT + "report/"));

        // Builds a fresh list from the intent the finished screen started, which must show the new
        // folder.
        GeneratedImagesActivity reloaded = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(List.of("report"), folderNames(reloaded));
        RecyclerView rows = reloaded.findViewById(R.id.rvImageList);
        assertEquals("3 Images", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtCount)).getText().toString());
        assertEquals(View.GONE, reloaded.findViewById(R.id.llNoFolder).getVisibility());
    }

    @Test
    public void pngSettingWritesPngPages() throws Exception {
        // With the PNG preference set, pages are written with a .png extension instead of .jpg.
        AppPref.setIsPNG(TestSupport.app(), true);
        Uri pdf = TestSupport.putPdf("Download/", "slides.pdf", 100, 100);
        GeneratedImagesActivity screen = pick(start(null), pdf);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(List.of("slides_1.png", "slides_2.png"), TestSupport.imageNames(OUTPUT + "slides/"));
    }

    @Test
    public void cancelStopsBeforeTheLastPage() throws Exception {
        int[] pages = new int[30];
        // Thirty large pages, so conversion is still running when cancel is pressed.
        java.util.Arrays.fill(pages, 600);
        Uri pdf = TestSupport.putPdf("Download/", "long.pdf", pages);
        GeneratedImagesActivity screen = pick(start(null), pdf);
        // Cancels from the dialog shown straight after the pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitFor(screen::isFinishing);
        // Fewer than 30 files shows the page loop stopped early.
        assertTrue(TestSupport.imageNames(OUTPUT + "long/").size() < 30);
    }

    /** Three folders of generated images: "beta" newest and largest, "alpha" oldest, "gamma" smallest. */
    private static void putFolders() throws Exception {
        // Each row holds name, image count, square side in pixels and modified time in seconds.
        // Total size ranks beta (3 × 80 × 80) over alpha (2 × 60 × 60) over gamma (1 × 20 × 20).
        // The times run alpha, gamma, beta from oldest to newest.
        Object[][] folders = {{"alpha", 2, 60, 1_000_000L}, {"beta", 3, 80, 3_000_000L}, {"gamma", 1, 20, 2_000_000L}};
        for (Object[] folder : folders) {
            for (int i = 1; i <= (int) folder[1]; i++) {
                Uri image = TestSupport.putImage(OUTPUT + folder[0] + "/", folder[0] + "_" + i + ".jpg", Color.GRAY, (int) folder[2], (int) folder[2]);
                // setLastModified takes milliseconds, hence × 1000.
                new File(AppConstant.getPath(image, TestSupport.app())).setLastModified((long) folder[3] * 1000);
            }
        }
    }

    @Test
    public void foldersSortByDateNameAndSize() throws Exception {
        putFolders();
        GeneratedImagesActivity screen = start(null);
        int[] items = {R.id.dateAescending, R.id.dateDescending, R.id.nameAescending, R.id.nameDescending, R.id.sizeAescending, R.id.sizeDescending};
        // The orders follow from putFolders: dates alpha, gamma, beta; names alphabetical; sizes
        // gamma, alpha, beta.
        String[][] orders = {{"alpha", "gamma", "beta"}, {"beta", "gamma", "alpha"}, {"alpha", "beta", "gamma"},
                {"gamma", "beta", "alpha"}, {"gamma", "alpha", "beta"}, {"beta", "alpha", "gamma"}};
        for (int i = 0; i < items.length; i++) {
            shadowOf(screen).clickMenuItem(items[i]);
            assertEquals(List.of(orders[i]), folderNames(screen));
        }
    }

    @Test
    public void folderSelectedByLongPressIsDeletedAfterConfirmation() throws Exception {
        putFolders();
        GeneratedImagesActivity screen = start(null);
        // Name order puts beta at position 1.
        shadowOf(screen).clickMenuItem(R.id.nameAescending);
        TestSupport.longPress(screen.findViewById(R.id.rvImageList), 1);
        TestSupport.actionItem(screen, R.id.action_delete);
        TestSupport.confirm();
        assertEquals(List.of("alpha", "gamma"), folderNames(screen));
        // No images remain under beta's path.
        assertEquals(List.of(), TestSupport.imageNames(OUTPUT + "beta/"));
        // Beta's directory itself is removed from disk.
        assertFalse(new File(FolderCreation.PATH_PDF_TO_IMAGE, "beta").exists());
        // A new screen loads from storage and shows the same two folders.
        GeneratedImagesActivity reopened = start(null);
        shadowOf(reopened).clickMenuItem(R.id.nameAescending);
        assertEquals(List.of("alpha", "gamma"), folderNames(reopened));

        // Back on the first screen, selecting the remaining two folders and deleting them leaves
        // none, so the empty state returns.
        TestSupport.longPress(screen.findViewById(R.id.rvImageList), 0);
        TestSupport.actionItem(screen, R.id.action_selectall);
        TestSupport.actionItem(screen, R.id.action_delete);
        TestSupport.confirm();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoFolder).getVisibility());
    }

    @Test
    public void folderRowOpensItsImages() throws Exception {
        putFolders();
        GeneratedImagesActivity screen = start(null);
        shadowOf(screen).clickMenuItem(R.id.nameAescending);
        // Position 1 is beta in name order.
        TestSupport.tap(screen.findViewById(R.id.rvImageList), 1);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImagesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("beta", open.getStringExtra("Folder_Name"));
        // The intent carries beta's three images in its "list" extra.
        assertEquals(3, open.getParcelableArrayListExtra("list").size());
    }
}
