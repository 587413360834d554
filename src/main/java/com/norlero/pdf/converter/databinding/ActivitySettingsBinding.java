/*
 * Exposes the settings layout's card, shimmerLayout and flPlaceHolder, found by id once at
 * construction. shimmerLayout is typed as plain View, so any view class fits that id.
 */
package com.norlero.pdf.converter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.norlero.pdf.converter.R;

public class ActivitySettingsBinding extends BindingSupport {
    public final CardView cardNative;
    public final View shimmerLayout;
    public final FrameLayout flPlaceHolder;

    public ActivitySettingsBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardNative = root.findViewById(R.id.cardNative);
        shimmerLayout = root.findViewById(R.id.shimmerLayout);
        flPlaceHolder = root.findViewById(R.id.flPlaceHolder);
    }
}
