/*
 * Binds one picker cell. setRowModel stores the ImageInfo and schedules a rebind, after which
 * bindModel loads its path, parsed as a uri, into ivThumb with Glide. bindModel leaves imgs
 * untouched.
 */
package com.norlero.pdf.converter.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.Glide;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.models.ImageInfo;

/** An image cell of the picker: the image, and the imgs check overlay. */
public class RowImageBinding extends BindingSupport {
    public final ImageView ivThumb;
    public final ImageView imgs;
    private ImageInfo rowModel;

    public RowImageBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivThumb = root.findViewById(R.id.ivThumb);
        imgs = root.findViewById(R.id.imgs);
    }

    public void setRowModel(ImageInfo rowModel) {
        this.rowModel = rowModel;
        invalidateAll();
    }

    @Override
    void bindModel() {
        Glide.with(ivThumb).load(Uri.parse(rowModel.getPath())).into(ivThumb);
    }
}
