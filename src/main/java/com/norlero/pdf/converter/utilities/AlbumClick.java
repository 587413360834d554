/*
 * Single-method callback that receives the position of a clicked album.
 */
package com.norlero.pdf.converter.utilities;

public interface AlbumClick {
    void clickAlbum(int position);
}
