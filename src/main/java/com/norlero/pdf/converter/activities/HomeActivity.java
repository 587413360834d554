/*
 * Runs the home screen, where four cards start either an image-to-PDF flow or the list of
 * generated PDFs. A tap stores the card's AppConstant value in code and calls callIntent, which
 * picks the permission set for the SDK level and then checks or requests it under request code
 * 1053. Once everything is granted, getImagesData uses code to choose the camera, the in-app
 * gallery, the system picker or the PDF list. The first three wrap their pick in an ImageInfo list
 * and hand it to ImageTopdf through sendData. Because onPermissionsGranted replays callIntent,
 * code must be set before callIntent runs.
 */
package com.norlero.pdf.converter.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.databinding.ActivityHomeBinding;
import com.norlero.pdf.converter.models.ImageInfo;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.BetterActivityResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    ActivityHomeBinding binding;
    Toolbar toolBar;
    String mCurrentPhotoPath;
    /**
     * Holds the AppConstant value of the card tapped last. getImagesData reads it, and
     * onPermissionsGranted reuses it after a permission prompt.
     */
    int code = 0;
    /**
     * Each result replaces this list outright, so it never collects picks across separate
     * launches.
     */
    ArrayList<ImageInfo> imageuri;
    /**
     * Output file of the current capture. createImageFile returns null on failure, and then it
     * stays null.
     */
    File photoFile = null;

    /**
     * Built as a field initializer, so the launcher exists before onCreate runs and the result
     * lambdas below can use it.
     */
    BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        init();
        setToolBar();
        setupView();
    }

    private void setupView() {
        binding.cameraCard.setOnClickListener(this);
        binding.galleryCard.setOnClickListener(this);
        binding.filemanagerCard.setOnClickListener(this);
        binding.generatedCard.setOnClickListener(this);
    }

    private void init() {
        imageuri = new ArrayList<>();
        toolBar = findViewById(R.id.toolbar);
    }

    public void setToolBar() {
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setSupportActionBar has just installed toolBar, so the action bar is non-null here; only
        // its title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each branch sets code before callIntent, because getImagesData dispatches on it. A view
        // whose id is not listed here does nothing.
        switch (view.getId()) {
            case R.id.cameraCard:
                code = AppConstant.CAMERA;
                callIntent();
                break;
            case R.id.filemanagerCard:
                code = AppConstant.FILEMANAGER;
                callIntent();
                break;
            case R.id.galleryCard:
                code = AppConstant.GALLERY;
                callIntent();
                break;
            case R.id.generatedCard:
                code = AppConstant.PDF;
                callIntent();
                break;
        }
    }

    public boolean isHasPermissions(Context context, String... perms) {
        // Returns true only when every listed permission is granted.
        return EasyPermissions.hasPermissions(context, perms);
    }

    public void requestPermissions(Context context, String rationale, int requestCode, String... perms) {
        // The context argument is not used. The request always comes from this activity, which
        // receives the EasyPermissions callbacks.
        EasyPermissions.requestPermissions(HomeActivity.this, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 1053 is the request code used in above29 and below29; a grant of all that they ask
        // replays the action of the card tapped last, kept in code. A partial grant waits for the
        // next tap, since asking again at once would prompt the user in a loop.
        if (requestCode == 1053 && (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
                ? isHasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                : isHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA))) {
            callIntent();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // After a "don't ask again" denial the system prompt no longer appears, so only the
            // app settings screen can grant the permission.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    public void callIntent() {
        // S_V2 is API 32, so above29 runs from API 33, where READ_MEDIA_IMAGES replaces the
        // storage permissions that below29 asks for.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            above29();
        } else {
            below29();
        }
    }

    public void above29() {
        if (isHasPermissions(HomeActivity.this, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
            getImagesData();
        } else {
            // Request code 1053 must match the check in onPermissionsGranted, or a grant would not
            // replay the tapped action.
            requestPermissions(HomeActivity.this, getResources().getString(R.string.rationale), 1053, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        }
    }

    private void getImagesData() {
        // Camera, gallery and file-manager results end in sendData. The PDF card only opens the
        // generated list and returns nothing.
        if (code == AppConstant.CAMERA) {
            openCamera();
        } else if (code == AppConstant.GALLERY) {
            Intent intent = new Intent(HomeActivity.this, GalleryActivity.class);
            activityLauncher.launch(intent, result -> {
                if(result.getResultCode() == RESULT_OK){
                    Intent data = result.getData();
                    if (data != null) {
                        // The gallery's "list" extra becomes imageuri as returned, with no copy or
                        // filtering.
                        imageuri = data.getParcelableArrayListExtra("list");
                        sendData(imageuri);
                    }
                }
            });
        } else if (code == AppConstant.FILEMANAGER) {
            Intent intent = new Intent();
            intent.setType("image/*");
            // With multiple selection off, the picked image arrives as the single uri in
            // data.getData() rather than as clip data.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activityLauncher.launch(intent, result -> {
                if(result.getResultCode() == RESULT_OK){
                    Intent data = result.getData();
                    if (data != null) {
                        imageuri = new ArrayList<>();
                        Uri uri = data.getData();
                        long size = getFileSize(uri);
                        // The uri string stands in for the path, and the pick time is used as the
                        // timestamp.
                        imageuri.add(new ImageInfo(uri, uri.toString(), size, System.currentTimeMillis()));
                        sendData(imageuri);
                    }
                }
            });
        } else if (code == AppConstant.PDF) {
            Intent intent = new Intent(HomeActivity.this, GeneratedPDFActivity.class);
            startActivity(intent);
        }
    }

    public void below29() {
        if (isHasPermissions(HomeActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)) {
            getImagesData();
        } else {
            requestPermissions(HomeActivity.this, getResources().getString(R.string.rationale), 1053,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
        }
    }

    private long getFileSize(Uri uri) {
        // A uri that no provider answers (a null cursor), no row or no SIZE column gives 0.
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
        if (returnCursor == null) {
            return 0;
        }
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        // getColumnIndex gives -1 for a missing SIZE column; that case and an empty cursor both
        // fall back to 0.
        long size = returnCursor.moveToFirst() && sizeIndex >= 0 ? returnCursor.getLong(sizeIndex) : 0L;
        // The cursor is closed before returning so it does not stay open.
        returnCursor.close();
        return size;
    }

    private void openCamera() {
        Intent imageTakeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to take a photo, resolveActivity returns null and the tap does nothing.
        if (imageTakeIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // If createImageFile returns null, getAbsolutePath throws and the catch swallows
                // it. photoFile then stays null and the camera is not launched.
                photoFile = createImageFile(HomeActivity.this);
                mCurrentPhotoPath = photoFile.getAbsolutePath();
            } catch (Exception ex) {
                Log.i("Main", "IOException");
            }
            if (photoFile != null) {
                // Installing an empty VmPolicy replaces any existing VM policy, which turns off
                // VM-level StrictMode detection for the whole process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // The camera app gets a content uri from FileProvider under this authority rather
                // than a raw file path. The authority has to match a provider that this app
                // declares.
                Uri photoURI = FileProvider.getUriForFile(HomeActivity.this, "com.norlero.pdf.converter.provider", photoFile);
                imageTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activityLauncher.launch(imageTakeIntent, result -> {
                    if(result.getResultCode() == RESULT_OK){
                        // With EXTRA_OUTPUT the camera writes to photoFile, and the result may
                        // carry no data.
                        imageuri = new ArrayList<>();
                        Uri uri = Uri.fromFile(new File(mCurrentPhotoPath));
                        // photoFile.length() is read after the camera has written the file, so it
                        // gives the captured image's size in bytes.
                        imageuri.add(new ImageInfo(uri, uri.toString(), photoFile.length(), System.currentTimeMillis()));
                        sendData(imageuri);
                    }
                });
            }
        }
    }

    public static File createImageFile(Context context) {
        // The timestamp only resolves to the second; createTempFile adds its own random part, so
        // two captures in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getCacheDir();
        File image = null;
        try {
            // The file goes in the app cache directory. On IOException the method logs it and
            // returns null.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public void sendData(List<ImageInfo> list) {
        Intent intent = new Intent(HomeActivity.this, ImageTopdf.class);
        // The cast requires an ArrayList at runtime, and every caller here passes imageuri, which
        // is always an ArrayList.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sort_menu, menu);
        menu.findItem(R.id.action_sort).setVisible(false);
        MenuItem setting = menu.findItem(R.id.action_setting);
        Drawable d = setting.getIcon();
        // Wrapping the drawable lets DrawableCompat tint it on older API levels; the wrapped copy
        // must be set back as the icon.
        d = DrawableCompat.wrap(d);
        DrawableCompat.setTint(d, getResources().getColor(R.color.toolbarcolor));
        setting.setIcon(d);
        menu.findItem(R.id.action_sort).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_setting) {
            Intent settingsIntent = new Intent(HomeActivity.this, SettingsActivity.class);
            settingsIntent.putExtra("Setting", "Quality");
            startActivity(settingsIntent);
        }
        // Returning super's result after starting SettingsActivity still lets the item reach the
        // default handling.
        return super.onOptionsItemSelected(item);
    }
}
