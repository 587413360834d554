/*
 * Reports a tap on a list item, with its view and position.
 */
package com.norlero.pdf.converter.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
