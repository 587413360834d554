/*
 * Robolectric tests drive the saved-PDF list screen against the media store. Each test seeds PDFs
 * with putPdfs, starts the activity and waits until its RecyclerView has an adapter. It then reads
 * or taps row views by adapter position, with a fresh layout pass before every lookup. The checks
 * cover the default newest-first order, the sort menu, the info dialog, the viewer and share
 * intents, deletion after confirmation, and the empty state.
 */
package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.activities.GeneratedPDFActivity;
import com.norlero.pdf.converter.adapters.GeneratedPDFAdapter;
import com.norlero.pdf.converter.utilities.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** The generated PDFs list. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedPdfTest {
    /**
     * The folder the list screen reads. putPdfs writes three PDFs here and a fourth elsewhere, to
     * show that only this folder is listed.
     */
    private static final String FOLDER = "Documents/PdfToImage/ImageToPdf/";
    /**
     * putPdfs fills this in write order, so index 0 is b.pdf, 1 is a.pdf and 2 is c.pdf. Tests
     * compare intent URIs and file paths against these entries.
     */
    private final List<Uri> pdfs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
    }

    /** b.pdf (1 page, oldest), a.pdf (3 pages), c.pdf (2 pages, newest), and one PDF elsewhere. */
    private void putPdfs() throws Exception {
        String[] names = {"b.pdf", "a.pdf", "c.pdf"};
        // One entry per page, so b, a and c get 1, 3 and 2 pages. Their file sizes then rank b < c
        // < a, which the size sort expects.
        int[][] pages = {{100}, {100, 100, 100}, {100, 100}};
        for (int i = 0; i < 3; i++) {
            Uri uri = TestSupport.putPdf(FOLDER, names[i], pages[i]);
            ContentValues dates = new ContentValues();
            // Each file is one day (86,400 s) newer than the one before. For c.pdf, i = 2 gives
            // 1,700,000,000 + 172,800 = 1,700,172,800 s, and the date assertion formats that value
            // in milliseconds.
            dates.put(MediaStore.MediaColumns.DATE_ADDED, 1_700_000_000L + i * 86_400L);
            TestSupport.app().getContentResolver().update(uri, dates, null, null);
            // The on-disk modification time is set to the same instant in milliseconds, so the
            // media-store column and the file time agree on the order.
            new File(AppConstant.getPath(uri, TestSupport.app())).setLastModified((1_700_000_000L + i * 86_400L) * 1000);
            pdfs.add(uri);
        }
        // This file sits outside FOLDER and must not appear, so the list should still hold exactly
        // three rows.
        TestSupport.putPdf("Documents/Other/", "elsewhere.pdf", 100);
    }

    private GeneratedPDFActivity start() throws Exception {
        // setup() runs create, start and resume. The adapter may be set after setup returns, so
        // the helper waits for it before laying out.
        GeneratedPDFActivity screen = Robolectric.buildActivity(GeneratedPDFActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        TestSupport.layout(rows);
        return screen;
    }

    private static View row(GeneratedPDFActivity screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Forces a layout pass so the row at position is attached. findViewByPosition returns null
        // for rows that are not laid out.
        TestSupport.layout(rows);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> titles(GeneratedPDFActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Reads every row's title in adapter order. All rows must fit in the laid-out viewport, or
        // row() returns null and the cast fails.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(screen, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void actionItem(GeneratedPDFActivity screen, int id) {
        GeneratedPDFAdapter adapter = (GeneratedPDFAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        // Calls the adapter's action-mode callback directly with the menu item of the given id, as
        // a tap on the contextual bar would. Callers long-press a row first so that actionMode
        // exists.
        adapter.actionModeCallBacks.onActionItemClicked(adapter.actionMode, adapter.actionMode.getMenu().findItem(id));
    }

    @Test
    public void listsTheOutputFolderNewestFirstWithDateAndSize() throws Exception {
        putPdfs();
        GeneratedPDFActivity screen = start();
        // The default order is newest first: c (day 2), then a (day 1), then b (day 0).
        assertEquals(List.of("c.pdf", "a.pdf", "b.pdf"), titles(screen));
        View first = row(screen, 0);
        // 1_700_172_800_000 ms is c.pdf's DATE_ADDED of 1,700,172,800 s times 1000. It is
        // formatted with the same day/month/year pattern, in the default time zone.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(1_700_172_800_000L);
        assertEquals(date, ((TextView) first.findViewById(R.id.date)).getText().toString());
        long size = new File(AppConstant.getPath(pdfs.get(2), screen)).length();
        // The size text is compared with AppConstant.getFileSize of the real file length, so the
        // test does not depend on the exact byte count of the PDF.
        assertEquals(AppConstant.getFileSize(size), ((TextView) first.findViewById(R.id.size)).getText().toString());
        // With rows present, the empty-state layout is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.centerlayout).getVisibility());
    }

    @Test
    public void sortMenuOrdersByDateNameAndSize() throws Exception {
        putPdfs();
        GeneratedPDFActivity screen = start();
        int[] items = {R.id.dateAescending, R.id.dateDescending, R.id.nameAescending, R.id.nameDescending, R.id.sizeAescending, R.id.sizeDescending};
        // The expected orders follow from putPdfs. By date the days run b, a, c. By name the order
        // is alphabetical. By size the pages run 1, 2, 3 for b, c, a.
        String[][] orders = {{"b.pdf", "a.pdf", "c.pdf"}, {"c.pdf", "a.pdf", "b.pdf"}, {"a.pdf", "b.pdf", "c.pdf"},
                {"c.pdf", "b.pdf", "a.pdf"}, {"b.pdf", "c.pdf", "a.pdf"}, {"a.pdf", "c.pdf", "b.pdf"}};
        for (int i = 0; i < items.length; i++) {
            // All six sorts run one after another on the same activity, and each is checked
            // against the rows on screen.
            shadowOf(screen).clickMenuItem(items[i]);
            assertEquals(List.of(orders[i]), titles(screen));
        }
    }

    @Test
    public void infoDialogShowsTheFile() throws Exception {
        putPdfs();
        GeneratedPDFActivity screen = start();
        // Row 0 is c.pdf, so the dialog should describe the file behind pdfs.get(2).
        row(screen, 0).findViewById(R.id.info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        File file = new File(AppConstant.getPath(pdfs.get(2), screen));
        assertEquals("c.pdf", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        assertEquals(file.getAbsolutePath(), ((TextView) dialog.findViewById(R.id.path)).getText().toString());
        assertEquals(AppConstant.getFileSize(file.length()), ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        // Pressing ok must dismiss the dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tapOpensTheViewer() throws Exception {
        putPdfs();
        GeneratedPDFActivity screen = start();
        // In newest-first order row 1 is a.pdf, which is pdfs.get(1).
        row(screen, 1).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started activity is a chooser, and the real view intent travels in its EXTRA_INTENT
        // extra.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(pdfs.get(1), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void longPressSelectsAndShareSendsTheSelection() throws Exception {
        putPdfs();
        GeneratedPDFActivity screen = start();
        // A long press on row 0 (c.pdf) starts selection. The plain click on row 2 (b.pdf) that
        // follows adds to the selection instead of opening the viewer.
        row(screen, 0).performLongClick();
        row(screen, 2).performClick();
        actionItem(screen, R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The stream URIs keep selection order: c.pdf first, then b.pdf.
        assertEquals(List.of(pdfs.get(2), pdfs.get(0)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAfterConfirmRemovesRowsAndFiles() throws Exception {
        putPdfs();
        GeneratedPDFActivity screen = start();
        File newest = new File(AppConstant.getPath(pdfs.get(2), screen));
        row(screen, 0).performLongClick();
        actionItem(screen, R.id.action_delete);
        // Accepts the confirmation dialog. The row and file checks below depend on this step.
        TestSupport.confirm();
        // Only c.pdf is gone, and a and b stay in newest-first order.
        assertEquals(List.of("a.pdf", "b.pdf"), titles(screen));
        assertFalse(newest.exists());
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFolderShowsTheEmptyState() throws Exception {
        // putPdfs is not called, so the folder holds no PDFs.
        GeneratedPDFActivity screen = start();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.centerlayout).getVisibility());
        assertEquals("no banner fill hides the banner frame", View.GONE, screen.findViewById(R.id.frmMainBannerView).getVisibility());
    }
}
