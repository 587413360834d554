/*
 * Shows one folder's images, received as the "list" extra, in a three-column grid under a banner
 * ad. A normal tap opens ViewImageActivity and acts on the "Flag" it returns: 2 refreshes the grid
 * and leaves once it is empty, and 1 clears the list and leaves. A long press starts an action
 * mode in which taps toggle adapter positions in multiselect_list, with share, delete, select-all
 * and cancel actions. dataChanged decides whether the back callback returns "listSize" and
 * "FolderPath" to the caller, and isUpdate, set by share and delete, makes back show
 * MainActivity.BackPressedAd first.
 */
package com.norlero.pdf.converter.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.adapters.ImagesAdapter;
import com.norlero.pdf.converter.interfaces.ItemClickListener;
import com.norlero.pdf.converter.models.Image;
import com.norlero.pdf.converter.utilities.AdConstants;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.BetterActivityResult;
import com.norlero.pdf.converter.utilities.RecyclerItemClickListener;
import com.norlero.pdf.converter.utilities.adBackScreenListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImagesActivity extends AppCompatActivity implements ItemClickListener {

    RecyclerView rvImageList;
    ImagesAdapter imagesAdapter;
    /**
     * Static, so it is shared by every instance of this activity. onCreate replaces it with the
     * intent's "list".
     */
    static List<Image> imgList;
    Toolbar toolbar;
    TextView txtTitle, txtPath;
    String folder_Path;
    /**
     * Holds adapter positions, not images. The list is replaced rather than cleared whenever
     * selection starts or ends.
     */
    ArrayList<Integer> multiselect_list;
    private ActionMode mActionMode;
    /**
     * Set after any delete or viewer result; it makes the back callback return a result to the
     * caller.
     */
    boolean dataChanged = false;
    Menu context_menu;
    String folder_Name;
    /**
     * 1 while the selection action mode is running and 0 otherwise; it decides whether a tap
     * toggles or opens the viewer.
     */
    int flag = 0;
    boolean isMultiSelect = false;
    /**
     * Set by share or delete; it makes back show the ad before leaving.
     */
    boolean isUpdate = false;

    FrameLayout frmMainBannerView, frmShimmer, bannerView;
    BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the dispatcher runs the callback registered below instead of
                // finishing directly.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        imgList = new ArrayList<>();

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        AdConstants.loadBanner(ImagesActivity.this, frmMainBannerView, frmShimmer, bannerView);

        rvImageList = findViewById(R.id.rvImageList);
        txtTitle = findViewById(R.id.txtTitle);
        txtPath = findViewById(R.id.txtPath);

        Intent intent = getIntent();
        imgList = intent.getParcelableArrayListExtra("list");
        folder_Path = intent.getStringExtra("Folder_Path");
        folder_Name = intent.getStringExtra("Folder_Name");
        txtTitle.setText(folder_Name);
        txtPath.setVisibility(View.GONE);
        multiselect_list = new ArrayList<>();

        rvImageList.setLayoutManager(new GridLayoutManager(ImagesActivity.this, 3));
        // The adapter gets the same list objects, but multiselect_list is replaced later, so
        // refreshAdapter re-points the adapter at each new one.
        imagesAdapter = new ImagesAdapter(this, imgList, multiselect_list, this);
        rvImageList.setAdapter(imagesAdapter);

        rvImageList.addOnItemTouchListener(new RecyclerItemClickListener(this, rvImageList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (flag == 1) {
                    if (isMultiSelect) {
                        multi_select(i);
                    }
                } else {
                    Intent intent = new Intent(ImagesActivity.this, ViewImageActivity.class);
                    intent.putExtra("Image_name", folder_Name);
                    intent.putExtra("File_name", imgList.get(i).getPath());
                    intent.putExtra("Position", i);
                    // A missing or unknown "Flag" defaults to 0, matching neither branch, so only
                    // dataChanged is set.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activityLauncher.launch(intent, result -> {
                        if(result.getResultCode() == RESULT_OK){
                            Intent data = result.getData();
                            if (data != null) {
                                dataChanged = true;
                                int resultFlag = data.getExtras().getInt("Flag", 0);
                                // Flag 2 redraws the grid from imgList and leaves once no items
                                // remain.
                                if (resultFlag == 2) {
                                    imagesAdapter.notifyDataSetChanged();
                                    if (imagesAdapter.getItemCount() == 0) {
                                        getOnBackPressedDispatcher().onBackPressed();
                                    }
                                } else if (resultFlag == 1) {
                                    imgList.clear();
                                    // Below API 10 the folder at folder_Path is deleted straight
                                    // from disk. From API 10 on, only the in-memory list is
                                    // cleared.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        File file = new File(folder_Path);
                                        if (file.exists()) {
                                            file.delete();
                                            AppConstant.refreshFiles(ImagesActivity.this, file);
                                        }
                                    }
                                    getOnBackPressedDispatcher().onBackPressed();
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void onItemLongClick(View view, int i) {
                // The first long press starts selection with a fresh list and a single action
                // mode. Later long presses only toggle items.
                flag = 1;
                if (!isMultiSelect) {
                    multiselect_list = new ArrayList<>();
                    isMultiSelect = true;
                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }
                multi_select(i);
            }
        }));

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Both branches return the same result, but isUpdate first runs the ad and
                // finishes only from its BackScreen callback.
                if (isUpdate) {
                    MainActivity.BackPressedAd(ImagesActivity.this, new adBackScreenListener() {
                        @Override
                        public void BackScreen() {
                            if (dataChanged) {
                                Intent intent = new Intent();
                                // Without dataChanged no result is set, so the caller receives the
                                // default RESULT_CANCELED.
                                intent.putExtra("listSize", imgList.size());
                                intent.putExtra("FolderPath", folder_Path);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    });
                } else {
                    if (dataChanged) {
                        Intent intent = new Intent();
                        intent.putExtra("listSize", imgList.size());
                        intent.putExtra("FolderPath", folder_Path);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }
        });

    }

    public void ShowAlertDialog() {
        new AlertDialog.Builder(this).setTitle("Are you sure you want to delete this Image?").setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isUpdate = true;
                dataChanged = true;
                try {
                    // Sorting and then reversing gives descending positions, for example [1, 4]
                    // becomes [4, 1]. Removing position 4 first leaves position 1 still pointing
                    // at the same item.
                    Collections.sort(multiselect_list);
                    Collections.reverse(multiselect_list);
                    for (int i = 0; i < multiselect_list.size(); i++) {
                        imagesAdapter.remove(multiselect_list.get(i));
                    }
                    imagesAdapter.notifyDataSetChanged();
                    if (imagesAdapter.getItemCount() == 0) {
                        // Deleting every image leaves the screen through the back callback, which
                        // returns listSize 0.
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                    // Ending the mode runs onDestroyActionMode, which resets every piece of
                    // selection state.
                    mActionMode.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    public void multi_select(int position) {
        // Toggles are ignored when no action mode is running.
        if (mActionMode != null) {
            if (multiselect_list.contains(position)) {
                // indexOf converts the value to its index. Calling remove with the int position
                // itself would remove by index instead of by value.
                multiselect_list.remove(multiselect_list.indexOf(position));
            } else {
                multiselect_list.add(position);
            }
            if (multiselect_list.size() > 0) {
                mActionMode.setTitle(multiselect_list.size() + " Selected");
            } else {
                // Deselecting the last item ends the action mode instead of showing "0 Selected".
                mActionMode.finish();
            }
            refreshAdapter();
        }
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_menu, menu);
            // The info action is hidden because this screen has no handler for it.
            menu.findItem(R.id.action_get_info).setVisible(false);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_share:
                    isUpdate = true;
                    ArrayList<Uri> file_uris = new ArrayList<Uri>();
                    for (int i = 0; i < multiselect_list.size(); i++) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            file_uris.add(Uri.parse(imgList.get(multiselect_list.get(i)).getPath()));
                        } else {
                            File file = new File(imgList.get(multiselect_list.get(i)).getPath());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                file_uris.add(FileProvider.getUriForFile(ImagesActivity.this, "com.norlero.pdf.converter.provider", file));
                            } else {
                                file_uris.add(Uri.fromFile(file));
                            }
                        }
                    }

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        // The read grant lets the receiving app open the content uris in
                        // EXTRA_STREAM.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, file_uris);
                        // Sharing leaves the action mode open, so the selection survives the
                        // chooser.
                        startActivity(Intent.createChooser(intent, "Share Images...."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                case R.id.action_delete:
                    try {
                        ShowAlertDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                case R.id.action_selectall:
                    SelectAll();
                    return true;

                case R.id.action_cancle:
                    mode.finish();
                    return true;
                default:
                    return false;

            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the selection state so the next tap opens the viewer again.
            imagesAdapter.notifyDataSetChanged();
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<Integer>();
            flag = 0;
            refreshAdapter();
        }
    };

    private void SelectAll() {
        // Rebuilds the selection from scratch. For example, 5 items give [0, 1, 2, 3, 4] and the
        // title "5 Selected".
        multiselect_list.clear();
        for (int i = 0; i < imagesAdapter.getItemCount(); i++) {
            if (mActionMode != null && !multiselect_list.contains(i)) {
                multiselect_list.add(i);
            }
        }
        if (multiselect_list.size() > 0) {
            mActionMode.setTitle(multiselect_list.size() + " Selected");
        } else {
            mActionMode.finish();
        }
        refreshAdapter();
    }

    public void refreshAdapter() {
        // The adapter's field is pointed at the current list because multiselect_list is replaced
        // rather than cleared.
        imagesAdapter.selected_allImagesList = multiselect_list;
        imagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view, int position) {
        // Called from the adapter, this opens the viewer without the folder, file or position
        // extras that the grid tap sends.
        startActivity(new Intent(ImagesActivity.this, ViewImageActivity.class));
    }

    private boolean IsSupportedFile(String filePath) {
        // Takes the text after the last dot and compares it in lower case: "a.JPG" gives "jpg" and
        // passes. A path with no dot is compared whole.
        String ext = filePath.substring((filePath.lastIndexOf(".") + 1));

        String[] supported = {"jpg", "jpeg", "png"};
        return Arrays.asList(supported).contains(ext.toLowerCase(Locale.getDefault()));
    }
}
