/*
 * Single-method callback that receives the position of a clicked list row.
 */
package com.norlero.pdf.converter.utilities;

public interface RecyclerClick {
    void clickRecycler(int position);
}
