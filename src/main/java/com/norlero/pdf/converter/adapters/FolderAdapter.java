/*
 * Lists image folders under FolderCreation.PATH_PDF_TO_IMAGE as RecyclerView rows showing a
 * thumbnail of the first image, the name, count, size and date. Rows whose positions appear in
 * selected_usersList are highlighted. The caller owns dirList and the selection list, both held by
 * reference, and must notify the adapter after changing them. That includes after remove, which
 * deletes a folder on disk and drops its entry without notifying.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.models.MainModel;
import com.norlero.pdf.converter.utilities.AppConstant;
import com.norlero.pdf.converter.utilities.FolderCreation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    Context context;
    public List<MainModel> dirList;
    /**
     * Holds row positions, not folders, so contains(position) in binding compares boxed indexes.
     */
    public ArrayList<Integer> selected_usersList;
    /**
     * Scratch fields overwritten by each bind or remove call; they hold no state between calls
     * that anything reads.
     */
    MainModel mainModel;
    File file;
    String targetPath;

    public FolderAdapter(Context context, List<MainModel> dirList, ArrayList<Integer> selected_usersList) {
        this.context = context;
        this.dirList = dirList;
        this.selected_usersList = selected_usersList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each folder must hold at least one image, since the thumbnail reads index 0 of its image
        // list.
        mainModel = dirList.get(position);
        // On Q and later the stored path is a content Uri string, so Glide is given the parsed
        // Uri; older versions pass the path string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Glide.with(context)
                    .load(Uri.parse(mainModel.getImageList().get(0).getPath()))
                    .into(holder.ivThumb);
        } else {
            Glide.with(context)
                    .load(mainModel.getImageList().get(0).getPath())
                    .into(holder.ivThumb);
        }
        holder.txtName.setText(mainModel.getFolderName());
        holder.txtCount.setText(mainModel.getCount());
        holder.txtSize.setText(mainModel.getStringSize());
        holder.txtDate.setText(mainModel.getDate());

        // the divider is hidden only below the last folder
        if (position + 1 == dirList.size())
            holder.view.setVisibility(View.GONE);
        else
            holder.view.setVisibility(View.VISIBLE);


        // Both branches set the color explicitly, so a recycled row never keeps the highlight of
        // the folder it showed before.
        if (selected_usersList.contains(position)) {
            holder.rlMain.setBackgroundColor(context.getResources().getColor(R.color.ratingBarBackgroundColor));
        } else {
            holder.rlMain.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }


    @Override
    public int getItemCount() {
        return dirList.size();
    }

    /**
     * Deletes the folder of that name in the PDF-to-image output folder. Each direct child is
     * deleted and refreshed, then the folder itself. Subfolders are not walked. If list() returns
     * null, the loop throws, the exception is caught, and the entry stays in dirList. This method
     * never notifies the adapter.
     */
    public void remove(int index) {

        // The path is rebuilt from the folder name; for a folder named "Scan" it is
        // PATH_PDF_TO_IMAGE + "/Scan".
        targetPath = FolderCreation.PATH_PDF_TO_IMAGE + "/" + dirList.get(index).getFolderName();
        file = new File(targetPath);
        try {
            // If that path is not a directory, nothing is deleted on disk, but the entry is still
            // removed from dirList.
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    File f = new File(file, children[i]);
                    if (f.exists()) {
                        f.delete();
                        AppConstant.refreshFiles(context,f);
                    }
                }
                file.delete();
                AppConstant.refreshFiles(context,file);
            }
            // Later entries shift down by one, so any selected positions above index now refer to
            // different folders unless the caller adjusts them.
            dirList.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView txtName, txtSize, txtCount, txtDate;
        View view;
        LinearLayout rlMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.rlMain);

            ivThumb = itemView.findViewById(R.id.ivThumb);
            txtName = itemView.findViewById(R.id.txtName);
            txtSize = itemView.findViewById(R.id.txtSize);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCount = itemView.findViewById(R.id.txtCount);
            view = itemView.findViewById(R.id.view);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }
}
