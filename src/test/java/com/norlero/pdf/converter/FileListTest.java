package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.activities.FileListActivity;
import com.norlero.pdf.converter.activities.GeneratedImagesActivity;
import com.norlero.pdf.converter.utilities.FolderCreation;
import com.norlero.pdf.converter.utilities.PdfList;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Job 15: the device's PDF list. */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    private File report;

    /** report.pdf (2 pages) in Download and notes.pdf (1 page) in a subfolder of it. */
    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
        PdfList.setIsFillAllList(false);
        File download = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        report = write(new File(download, "report.pdf"), 2, 2_000_000L);
        write(new File(download, "old/notes.pdf"), 1, 1_000_000L);
    }

    private static File write(File file, int pages, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(new PDRectangle(100, 150)));
            }
            document.save(file);
        }
        file.setLastModified(modified * 1000);
        return file;
    }

    private static FileListActivity start() throws Exception {
        FileListActivity screen = Robolectric.buildActivity(FileListActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rvFile);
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
        Intent view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().startsWith("content://com.norlero.pdf.converter.provider/"));
        assertTrue(view.getData().getPath().endsWith("/Download/report.pdf"));
    }

    @Test
    public void convertRendersEveryPageAndOpensTheGeneratedImages() throws Exception {
        FileListActivity screen = start();
        choose(screen, 0).findViewById(R.id.txtConvert).performClick();
        TestSupport.waitFor(screen::isFinishing);
        String[] pages = new File(FolderCreation.PATH_PDF_TO_IMAGE, "report").list();
        Arrays.sort(pages);
        assertEquals(List.of("report_1.jpg", "report_2.jpg"), Arrays.asList(pages));
        assertEquals(GeneratedImagesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(report.exists());
    }
}
