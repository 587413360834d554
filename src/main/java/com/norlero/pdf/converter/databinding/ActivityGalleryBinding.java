/*
 * Holds the views of the gallery picker layout as fields the screen reads directly, each looked up
 * once by id from the root when the binding is built. It binds no model. An id missing from the
 * inflated layout leaves its field null, since findViewById returns null for it.
 */
package com.norlero.pdf.converter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;

public class ActivityGalleryBinding extends BindingSupport {
    public final FrameLayout frmMainBannerView;
    public final FrameLayout frmShimmer;
    public final FrameLayout bannerView;
    public final TextView imgDone;
    public final Toolbar toolbar;
    public final RelativeLayout rlContainer;
    public final RelativeLayout rlAlbum;
    public final RelativeLayout rlImages;
    public final ProgressBar progressBar;
    public final RecyclerView rvAlbum;
    public final RecyclerView rvImages;
    public final TextView txtCount;
    public final LinearLayout linSelect;

    public ActivityGalleryBinding(DataBindingComponent component, View root) {
        // super runs first; it clears the root's plain tag, so DataBinderMapperImpl's tag check
        // passes only before the first binding of a root.
        super(component, root);
        frmMainBannerView = root.findViewById(R.id.frmMainBannerView);
        frmShimmer = root.findViewById(R.id.frmShimmer);
        bannerView = root.findViewById(R.id.bannerView);
        imgDone = root.findViewById(R.id.imgDone);
        toolbar = root.findViewById(R.id.toolbar);
        rlContainer = root.findViewById(R.id.rlContainer);
        rlAlbum = root.findViewById(R.id.rlAlbum);
        rlImages = root.findViewById(R.id.rlImages);
        progressBar = root.findViewById(R.id.progressBar);
        rvAlbum = root.findViewById(R.id.rvAlbum);
        rvImages = root.findViewById(R.id.rvImages);
        txtCount = root.findViewById(R.id.txtCount);
        linSelect = root.findViewById(R.id.linSelect);
    }
}
