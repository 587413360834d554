/*
 * Binds one album row. setRowModel stores the ImageDir and schedules a rebind. bindModel, run by
 * the superclass on the next executePendingBindings, writes the name, the count as text and the
 * album's image, loaded by Glide from dirPath parsed as a uri.
 */
package com.norlero.pdf.converter.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.Glide;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.models.ImageDir;

/** An album cell: its image, name and image count. */
public class RowAlbumsBinding extends BindingSupport {
    public final ImageView ivThumb;
    public final TextView txtName;
    public final TextView txtAlbumCount;
    private ImageDir rowModel;

    public RowAlbumsBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivThumb = root.findViewById(R.id.ivThumb);
        txtName = root.findViewById(R.id.txtName);
        txtAlbumCount = root.findViewById(R.id.txtAlbumCount);
    }

    /**
     * Must be called before a rebind runs, since bindModel reads rowModel.
     */
    public void setRowModel(ImageDir rowModel) {
        this.rowModel = rowModel;
        invalidateAll();
    }

    @Override
    void bindModel() {
        txtName.setText(rowModel.getName());
        // String.valueOf, since an int passed to setText would be taken as a string resource id.
        txtAlbumCount.setText(String.valueOf(rowModel.getCount()));
        Glide.with(ivThumb).load(Uri.parse(rowModel.getDirPath())).into(ivThumb);
    }
}
