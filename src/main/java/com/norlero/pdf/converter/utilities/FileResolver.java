package com.norlero.pdf.converter.utilities;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Drops a deleted file's row from MediaStore, so galleries stop listing it.
 */
public class FileResolver {
    public static void delete(String path, Context context) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + " = ?", new String[]{path});
    }
}
