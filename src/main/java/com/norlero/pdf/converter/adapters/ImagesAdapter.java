/*
 * Lists device images with a thumbnail, a name and a check mark, and can delete an image from
 * storage. The check mark shows when a row's position is in selected_allImagesList, which is the
 * caller's list, so the caller changes selection and this adapter only reads it. Row clicks pass
 * the view and adapter position to ItemClickListener. remove deletes through the ContentResolver
 * on Android Q and later and through java.io.File before that, and drops the list entry only when
 * the deletion succeeds.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.interfaces.ItemClickListener;
import com.norlero.pdf.converter.models.Image;
import com.norlero.pdf.converter.utilities.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    Context context;
    private Image allImage;
    private List<Image> imageList;
    private File file;
    private String targetPath;
    /**
     * Holds adapter positions, not Image objects, so a selection marks a row index rather than a
     * particular image.
     */
    public ArrayList<Integer> selected_allImagesList = new ArrayList<>();

    ItemClickListener clickListener;

    public ImagesAdapter(Context context, List<Image> imageList, ArrayList<Integer> selected_allImagesList, ItemClickListener clickListener) {
        this.context = context;
        this.imageList = imageList;
        // Selection state is always the caller's instance.
        this.selected_allImagesList = selected_allImagesList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        allImage = imageList.get(position);
        holder.txtName.setText(allImage.getDisplayName());
        // From Q on, the path is read as a content Uri string; before Q it is passed to Glide as a
        // plain file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Glide.with(context).load(Uri.parse(allImage.getPath())).into(holder.ivThumb);
        } else {
            Glide.with(context).load(allImage.getPath()).into(holder.ivThumb);
        }
        // The int position is boxed to Integer, so contains compares values, such as whether 3 is
        // in the list, and never treats it as an index.
        if (selected_allImagesList.contains(position)) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty grid instead of throwing.
        if (imageList != null) {
            return imageList.size();
        }
        return 0;
    }

    /**
     * Deletes the stored image at a position. It calls no notify method, so the RecyclerView shows
     * the change only once the caller notifies it.
     */
    public void remove(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // delete returns the number of rows removed, so the list entry goes only when at
                // least one row was deleted.
                if (this.context.getContentResolver().delete(Uri.parse(imageList.get(position).getPath()), null, null) > 0) {
                    imageList.remove(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.targetPath = this.imageList.get(position).getPath();
            this.file = new File(this.targetPath);
            try {
                // With the short-circuit, delete runs only for an existing file, and the entry
                // stays if either check fails.
                if (this.file.exists() && this.file.delete()) {
                    this.imageList.remove(position);
                    // The deleted File is passed to AppConstant.refreshFiles only after it is
                    // removed from the list.
                    AppConstant.refreshFiles(this.context, this.file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        ImageView ivThumb;
        TextView txtName;
        ItemClickListener clickListener;

        public ViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            txtName = itemView.findViewById(R.id.txtName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
