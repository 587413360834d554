/*
 * Looks up the home layout's four CardViews by id once, when built, and exposes them as fields for
 * the screen to wire; no model is bound.
 */
package com.norlero.pdf.converter.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.norlero.pdf.converter.R;

public class ActivityHomeBinding extends BindingSupport {
    public final CardView cameraCard;
    public final CardView galleryCard;
    public final CardView filemanagerCard;
    public final CardView generatedCard;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        cameraCard = root.findViewById(R.id.cameraCard);
        galleryCard = root.findViewById(R.id.galleryCard);
        filemanagerCard = root.findViewById(R.id.filemanagerCard);
        generatedCard = root.findViewById(R.id.generatedCard);
    }
}
