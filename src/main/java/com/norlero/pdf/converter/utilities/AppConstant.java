package com.norlero.pdf.converter.utilities;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The home screen's card codes, the PDF quality presets and small file helpers shared by the
 * screens.
 */
public class AppConstant {
    public static final int CAMERA = 1;
    public static final int GALLERY = 2;
    public static final int FILEMANAGER = 3;
    public static final int PDF = 4;

    public static final float COMPRESS_NO_COMPRESSION = 1.0f;
    public static final float COMPRESSION_HIGH = 0.9f;
    public static final float COMPRESS_MEDIUM = 0.75f;
    public static final float COMPRESS_LOW = 0.5f;

    /** Asks the media scanner to index the file again, or to drop it when it is gone. */
    public static void refreshFiles(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** The file path behind a content uri, or the uri itself when the provider gives none. */
    public static String getPath(Uri uri, Context context) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.toString();
    }

    /** A readable size, e.g. 1536 gives "1.5 KB". */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    public static String getFormattedDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
