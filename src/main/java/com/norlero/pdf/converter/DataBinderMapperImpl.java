/*
 * Resolves a layout id to the binding class for it, for the five layouts the app binds. LAYOUTS
 * and TAGS run in parallel, so one index pairs a layout with the tag its root view must carry.
 * getDataBinder finds the layout's index, checks the root's tag against that pair and builds the
 * matching binding. getLayoutId uses the same pairing the other way, from tag to layout. A layout
 * or tag outside the list gives null or 0.
 */
package com.norlero.pdf.converter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlero.pdf.converter.databinding.ActivityGalleryBinding;
import com.norlero.pdf.converter.databinding.ActivityHomeBinding;
import com.norlero.pdf.converter.databinding.ActivitySettingsBinding;
import com.norlero.pdf.converter.databinding.RowAlbumsBinding;
import com.norlero.pdf.converter.databinding.RowImageBinding;

/**
 * Maps the app's data-binding layouts (roots tagged "layout/<name>_0") to their bindings, as the
 * data binding compiler does in a Gradle build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Entry i here goes with TAGS[i]; a layout added to one array needs its tag at the same index
     * in the other, and a case in getDataBinder's switch.
     */
    private static final int[] LAYOUTS = {R.layout.activity_home, R.layout.activity_settings,
            R.layout.activity_gallery, R.layout.row_albums, R.layout.row_image};
    private static final String[] TAGS = {"layout/activity_home_0", "layout/activity_settings_0",
            "layout/activity_gallery_0", "layout/row_albums_0", "layout/row_image_0"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) {
                // A root whose tag doesn't match is refused, including a null tag, since
                // equals(null) is false; e.g. activity_home with a root tagged layout/row_image_0
                // throws.
                if (!TAGS[i].equals(tag)) {
                    throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + tag);
                }
                switch (layoutId) {
                    case R.layout.activity_home:
                        return new ActivityHomeBinding(component, view);
                    case R.layout.activity_settings:
                        return new ActivitySettingsBinding(component, view);
                    case R.layout.activity_gallery:
                        return new ActivityGalleryBinding(component, view);
                    case R.layout.row_albums:
                        return new RowAlbumsBinding(component, view);
                    // Only row_image reaches default, because the loop has already matched one of
                    // the five layouts and the other four have their own cases.
                    default:
                        return new RowImageBinding(component, view);
                }
            }
        }
        // A layout id not in LAYOUTS gives null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first root view is used; an empty array gives null.
        return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // An unknown or null tag gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is data binding's _all; every other id maps to null here.
        return id == 0 ? "_all" : null;
    }
}
