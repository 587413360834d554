/*
 * Robolectric tests for the PDF list screen. Two PDFs are written through the media store, and the
 * screen must list the newer one first. A search must narrow the rows by name. The row dialog must
 * either open a PDF viewer on a content uri or render each page to images and open the
 * generated-images list.
 */
package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.activities.FileListActivity;
import com.norlero.pdf.converter.activities.GeneratedImagesActivity;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.FolderCreation;
import com.norlero.pdf.converter.utilities.PdfList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The device's PDF list. */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    private File report;

    /** report.pdf (2 pages) in Download and the older notes.pdf (1 page) in Documents/old, put through the media store. */
    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
        // Clears the static flag that marks the PDF list as already filled, since static state
        // outlives a single test.
        PdfList.setIsFillAllList(false);
        // report.pdf gets 2,000,000 s and notes.pdf 1,000,000 s, so the ordering assertion below
        // expects report.pdf first.
        report = put("Download/", "report.pdf", 2_000_000L, 100, 100);
        put("Documents/old/", "notes.pdf", 1_000_000L, 100);
    }

    private static File put(String relativePath, String name, long modified, int... pageWidths) throws Exception {
        File file = new File(AppConstant.getPath(TestSupport.putPdf(relativePath, name, pageWidths), TestSupport.app()));
        // setLastModified takes milliseconds, so the seconds given are multiplied by 1000.
        file.setLastModified(modified * 1000);
        return file;
    }

    private static FileListActivity start() throws Exception {
        FileListActivity screen = Robolectric.buildActivity(FileListActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rvFile);
        // The list fills off the main thread, so the helper polls until the adapter has rows.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Taps the row and returns the dialog that offers View and Convert. */
    private static Dialog choose(FileListActivity screen, int position) {
        TestSupport.clickRow(screen.findViewById(R.id.rvFile), position);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void scanListsThePdfsAndSearchFiltersByName() throws Exception {
        FileListActivity screen = start();
        RecyclerView rows = screen.findViewById(R.id.rvFile);
        TestSupport.layout(rows);
        List<String> texts = TestSupport.texts(rows);
        assertTrue(texts.indexOf("report.pdf") >= 0 && texts.indexOf("report.pdf") < texts.indexOf("notes.pdf"));

        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("NOT", false);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        TestSupport.layout(rows);
        assertTrue(TestSupport.texts(rows).contains("notes.pdf"));
    }

    @Test
    public void viewOpensThePdf() throws Exception {
        FileListActivity screen = start();
        choose(screen, 0).findViewById(R.id.txtView).performClick();
        // The viewer intent is wrapped as EXTRA_INTENT, the way a chooser intent carries its
        // target.
        Intent view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The PDF is handed over through the app's own content provider authority, not as a file
        // path.
        assertTrue(view.getData().toString().startsWith("content://com.norlero.pdf.converter.provider/"));
        assertTrue(view.getData().getPath().endsWith("/Download/report.pdf"));
    }

    @Test
    public void convertRendersEveryPageAndOpensTheGeneratedImages() throws Exception {
        FileListActivity screen = start();
        choose(screen, 0).findViewById(R.id.txtConvert).performClick();
        // Conversion ends by finishing the screen, so waiting for isFinishing waits for the pages
        // to be written.
        TestSupport.waitFor(screen::isFinishing);
        String[] pages = new File(FolderCreation.PATH_PDF_TO_IMAGE, "report").list();
        Arrays.sort(pages);
        // Pages are named base_pageNumber counting from 1, and are jpg because the PNG setting
        // defaults to false.
        assertEquals(List.of("report_1.jpg", "report_2.jpg"), Arrays.asList(pages));
        // Converting leaves the source PDF in place.
        assertTrue(report.exists());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GeneratedImagesActivity.class.getName(), next.getComponent().getClassName());
        GeneratedImagesActivity folders = Robolectric.buildActivity(GeneratedImagesActivity.class, next).setup().get();
        RecyclerView rows = folders.findViewById(R.id.rvImageList);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        TestSupport.layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The single folder row shows the folder name and its image count.
        assertEquals(List.of("report", "2 Images"), TestSupport.texts(rows).subList(0, 2));
    }
}
