/*
 * Robolectric tests for one folder of converted images. Setup writes three grey 30×30 images,
 * scan_1.jpg to scan_3.jpg, into a PdfToImages subfolder, then opens the folder list and taps its
 * first row, keeping the intent started for a result. Each test builds the image grid from that
 * intent. The tests check the single-image viewer's position, info dialog, share and delete, and
 * the grid's selection delete, select-all share and cancel. They also check that the grid's result
 * updates or removes the folder row back in the list.
 */
package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.activities.GeneratedImagesActivity;
import com.norlero.pdf.converter.activities.ImagesActivity;
import com.norlero.pdf.converter.activities.ViewImageActivity;
import com.norlero.pdf.converter.utilities.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One folder's images, the image viewer, and reporting changes back. */
@RunWith(RobolectricTestRunner.class)
public class FolderImagesTest {
    private static final String FOLDER = "Documents/PdfToImage/PdfToImages/scan/";
    /**
     * Kept in insertion order, scan_1 to scan_3, which is also the order the share test expects in
     * EXTRA_STREAM.
     */
    private final List<Uri> images = new ArrayList<>();
    private GeneratedImagesActivity folders;
    private ShadowActivity.IntentForResult openFolder;

    /** scan_1.jpg (newest) to scan_3.jpg, opened from their folder row as the app opens them. */
    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
        for (int i = 1; i <= 3; i++) {
            Uri image = TestSupport.putImage(FOLDER, "scan_" + i + ".jpg", Color.GRAY, 30, 30);
            // Each later image is 1000 s older (3,999,000 s down to 3,997,000 s), so scan_1 is
            // newest and the screens show scan_1, scan_2, scan_3 in that order.
            new File(AppConstant.getPath(image, TestSupport.app())).setLastModified((4_000_000L - i * 1000) * 1000);
            images.add(image);
        }
        folders = Robolectric.buildActivity(GeneratedImagesActivity.class).setup().get();
        RecyclerView rows = folders.findViewById(R.id.rvImageList);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        // Tapping the folder row starts the images screen for a result; the intent is kept so
        // tests can build the grid from it and feed its result back.
        TestSupport.tap(rows, 0);
        openFolder = shadowOf(folders).getNextStartedActivityForResult();
    }

    private ImagesActivity openImages() {
        return Robolectric.buildActivity(ImagesActivity.class, TestSupport.parcelled(openFolder.intent)).setup().get();
    }

    private static ViewImageActivity openViewer(ImagesActivity grid, int position) {
        TestSupport.tap(grid.findViewById(R.id.rvImageList), position);
        Intent intent = shadowOf(grid).getNextStartedActivityForResult().intent;
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        TestSupport.layout(viewer.getWindow().getDecorView());
        return viewer;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String rowCount() {
        RecyclerView rows = folders.findViewById(R.id.rvImageList);
        TestSupport.layout(rows);
        return ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtCount)).getText().toString();
    }

    @Test
    public void viewerShowsTheTappedImageItsInfoAndShares() {
        ImagesActivity grid = openImages();
        assertEquals("scan", text(grid, R.id.txtTitle));
        ViewImageActivity viewer = openViewer(grid, 1);
        // Grid position 1 is the second of three images, shown 1-based as 2/3.
        assertEquals("2/3", text(viewer, R.id.txtPosition));
        assertEquals("scan_2.jpg", text(viewer, R.id.txtName));

        shadowOf(viewer).clickMenuItem(R.id.action_get_info);
        Dialog info = ShadowDialog.getLatestDialog();
        File file = new File(AppConstant.getPath(images.get(1), viewer));
        assertEquals("scan_2.jpg", ((TextView) info.findViewById(R.id.name)).getText().toString());
        // The info dialog shows the real file path behind the content uri, not the uri itself.
        assertEquals(file.getAbsolutePath(), ((TextView) info.findViewById(R.id.path)).getText().toString());
        assertEquals(AppConstant.getFileSize(file.length()), ((TextView) info.findViewById(R.id.size)).getText().toString());

        shadowOf(viewer).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the image's content uri itself as EXTRA_STREAM.
        assertEquals(images.get(1), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void viewerDeleteMovesOnAndClosesAfterTheLast() {
        ImagesActivity grid = openImages();
        ViewImageActivity viewer = openViewer(grid, 1);
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        TestSupport.confirm();
        // Deleting scan_2 removes it from the media store folder, and the viewer moves on to the
        // following image, scan_3.
        assertEquals(List.of("scan_1.jpg", "scan_3.jpg"), TestSupport.imageNames(FOLDER));
        TestSupport.layout(viewer.getWindow().getDecorView());
        assertEquals("scan_3.jpg", text(viewer, R.id.txtName));
        assertFalse(viewer.isFinishing());

        // Two more deletes empty the folder; deleting the last image finishes the viewer with Flag
        // 1 in its result.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        TestSupport.confirm();
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        TestSupport.confirm();
        assertTrue(viewer.isFinishing());
        assertEquals(1, shadowOf(viewer).getResultIntent().getIntExtra("Flag", 0));
        assertTrue(TestSupport.imageNames(FOLDER).isEmpty());
    }

    @Test
    public void selectionDeleteRemovesImagesAndBackUpdatesTheFolderRow() throws Exception {
        ImagesActivity grid = openImages();
        RecyclerView cells = grid.findViewById(R.id.rvImageList);
        // A long press starts selection with cell 0, then a tap adds cell 2, leaving scan_2
        // unselected.
        TestSupport.longPress(cells, 0);
        TestSupport.tap(cells, 2);
        TestSupport.actionItem(grid, R.id.action_delete);
        TestSupport.confirm();
        assertEquals(1, cells.getAdapter().getItemCount());
        assertEquals(List.of("scan_2.jpg"), TestSupport.imageNames(FOLDER));

        grid.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(grid.isFinishing());
        // Robolectric does not pass results between separately built activities, so the grid's
        // result is fed to the folder screen by hand.
        shadowOf(folders).receiveResult(openFolder.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The folder row now counts one image, in the singular form.
        assertEquals("1 Image", rowCount());
    }

    @Test
    public void selectAllShareAndCancel() throws Exception {
        ImagesActivity grid = openImages();
        RecyclerView cells = grid.findViewById(R.id.rvImageList);
        TestSupport.longPress(cells, 1);
        // Select all after a long press on cell 1 selects all three, so the share sends every uri
        // in grid order.
        TestSupport.actionItem(grid, R.id.action_selectall);
        TestSupport.actionItem(grid, R.id.action_share);
        Intent share = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(images, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // After cancel, a tap opens the viewer again instead of toggling a selection.
        TestSupport.actionItem(grid, R.id.action_cancle);
        TestSupport.tap(cells, 0);
        assertEquals(ViewImageActivity.class.getName(), shadowOf(grid).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void emptiedFolderDisappearsFromTheList() throws Exception {
        ImagesActivity grid = openImages();
        TestSupport.longPress(grid.findViewById(R.id.rvImageList), 0);
        TestSupport.actionItem(grid, R.id.action_selectall);
        TestSupport.actionItem(grid, R.id.action_delete);
        TestSupport.confirm();
        // Deleting every image finishes the grid by itself, without a back press.
        assertTrue(grid.isFinishing());
        shadowOf(folders).receiveResult(openFolder.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // A folder with no images is dropped, leaving no rows and showing the empty-folder view.
        assertEquals(0, ((RecyclerView) folders.findViewById(R.id.rvImageList)).getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, folders.findViewById(R.id.llNoFolder).getVisibility());
    }
}
