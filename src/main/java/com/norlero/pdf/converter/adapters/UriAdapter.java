/*
 * Binds a list of ImageInfo rows through the RowImageBinding data binding class and shows the imgs
 * view only for items whose isSelected is true. Row clicks send the adapter position to
 * RecyclerClick, and this adapter changes no selection itself, so the caller must update the model
 * and notify for a new state to show.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.databinding.RowImageBinding;
import com.norlero.pdf.converter.models.ImageInfo;
import com.norlero.pdf.converter.utilities.RecyclerClick;

import java.util.List;

public class UriAdapter extends RecyclerView.Adapter<UriAdapter.MyView> {
    Context context;
    List<ImageInfo> list;
    RecyclerClick click;

    public UriAdapter(Context context, List<ImageInfo> list, RecyclerClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_image, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, int position) {
        // Visibility is set on every bind so a recycled row never keeps the previous item's
        // selected marker.
        if (list.get(position).isSelected()) {
            holder.binding.imgs.setVisibility(View.VISIBLE);
        } else {
            holder.binding.imgs.setVisibility(View.GONE);
        }
        holder.binding.setRowModel(list.get(position));
        // Applies the new row model right away rather than on the next frame, so a recycled row
        // does not briefly show old data.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyView extends RecyclerView.ViewHolder {
        RowImageBinding binding;

        public MyView(View itemView) {
            super(itemView);
            // The binding is created once per holder and reused on each bind.
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.clickRecycler(getAdapterPosition());
                }
            });
        }
    }

}
