/*
 * Lets the user browse device images grouped by album, pick several and hand them back to the
 * caller as a result. A background MediaStore scan fills the album list, then on the main thread
 * both grids are built: a two-column album grid and a three-column image grid. Tapping an album
 * refills the shared imageList with that album's images and swaps grids. Tapping an image toggles
 * it in selectedList. The done button returns selectedList under the "list" extra. Back and up
 * first return from the image grid to the album grid before leaving the screen.
 */
package com.norlero.pdf.converter.activities;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.adapters.DirectoryAdapter;
import com.norlero.pdf.converter.adapters.UriAdapter;
import com.norlero.pdf.converter.databinding.ActivityGalleryBinding;
import com.norlero.pdf.converter.models.ImageDir;
import com.norlero.pdf.converter.models.ImageInfo;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AlbumClick;
import com.norlero.pdf.converter.utilities.ItemDecorationAlbumColumns;
import com.norlero.pdf.converter.utilities.RecyclerClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity implements AlbumClick, RecyclerClick {

    ActivityGalleryBinding binding;
    /**
     * Holds the scan subscription so onDestroy can drop it before its main-thread callback touches
     * views.
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    List<ImageDir> imageAlbumsList;
    /**
     * The last album built during the scan; it is a field so it survives from one cursor row to
     * the next.
     */
    ImageDir imageDirs;
    List<ImageInfo> imageList;
    DirectoryAdapter directoryAdapter;
    UriAdapter uriAdapter;
    List<ImageInfo> selectedList;
    /**
     * Index of the matching album for the row being scanned; only meaningful inside getImagesData.
     */
    int temppos = -1;

    /**
     * The layout must be bound before the banner load and init, because both read views from
     * binding.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        AdConstants.loadBanner(this, binding.frmMainBannerView, binding.frmShimmer, binding.bannerView);
        init();
    }

    /**
     * selectedList has to exist before the scan finishes, because the completion callback calls
     * checkSize, which reads its size.
     */
    private void init() {
        selectedList = new ArrayList<>();
        openDisposal();
        clicks();
    }

    private void clicks() {
        binding.imgDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With nothing selected, the tap is ignored and the screen stays open.
                if (selectedList.size() > 0) {
                    Intent intent = getIntent();
                    intent.putParcelableArrayListExtra("list", (ArrayList) selectedList);
                    // The launching intent is sent back, so any extras the caller put in return
                    // alongside the "list" extra.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onNavigateUp();
            }
        });
    }

    /**
     * Recursively sets the enabled state on the view and every descendant, so the whole container
     * ignores input while loading.
     */
    private void setViewInteract(View view, boolean isInteract) {
        view.setEnabled(isInteract);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setViewInteract(((ViewGroup) view).getChildAt(i), isInteract);
            }
        }
    }

    /**
     * From the image grid this only swaps back to the album grid. Otherwise onBackPressed runs,
     * and with the image grid hidden it reaches the default back handling. super.onNavigateUp is
     * called in both cases.
     */
    public boolean onNavigateUp() {
        if (binding.rlImages.getVisibility() == View.VISIBLE) {
            binding.rlAlbum.setVisibility(View.VISIBLE);
            binding.rlImages.setVisibility(View.GONE);
        } else {
            onBackPressed();
        }
        return super.onNavigateUp();
    }

    /**
     * The hardware back button follows the same rule as up: it leaves the image grid first and
     * leaves the activity only from the album grid.
     */
    public void onBackPressed() {
        if (binding.rlImages.getVisibility() == View.VISIBLE) {
            binding.rlAlbum.setVisibility(View.VISIBLE);
            binding.rlImages.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    private void showProgressBar() {
        setViewInteract(binding.rlContainer, false);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        setViewInteract(binding.rlContainer, true);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * getImagesData runs on an io thread; the false it returns only gives the Observable a value
     * to emit. The views are then set up on the main thread in this order: unblock input, build
     * the album grid, build the image grid, show the count. Both adapters exist before any album
     * or image tap can arrive.
     */
    private void openDisposal() {
        showProgressBar();
        disposable.add(Observable.fromCallable(() -> {
            getImagesData();
            return false;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean aBoolean) -> {
                    hideProgressBar();
                    setAdpter();
                    setImagesAdapter();
                    checkSize();
                }));
    }

    private void setImagesAdapter() {
        // The spacing decoration's column count of 3 matches the grid's span count.
        binding.rvImages.addItemDecoration(new ItemDecorationAlbumColumns(getResources().getDimensionPixelSize(R.dimen.photos_list_spacing), 3));
        binding.rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvImages.setHasFixedSize(true);
        // imageList is still empty here; it gets rows only when clickAlbum refills this same list
        // object.
        uriAdapter = new UriAdapter(this, imageList, this);
        binding.rvImages.setAdapter(uriAdapter);
    }

    private void setAdpter() {
        binding.rvAlbum.addItemDecoration(new ItemDecorationAlbumColumns(getResources().getDimensionPixelSize(R.dimen.photos_list_spacing), 2));
        binding.rvAlbum.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvAlbum.setHasFixedSize(true);
        directoryAdapter = new DirectoryAdapter(this, imageAlbumsList, this);
        binding.rvAlbum.setAdapter(directoryAdapter);
    }

    /**
     * For example, two picked images show "2 Selected"; with none the selection bar is hidden.
     */
    private void checkSize() {
        if (selectedList.size() > 0) {
            binding.txtCount.setText(selectedList.size() + " Selected");
            binding.linSelect.setVisibility(View.VISIBLE);
        } else {
            binding.linSelect.setVisibility(View.GONE);
        }
    }


    /**
     * Builds imageAlbumsList from every external image, newest-modified first. Each named row
     * creates a fresh ImageDir, and contains and indexOf find an existing album through ImageDir's
     * own equality. For example, rows in buckets Camera, Screenshots, Camera give two albums, with
     * Camera holding two images in query order.
     */
    public void getImagesData() {
        imageAlbumsList = new ArrayList<>();
        imageList = new ArrayList<>();
        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // An empty result leaves both lists empty, so the album grid shows nothing.
        if (query != null && query.getCount() > 0) {
            while (query.moveToNext()) {

                String uri = String.valueOf(ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        query.getLong(query.getColumnIndex(MediaStore.Images.Media._ID))));
                long size = query.getLong(query.getColumnIndex(MediaStore.Images.Media.SIZE));
                String name = query.getString(query.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                long date = query.getLong(query.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                // A null bucket name leaves imageDirs holding the previous row's album, so that
                // image is filed under the album seen before it; before any album it is skipped.
                if (name != null) {
                    imageDirs = new ImageDir(name);
                } else if (imageDirs == null) {
                    continue;
                }
                if (imageAlbumsList.contains(imageDirs)) {
                    temppos = imageAlbumsList.indexOf(imageDirs);
                    imageAlbumsList.get(temppos).setCount();
                    imageAlbumsList.get(temppos).setDirPath(uri);
                    imageAlbumsList.get(temppos).addInfoImage(new ImageInfo(Uri.parse(uri), uri, size, date));
                } else {
                    imageDirs.getArrayList().add(new ImageInfo(Uri.parse(uri), uri, size, date));
                    imageDirs.setDirPath(uri);
                    imageAlbumsList.add(imageDirs);
                }
            }
        }
        if (query != null) {
            query.close();
        }
    }

    /**
     * The list is refilled in place rather than replaced, so the object handed to UriAdapter stays
     * the one it was given. The same ImageInfo objects are copied over, so earlier selections
     * still show when an album is reopened.
     */
    public void clickAlbum(int i) {
        binding.rlAlbum.setVisibility(View.GONE);
        binding.rlImages.setVisibility(View.VISIBLE);

        imageList.clear();
        imageList.addAll(imageAlbumsList.get(i).getArrayList());
        uriAdapter.notifyDataSetChanged();
    }

    /**
     * The selected flag lives on the ImageInfo object itself. remove depends on finding that same
     * item in selectedList.
     */
    public void clickRecycler(int i) {
        if (imageList.get(i).isSelected()) {
            imageList.get(i).setSelected(false);
            selectedList.remove(imageList.get(i));
        } else {
            imageList.get(i).setSelected(true);
            selectedList.add(imageList.get(i));
        }
        checkSize();
        // Only the tapped cell is redrawn; the count bar is updated by checkSize just above.
        uriAdapter.notifyItemChanged(i);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending scan, so hideProgressBar and the adapter setup never run
        // against a destroyed screen.
        disposable.clear();
        super.onDestroy();
    }

}
