/*
 * Robolectric tests of the screen that turns a chosen image list into a PDF. setUp writes three
 * 30-pixel-high images, 40, 50 and 60 wide, through the media store and wraps them as ImageInfo.
 * start passes them in the "list" extra. Each test changes the grid or preferences and saves
 * through done with a file name. written then waits for the activity to finish, finds the PDF in
 * the media store and loads it with PDFBox. Page widths show page order and which images were
 * kept, and the first page's image shows colour handling and JPEG quality.
 */
package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.activities.GeneratedPDFActivity;
import com.norlero.pdf.converter.activities.ImageTopdf;
import com.norlero.pdf.converter.adapters.ImageAdapter;
import com.norlero.pdf.converter.models.ImageInfo;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.AppPref;
import com.norlero.pdf.converter.utilities.SwipeAndDragGrid;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Building the PDF from the chosen images. */
@RunWith(RobolectricTestRunner.class)
public class ImageTopdfTest {
    /**
     * setUp fills this in width order 40, 50, 60; start sends it and the edit test reads paths
     * from it.
     */
    private final ArrayList<ImageInfo> images = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
        for (int width : new int[]{40, 50, 60}) {
            // The width is also the file name and later the page width, so each page traces back
            // to its image. The colour has red at 200 and green at 40, which the colour check
            // relies on.
            Uri uri = TestSupport.putImage("Pictures/", width + ".jpg", Color.rgb(200, 40, 40), width, 30);
            // The second argument is the URI's string form, which the edit test compares with the
            // edit intent's data.
            images.add(new ImageInfo(uri, uri.toString(), 0, 0));
        }
    }

    /** Started with the "list" extra, as HomeActivity.sendData starts it. */
    private ImageTopdf start() {
        Intent intent = new Intent(TestSupport.app(), ImageTopdf.class).putParcelableArrayListExtra("list", images);
        return Robolectric.buildActivity(ImageTopdf.class, intent).setup().get();
    }

    private static View cellControl(ImageTopdf screen, int position, int id) {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        TestSupport.layout(grid);
        // Returns one control inside the grid cell at position, after a layout pass so the cell
        // view exists.
        return grid.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static Dialog done(ImageTopdf screen, String name) {
        // Save opens a naming dialog. The helper types the name and presses ok, then returns the
        // dialog so a caller can check that it stayed open.
        shadowOf(screen).clickMenuItem(R.id.save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    /** The written PDF, found through the media store under the image-to-PDF folder. */
    private static PDDocument written(ImageTopdf screen, String name) throws Exception {
        // The activity finishes once the PDF is written, so the query waits for that.
        TestSupport.waitFor(screen::isFinishing);
        // Expects exactly one file with that display name under the image-to-PDF relative path.
        // The typed name gets a ".pdf" suffix.
        try (Cursor cursor = TestSupport.app().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, "relative_path like ? and _display_name = ?",
                new String[]{"Documents/PdfToImage/ImageToPdf/", name + ".pdf"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // Builds the file's content URI from the files collection URI and the _ID read from
            // the cursor.
            Uri uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), cursor.getString(0));
            try (InputStream in = TestSupport.app().getContentResolver().openInputStream(uri)) {
                // Reads the whole file into memory and parses it. Callers close the document with
                // try-with-resources.
                return Loader.loadPDF(in.readAllBytes());
            }
        }
    }

    private static List<Integer> pageWidths(PDDocument pdf) {
        List<Integer> widths = new ArrayList<>();
        for (PDPage page : pdf.getPages()) {
            // Media-box width in PDF points. The asserted values equal the image pixel widths, so
            // one pixel maps to one point.
            widths.add((int) page.getMediaBox().getWidth());
        }
        return widths;
    }

    private static PDImageXObject firstImage(PDDocument pdf) throws Exception {
        PDPage page = pdf.getPage(0);
        // Takes the first XObject on page 0, which these tests treat as the page's image.
        COSName name = page.getResources().getXObjectNames().iterator().next();
        return (PDImageXObject) page.getResources().getXObject(name);
    }

    @Test
    public void writesOnePagePerImageInGridOrderAfterAMove() throws Exception {
        ImageTopdf screen = start();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        TestSupport.layout(grid);
        RecyclerView.ViewHolder dragged = grid.findViewHolderForAdapterPosition(0);
        // A drag one row down in the two-column grid: one step 0 -> 2, then the drop.
        SwipeAndDragGrid drag = new SwipeAndDragGrid((ImageAdapter) grid.getAdapter());
        // onMove moves the adapter item from 0 to 2, which shifts the 50 and 60 images up one
        // place.
        drag.onMove(grid, dragged, grid.findViewHolderForAdapterPosition(2));
        TestSupport.layout(grid);
        assertEquals("the grid shows the dragged image at 2", 2, dragged.getAdapterPosition());
        // clearView ends the drag as a drop would, before the save reads the order.
        drag.clearView(grid, dragged);
        done(screen, "report");
        try (PDDocument pdf = written(screen, "report")) {
            // The dragged 40 is now last: 50, 60, 40.
            assertEquals(List.of(50, 60, 40), pageWidths(pdf));
            BufferedImage colour = firstImage(pdf).getImage();
            int rgb = colour.getRGB(10, 10);
            // The pixel's red (200) and green (40) stay different unless the page was turned grey.
            assertNotEquals("colour kept", (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The finished screen started the generated list, and this builds that list from its
        // intent.
        GeneratedPDFActivity list = Robolectric.buildActivity(GeneratedPDFActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(rows).contains("report.pdf"));
    }

    @Test
    public void greyScaleAndLowerQualityShowInThePageImages() throws Exception {
        // Both preferences are set before the screen starts.
        AppPref.setIsGreyScale(TestSupport.app(), true);
        AppPref.setQuality(TestSupport.app(), AppConstant.COMPRESS_LOW);
        ImageTopdf screen = start();
        done(screen, "grey");
        try (PDDocument pdf = written(screen, "grey")) {
            PDImageXObject image = firstImage(pdf);
            int rgb = image.getImage().getRGB(10, 10);
            // Equal red, green and blue at one pixel mean the page image is grey.
            assertEquals((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF);
            assertEquals((rgb >> 8) & 0xFF, rgb & 0xFF);
            assertEquals("quality 50 gives the standard luminance table, whose first step is 16", 16, firstQuantStep(image));
        }
    }

    /** The first step of the JPEG's first quantization table (1 at quality 100). */
    private static int firstQuantStep(PDImageXObject image) throws Exception {
        // The raw stream gives the stored JPEG bytes without decoding them.
        try (InputStream in = image.getCOSObject().createRawInputStream()) {
            byte[] jpeg = in.readAllBytes();
            // Scans for the FF DB quantization-table marker. Two length bytes and one
            // precision-and-id byte follow it, so the first table entry sits at i + 5. The loop
            // bound keeps i + 5 inside the array.
            for (int i = 0; i < jpeg.length - 5; i++) {
                if ((jpeg[i] & 0xFF) == 0xFF && (jpeg[i + 1] & 0xFF) == 0xDB) {
                    return jpeg[i + 5] & 0xFF;
                }
            }
        }
        // Reached only when no FF DB marker occurs in the image bytes.
        throw new AssertionError("no quantization table");
    }

    @Test
    public void removedImageIsLeftOut() throws Exception {
        ImageTopdf screen = start();
        // The close control on cell 1 removes the 50-wide image.
        cellControl(screen, 1, R.id.close).performClick();
        done(screen, "two");
        try (PDDocument pdf = written(screen, "two")) {
            assertEquals(List.of(40, 60), pageWidths(pdf));
            // This test sets no quality preference, so the check runs at the default.
            assertEquals("full quality", 1, firstQuantStep(firstImage(pdf)));
        }
    }

    @Test
    public void editedImageFromTheEditorTakesItsCell() throws Exception {
        ImageTopdf screen = start();
        // The edit control asks an external editor to edit this cell's image.
        cellControl(screen, 0, R.id.edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(images.get(0).getPath(), String.valueOf(edit.getData()));
        // Exactly these two flags, so the editor may read and write the URI and no other flag is
        // set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, edit.getFlags());
        Uri edited = TestSupport.putImage("Pictures/", "edited.jpg", Color.BLUE, 70, 30);
        // The editor's result names a new 70-wide image, which must replace cell 0 in place.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().setData(edited));
        done(screen, "edited");
        try (PDDocument pdf = written(screen, "edited")) {
            // 70 comes first and the other two are unchanged.
            assertEquals(List.of(70, 50, 60), pageWidths(pdf));
        }
    }

    @Test
    public void emptyNameWritesNothing() throws Exception {
        ImageTopdf screen = start();
        // A name of only spaces counts as empty.
        Dialog dialog = done(screen, "  ");
        TestSupport.waitFor(() -> true);
        // The dialog stays open so another name can be entered.
        assertTrue(dialog.isShowing());
        assertEquals(TestSupport.app().getString(R.string.entername), ShadowToast.getTextOfLatestToast());
        // No next screen starts, because nothing was saved.
        assertNull(shadowOf(screen).getNextStartedActivity());
        File folder = new File(com.norlero.pdf.converter.utilities.FolderCreation.PATH_IMAGE_TO_PDF);
        // The output folder was either never created or left empty.
        assertTrue(!folder.exists() || folder.list().length == 0);
    }
}
