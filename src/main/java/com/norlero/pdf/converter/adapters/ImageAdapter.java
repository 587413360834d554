/*
 * Shows a reorderable grid of selected ImageInfo images, each with edit, close and drag-handle
 * icons. Edit and close send the row's adapter position to GridListener. Dragging uses the
 * ItemTouchHelper given through setTouchHelper, and SwipeAndDragGrid calls back through the
 * ActionCompletionContract methods. Each move step is forwarded to GridListener.onItemMoved
 * without this adapter changing its own list, and reallyMoved rebinds the whole grid. Swipes are
 * ignored.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.interfaces.GridListener;
import com.norlero.pdf.converter.models.ImageInfo;
import com.norlero.pdf.converter.utilities.SwipeAndDragGrid;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> implements SwipeAndDragGrid.ActionCompletionContract {
    Context context;
    ArrayList<ImageInfo> selected;
    GridListener gridListener;
    ItemTouchHelper itemTouchHelper;

    public ImageAdapter(Context context, ArrayList<ImageInfo> selected, GridListener gridListener) {
        this.context = context;
        this.selected = selected;
        this.gridListener = gridListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_selected_image_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The stored path is parsed as a Uri string before Glide loads it into the thumbnail.
        Glide.with(context).load(Uri.parse(selected.get(position).getPath())).into(holder.categoryImage);
        // The listener is set again on every bind so that it captures the holder now showing this
        // position.
        holder.swap.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the swap handle starts a drag immediately, without a long press. This
                // requires setTouchHelper to have been called first.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the view and ItemTouchHelper
                // still receive the rest of the gesture.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryImage, edit, close, swap;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.categoryImage);
            edit = itemView.findViewById(R.id.edit);
            close = itemView.findViewById(R.id.close);
            swap = itemView.findViewById(R.id.swap);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gridListener.onImageEdit(getAdapterPosition());
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gridListener.onItemDeleted(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Only forwards the two positions. Whatever reorders the backing list is the listener's job,
     * as this adapter never touches selected here.
     */
    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        gridListener.onItemMoved(oldPosition,newPosition);
    }

    /**
     * Rebinds every cell once the move is reported, whatever the from and to positions are.
     */
    @Override
    public void reallyMoved(int from, int to) {
        notifyDataSetChanged();
    }

    @Override
    public void onViewSwiped(int position) {
    }

    /**
     * Must be called before the first touch on a swap handle, because onTouch uses this field
     * directly.
     */
    public void setTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

}
