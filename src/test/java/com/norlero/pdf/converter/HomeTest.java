/*
 * Robolectric tests of the home screen's three image sources (gallery, camera and file picker) and
 * of its runtime-permission handling. Each source is driven until HomeActivity receives an
 * activity result. answer then checks that the result starts ImageTopdf and returns its "list"
 * extra of ImageInfo. The permission tests click a card without grants and feed
 * onRequestPermissionsResult by hand. They check whether the request repeats, the target screen
 * opens or the settings dialog activity starts. setUp registers the media store and builds a fresh
 * resumed HomeActivity for each test.
 */
package com.norlero.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.activities.GalleryActivity;
import com.norlero.pdf.converter.activities.GeneratedPDFActivity;
import com.norlero.pdf.converter.activities.HomeActivity;
import com.norlero.pdf.converter.activities.ImageTopdf;
import com.norlero.pdf.converter.models.ImageInfo;
import com.norlero.pdf.converter.utilities.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The home screen's image sources and its permissions. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Both permissions the cards need. grant() grants them together, and the hand-fed permission
     * results use this same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.registerMedia();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void grant() {
        // Grants on the application shadow, so later permission checks in the activity see both as
        // held.
        shadowOf(TestSupport.app()).grantPermissions(PERMISSIONS);
    }

    private ArrayList<ImageInfo> answer(Intent request, Intent data) {
        // Simulates the launched activity returning RESULT_OK with data to HomeActivity, which
        // must then start ImageTopdf at once.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, data);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageTopdf.class.getName(), next.getComponent().getClassName());
        // The returned list holds each image's path as a URI string, which the tests compare with
        // String.valueOf of their URIs.
        return next.getParcelableArrayListExtra("list");
    }

    private static int albumPosition(RecyclerView albums, String name) {
        // Lays out the album list first, because row views are only found once attached.
        TestSupport.layout(albums);
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            View row = albums.getLayoutManager().findViewByPosition(i);
            // Matches the displayed album name. For example, "Trip" is found for images under
            // Pictures/Trip/.
            if (name.equals(((TextView) row.findViewById(R.id.txtName)).getText().toString())) {
                return i;
            }
        }
        // Failing with the album name makes a missing album plain, instead of a null row surfacing
        // later.
        throw new AssertionError("no album " + name);
    }

    @Test
    public void galleryPicksFromTwoAlbumsInPickOrder() throws Exception {
        Uri a = TestSupport.putImage("Pictures/Trip/", "a.jpg", Color.RED, 40, 30);
        Uri b = TestSupport.putImage("Pictures/Trip/", "b.jpg", Color.GREEN, 40, 30);
        Uri c = TestSupport.putImage("DCIM/Home/", "c.jpg", Color.BLUE, 40, 30);
        // setLastModified takes milliseconds. a, b and c get increasing times, so b is newer than
        // a within Trip.
        new File(AppConstant.getPath(a, home)).setLastModified(1_000_000L);
        new File(AppConstant.getPath(b, home)).setLastModified(2_000_000L);
        new File(AppConstant.getPath(c, home)).setLastModified(3_000_000L);
        // The newest image lies at the top of the storage, in no album.
        TestSupport.putImage("", "top.jpg", Color.BLACK, 40, 30);
        // Without the grant, the gallery card asks for permissions instead of opening the gallery.
        grant();
        home.findViewById(R.id.galleryCard).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The gallery is built by hand from the request intent, because Robolectric records
        // started activities but does not start them.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup().get();
        RecyclerView albums = gallery.findViewById(R.id.rvAlbum);
        TestSupport.waitFor(() -> albums.getAdapter() != null);
        // Two albums, Trip and Home; top.jpg lies in no folder and adds no album.
        assertEquals(2, albums.getAdapter().getItemCount());

        RecyclerView images = gallery.findViewById(R.id.rvImages);
        // Positions are looked up by name, because album order depends on the modification times.
        TestSupport.clickRow(albums, albumPosition(albums, "Trip"));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rlImages).getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());
        // Trip lists b at position 0 and a at position 1, so clicking 1 then 0 picks a before b.
        TestSupport.clickRow(images, 1);
        TestSupport.clickRow(images, 0);
        assertEquals("2 Selected", ((TextView) gallery.findViewById(R.id.txtCount)).getText().toString());

        // Back from the image grid returns to the album list, keeps the selection, and does not
        // finish the activity.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rlAlbum).getVisibility());
        assertFalse(gallery.isFinishing());
        TestSupport.clickRow(albums, albumPosition(albums, "Home"));
        // Home holds only c, at position 0, which brings the selection to three images over two
        // albums.
        TestSupport.clickRow(images, 0);
        // Done finishes the gallery with its result intent, which answer then hands to
        // HomeActivity.
        gallery.findViewById(R.id.imgDone).performClick();
        assertTrue(gallery.isFinishing());

        ArrayList<ImageInfo> picked = answer(request.intent, shadowOf(gallery).getResultIntent());
        // The result follows pick order a, b, c rather than display order.
        assertEquals(3, picked.size());
        // Albums list newest-modified first; within Trip that is b, then a.
        assertEquals(String.valueOf(a), picked.get(0).getPath());
        assertEquals(String.valueOf(b), picked.get(1).getPath());
        assertEquals(String.valueOf(c), picked.get(2).getPath());
    }

    @Test
    public void cameraPhotoOpensImageTopdf() throws Exception {
        // Registers a fake camera app, so the capture intent has an activity to resolve to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(TestSupport.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        grant();
        home.findViewById(R.id.cameraCard).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output target is a content URI under the app's own provider authority.
        assertEquals("com.norlero.pdf.converter.provider", output.getAuthority());
        // Plays the camera's part by writing a 40 x 30 red JPEG to the output URI before the
        // result is delivered.
        TestSupport.writeJpeg(output, Color.RED, 40, 30);

        // Null data: the activity has to use the output URI it created rather than anything in the
        // result.
        ArrayList<ImageInfo> picked = answer(capture, null);
        assertEquals(1, picked.size());
        // The listed path is a URI string whose path part is the photo file. That file must sit in
        // the cache directory and be non-empty.
        File photo = new File(Uri.parse(picked.get(0).getPath()).getPath());
        assertEquals(TestSupport.app().getCacheDir(), photo.getParentFile());
        assertTrue(photo.length() > 0);
    }

    @Test
    public void filePickerImageOpensImageTopdf() throws Exception {
        Uri image = TestSupport.putImage("Download/", "picked.jpg", Color.GREEN, 40, 30);
        grant();
        home.findViewById(R.id.filemanagerCard).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A media-store content URI passes through unchanged as the path string.
        ArrayList<ImageInfo> picked = answer(pick, new Intent().setData(image));
        assertEquals(String.valueOf(image), picked.get(0).getPath());

        // A picker may hand back a file uri, which no provider answers.
        home.findViewById(R.id.filemanagerCard).performClick();
        Uri file = Uri.fromFile(new File(AppConstant.getPath(image, home)));
        picked = answer(shadowOf(home).getNextStartedActivityForResult().intent, new Intent().setData(file));
        assertEquals(String.valueOf(file), picked.get(0).getPath());
    }

    @Test
    public void cardWithoutPermissionsAsksAndAGrantCarriesOn() {
        home.findViewById(R.id.generatedCard).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The activity's permission request code; the result calls below reuse it.
        assertEquals(1053, asked.requestCode);
        // Photos granted, camera denied: nothing opens and the user is not asked again at once.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        home.onRequestPermissionsResult(1053, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // assertSame shows that the last request is still the original one, so the partial grant
        // triggered no new request.
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        // Drops anything queued so far, so the next check sees only what the full grant starts.
        shadowOf(home).clearNextStartedActivities();
        grant();
        home.onRequestPermissionsResult(1053, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both permissions granted, the card that asked, the generated-PDF list, now opens.
        assertEquals(GeneratedPDFActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permanentDenialShowsTheSettingsDialog() {
        // There is no grant() here, so the gallery card asks for permissions.
        home.findViewById(R.id.galleryCard).performClick();
        home.onRequestPermissionsResult(1053, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // When both permissions are denied, easypermissions' settings dialog opens, hosted in
        // AppSettingsDialogHolderActivity.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
