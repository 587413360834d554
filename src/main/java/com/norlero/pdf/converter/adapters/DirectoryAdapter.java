/*
 * Binds a list of ImageDir albums to RecyclerView rows through data binding and reports a tapped
 * row's adapter position to the AlbumClick callback. The list is held by reference, so a caller
 * that changes it must notify the adapter.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.databinding.RowAlbumsBinding;
import com.norlero.pdf.converter.models.ImageDir;
import com.norlero.pdf.converter.utilities.AlbumClick;

import java.util.List;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.MyView> {

    Context context;
    List<ImageDir> list;
    AlbumClick click;

    public DirectoryAdapter(Context context, List<ImageDir> list, AlbumClick albumClick) {
        this.context = context;
        this.list = list;
        click = albumClick;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_albums, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        // Binding runs at once, so a recycled row does not briefly show its previous album.
        holder.binding.setRowModel(list.get(position));
        holder.binding.executePendingBindings();

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyView extends RecyclerView.ViewHolder {
        RowAlbumsBinding binding;

        public MyView(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) if the row was removed before
                    // layout caught up; that value reaches the callback unchanged.
                    click.clickAlbum(getAdapterPosition());
                }
            });
        }
    }

}
