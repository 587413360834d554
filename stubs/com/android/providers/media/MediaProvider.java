/*
 * Stand-in for Android's media provider (MediaStore), which is part of the host and which Robolectric
 * does not have. Tests and the start command register it for the "media" authority. It serves the
 * Files and Images collections of the external volume: rows are kept in memory, files on disk under
 * the external storage root, whose public folders (Documents, Pictures, ...) hold them. As the host's
 * storage layer does, it keeps the rows in step with the files there: a file written by path gets a
 * row, a row whose file is gone is dropped, and an insert creates its (empty) file at once. _data,
 * bucket_id, bucket_display_name, title, dates (seconds) and sizes are filled as the host fills them,
 * and the selections ("column like ?", "column = ?", joined by "and") and sort orders ("column
 * [ASC|DESC]") that the app sends are evaluated for real. Thumbnail queries find no cached thumbnail.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaProvider extends ContentProvider {
    private static final Pattern CLAUSE = Pattern.compile("\\s*(\\w+)\\s*(like|=)\\s*\\?\\s*", Pattern.CASE_INSENSITIVE);
    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("thumbnails")) {
            return new MatrixCursor(projection);
        }
        sync();
        List<ContentValues> found = select(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] sort = sortOrder.trim().split("\\s+");
            int direction = sort.length > 1 && sort[1].equalsIgnoreCase("DESC") ? -1 : 1;
            found.sort((a, b) -> direction * compare(value(a, sort[0]), value(b, sort[0])));
        }
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            for (ContentValues row : found) {
                all.addAll(row.keySet());
            }
            all.add(OpenableColumns.SIZE);
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = value(row, columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        sync();
        ContentValues row = new ContentValues(values);
        boolean images = isImages(uri);
        String relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (relativePath == null) {
            relativePath = images ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOCUMENTS;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        dir.mkdirs();
        File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        if (images && !row.containsKey(MediaStore.MediaColumns.MIME_TYPE)) {
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        }
        add(row, file);
        return ContentUris.withAppendedId(collection(uri), row.getAsLong(MediaStore.MediaColumns._ID));
    }

    /** Adds the row with the columns that the host derives from its file. */
    private void add(ContentValues row, File file) {
        String name = file.getName();
        File dir = file.getParentFile();
        long modified = file.lastModified() / 1000;
        row.put(MediaStore.MediaColumns._ID, nextId++);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.getExternalStorageDirectory().toURI().relativize(dir.toURI()).getPath());
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        // Files at the top of the storage root are in no album.
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, dir.equals(Environment.getExternalStorageDirectory()) ? null : dir.getName());
        row.put(MediaStore.MediaColumns.DATE_ADDED, modified);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        rows.add(row);
    }

    /** Drops the rows whose file is gone and adds one for each file under the storage root that has none. */
    private void sync() {
        rows.removeIf(row -> !new File(row.getAsString(MediaStore.MediaColumns.DATA)).exists());
        Set<String> known = new HashSet<>();
        for (ContentValues row : rows) {
            known.add(row.getAsString(MediaStore.MediaColumns.DATA));
        }
        scan(Environment.getExternalStorageDirectory(), known);
    }

    private void scan(File dir, Set<String> known) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, known);
            } else if (!known.contains(file.getAbsolutePath())) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
                add(row, file);
            }
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        sync();
        List<ContentValues> found = select(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
        }
        rows.removeAll(found);
        return found.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        sync();
        List<ContentValues> found = select(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        sync();
        List<ContentValues> found = select(uri, null, null);
        return isItem(uri) && found.size() == 1 ? found.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        sync();
        List<ContentValues> found = select(uri, null, null);
        if (!isItem(uri) || found.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(found.get(0).getAsString(MediaStore.MediaColumns.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** The rows of the uri's collection (or the one row of an item uri) that the selection keeps. */
    private List<ContentValues> select(Uri uri, String selection, String[] args) {
        Long id = isItem(uri) ? ContentUris.parseId(uri) : null;
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            if (isImages(uri) && (mime == null || !mime.startsWith("image/"))) {
                continue;
            }
            if ((id == null || id.equals(row.getAsLong(MediaStore.MediaColumns._ID))) && matches(row, selection, args)) {
                found.add(row);
            }
        }
        return found;
    }

    private boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        String[] clauses = selection.split("(?i)\\s+and\\s+");
        for (int i = 0; i < clauses.length; i++) {
            Matcher m = CLAUSE.matcher(clauses[i]);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            Object value = value(row, m.group(1));
            String text = value == null ? null : String.valueOf(value);
            if (m.group(2).equalsIgnoreCase("like")) {
                String regex = Pattern.quote(args[i]).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                if (text == null || !Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches()) {
                    return false;
                }
            } else if (!args[i].equals(text)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A column's value, with size and date_modified read from the file as the host's scan does.
     * OpenableColumns' _display_name and _size are the same columns as MediaColumns'.
     */
    private Object value(ContentValues row, String column) {
        File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        switch (column) {
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return file.exists() ? file.lastModified() / 1000 : row.get(column);
            default:
                return row.get(column);
        }
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static boolean isImages(Uri uri) {
        return uri.getPathSegments().contains("images");
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    private static Uri collection(Uri uri) {
        return isItem(uri) ? uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build() : uri;
    }
}
