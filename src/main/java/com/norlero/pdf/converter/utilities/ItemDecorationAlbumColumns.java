/*
 * Splits the gap between grid columns so every cell gets the same total horizontal inset, and adds
 * top spacing to every row after the first.
 */
package com.norlero.pdf.converter.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid with the given number of columns.
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int columns;

    public ItemDecorationAlbumColumns(int spacingPx, int columns) {
        this.spacing = spacingPx;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        // Example with spacing 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets
        // left 10 and right 10, and column 2 gets left 20 and right 0.
        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        if (position >= columns) {
            outRect.top = spacing;
        }
    }
}
