/*
 * Grid callbacks for editing, deleting and moving an image, by position.
 */
package com.norlero.pdf.converter.interfaces;

public interface GridListener {
    void onImageEdit(int position);

    void onItemDeleted(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
