/*
 * Shows the images of the static ImagesActivity.imgList in a swipeable pager. It starts at the
 * index passed in the launching Intent, and the toolbar menu lets the user view info, share or
 * delete the current image. The static pos field is the one index shared by the page listener, the
 * info dialog, sharing and deletion, so each action works on the page the pager last reported.
 * Deletion removes the entry from the shared list and rebuilds the pager. On back, the activity
 * returns RESULT_OK with the launching Intent, adding a Flag extra when an image was deleted so
 * the caller can reload.
 */
package com.norlero.pdf.converter.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.adapters.ViewImageAdapter;
import com.norlero.pdf.converter.models.Image;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AppConstant;

import java.io.File;
import java.text.SimpleDateFormat;

public class ViewImageActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this instance; when no extras arrive it keeps whatever index an
     * earlier viewer left in it (0 at first).
     */
    static int pos;
    Toolbar toolbar;
    ViewPager vpImage;
    ViewImageAdapter viewImageAdapter;
    TextView txtName, txtPosition;
    File directory;
    // 1 = last image deleted, 2 = an image deleted; reported back as "Flag"
    int flag1 = 0;
    String image_name ;
    String folder_name ;
    FrameLayout bannerView;
    FrameLayout frmMainBannerView, frmShimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        toolbar = findViewById(R.id.toolbar);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        AdConstants.loadBanner(this,frmMainBannerView,frmShimmer,bannerView);
        setSupportActionBar(toolbar);
        // The toolbar arrow goes through onBackPressed so it returns the same result and Flag as
        // the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("");
        vpImage = findViewById(R.id.vpImage);
        txtName = findViewById(R.id.txtName);
        txtPosition = findViewById(R.id.txtPosition);


        // Extras are read only when present; otherwise image_name and folder_name stay null and
        // directory is never created.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Intent intent = getIntent();
            pos = intent.getExtras().getInt("Position");
            folder_name = intent.getStringExtra("File_name");
            image_name = intent.getStringExtra("Image_name");
        }
        txtName.setText(image_name);
        // directory is used only by the pre-Q delete path, to remove the folder once its last
        // image is gone.
        if (folder_name != null)
            directory = new File(folder_name);

        // The adapter gets the static list itself rather than a copy made here, so the removals in
        // the delete dialog change the data the pager is built over.
        viewImageAdapter = new ViewImageAdapter(ViewImageActivity.this, ImagesActivity.imgList);
        vpImage.setAdapter(viewImageAdapter);
        // Set after setAdapter so the index is checked against the adapter's count rather than an
        // empty pager.
        vpImage.setCurrentItem(pos);

        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled also fires during a drag and reports the leftmost visible page,
                // so pos and the labels follow the swipe before it settles. For example, dragging
                // from index 2 toward 3 keeps reporting 2 until page 3 is fully shown.
                pos = position;
                setActionBarTitle(pos);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Numbering is one-based: position 0 of a 5-image pager shows "1/5", beside the display name
     * at the same index.
     */
    private void setActionBarTitle(int position) {
        if (vpImage != null) {
            txtPosition.setText(String.format("%d/%d", position + 1, vpImage.getAdapter().getCount()));
            txtName.setText(ImagesActivity.imgList.get(position).getDisplayName());
        }
    }

    /**
     * Nothing is deleted until the positive button is pressed; cancel just closes the dialog.
     */
    public void ShowAlertDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Are you sure you want to delete this Image?")
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // On Q and later the stored path is parsed as a Uri and deleted
                            // through the ContentResolver. The list entry is removed whatever row
                            // count delete returns, but not if delete throws.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                getContentResolver().delete(Uri.parse(ImagesActivity.imgList.get(pos).getPath()),
                                        null, null);
                                ImagesActivity.imgList.remove(pos);
                                // Checked after the removal, so a count of 0 means the image just
                                // deleted was the last one. The activity then closes with Flag 1.
                                if (viewImageAdapter.getCount() == 0) {
                                    flag1 = 1;
                                    onBackPressed();
                                } else {
                                    // A fresh adapter is set instead of only notifying, and the
                                    // same index is restored. That index now holds the image that
                                    // followed the deleted one.
                                    viewImageAdapter = new ViewImageAdapter(ViewImageActivity.this,
                                            ImagesActivity.imgList);
                                    vpImage.setAdapter(viewImageAdapter);
                                    vpImage.setCurrentItem(pos);
                                    viewImageAdapter.notifyDataSetChanged();
                                    flag1 = 2;
                                }

                            } else {
                                // Before Q the path is a filesystem path. The list entry is
                                // removed only if File.delete returns true, so a failed delete
                                // changes nothing and shows no message.
                                String path = ImagesActivity.imgList.get(pos).getPath();
                                File file = new File(path);
                                boolean deleted = file.delete();
                                if (deleted) {
                                    AppConstant.refreshFiles(ViewImageActivity.this,file);
                                    ImagesActivity.imgList.remove(pos);
                                    if (viewImageAdapter.getCount() == 0) {
                                        // When the folder's last image is removed, the folder
                                        // itself is deleted and refreshed as well before closing
                                        // with Flag 1.
                                        directory.delete();
                                        AppConstant.refreshFiles(ViewImageActivity.this,directory);
                                        flag1 = 1;
                                        onBackPressed();
                                    } else {
                                        viewImageAdapter = new ViewImageAdapter(ViewImageActivity.this,
                                                ImagesActivity.imgList);
                                        vpImage.setAdapter(viewImageAdapter);
                                        vpImage.setCurrentItem(pos);
                                        viewImageAdapter.notifyDataSetChanged();
                                        flag1 = 2;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, for example an index outside the list or a failed
                            // ContentResolver delete, is logged and told, and the dialog closes.
                            e.printStackTrace();
                            Toast.makeText(ViewImageActivity.this, "Cannot delete this image", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    private void openDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.file_info_dialog);
        // Only the layout's own background is drawn, not the dialog window's default one.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
        TextView tvName = dialog.findViewById(R.id.name);
        TextView tvPath = dialog.findViewById(R.id.path);
        TextView tvDate = dialog.findViewById(R.id.lastmodified);
        TextView tvSize = dialog.findViewById(R.id.size);
        LinearLayout llOk = dialog.findViewById(R.id.ok);


        Image image = ImagesActivity.imgList.get(pos);
        tvName.setText(image.getDisplayName());
        // On Q and later the stored value is a Uri, which AppConstant.getPath turns into a
        // displayable path; older versions show the stored path as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            tvPath.setText(AppConstant.getPath(Uri.parse(image.getPath()), ViewImageActivity.this));
        else
            tvPath.setText(image.getPath());

        // Month first, then day and four-digit year, with no time part.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String s_date = sdf.format(ImagesActivity.imgList.get(pos).getDate());
        tvDate.setText(s_date);

        tvSize.setText(AppConstant.getFileSize(ImagesActivity.imgList.get(pos).getSize()));

        llOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // Not cancelable, so back presses and outside taps are ignored and only the OK row closes
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // The menu resource is shared, and this screen hides its a_More entry.
        menu.findItem(R.id.a_More).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the event; any other id, such as the home button,
        // goes to the superclass.
        switch(item.getItemId()){
            case R.id.action_get_info:
                openDialog();
                return true;
            case R.id.action_delete:
                ShowAlertDialog();
                return true;
            case R.id.action_share:
                shareImage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shares the image at pos through ACTION_SEND. Q and later pass the stored content Uri. API 24
     * to 28 wrap the file with FileProvider. Older versions pass a file Uri.
     */
    private void shareImage(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The read grant lets the receiving app open a content or FileProvider Uri it could not
        // otherwise read.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(ImagesActivity.imgList.get(pos).getPath()));

        else {
            File image = new File(ImagesActivity.imgList.get(pos).getPath());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(ViewImageActivity.this,
                                "com.norlero.pdf.converter.provider",
                                image));
            }else {
                shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(image));
            }
        }
        startActivity(Intent.createChooser(shareIntent,"Share image using"));

    }

    @Override
    public void onBackPressed() {

        // The launching Intent is reused as the result. Flag is added only after a deletion, so a
        // caller finding no Flag knows nothing changed. setResult must come before finish to be
        // delivered.
        Intent intent = getIntent();
        if (flag1 == 2)
            intent.putExtra("Flag", 2);
        else if (flag1 == 1)
            intent.putExtra("Flag", 1);
        setResult(RESULT_OK, intent);
        finish();
    }
}
