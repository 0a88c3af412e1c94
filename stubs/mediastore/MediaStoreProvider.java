// Stand-in for the device's media store (authority "media"), for Robolectric runs: audio and video rows in SQLite.
package mediastore;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Serves MediaStore.Audio.Media and MediaStore.Video.Media URIs of any external volume
 * (content://media/external/audio/media[/id], .../external_primary/video/media[/id]) from one
 * "files" table. Queries really apply projection, selection and sort order; rows flagged
 * is_pending are hidden, as on a device. insert / update / delete / openFile work as the app uses
 * them; call() answers MediaStore.createDeleteRequest and createWriteRequest with a PendingIntent.
 * Register it with {@link #install()}, then add a row per file with
 * {@link #addAudio} or {@link #addVideo}.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final int VIDEO = 3;
    private static final int VIDEO_ID = 4;

    private static final Pattern COLUMN_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The * segment takes any volume name, where the device provider rejects a volume it
        // doesn't know; and only audio/media and video/media paths match, so images, files, album
        // or genre URIs throw IllegalArgumentException here.
        matcher.addURI(AUTHORITY, "*/audio/media", AUDIO);
        matcher.addURI(AUTHORITY, "*/audio/media/#", AUDIO_ID);
        matcher.addURI(AUTHORITY, "*/video/media", VIDEO);
        matcher.addURI(AUTHORITY, "*/video/media/#", VIDEO_ID);
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " media_type INTEGER NOT NULL, _data TEXT, _display_name TEXT, title TEXT,"
                        + " album TEXT, album_id INTEGER, artist TEXT, date_added INTEGER,"
                        + " date_modified INTEGER, bookmark INTEGER, duration INTEGER, _size INTEGER,"
                        + " mime_type TEXT, relative_path TEXT, is_pending INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private int mediaType(int match) {
        switch (match) {
            case AUDIO:
            case AUDIO_ID:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case VIDEO:
            case VIDEO_ID:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            default:
                throw new IllegalArgumentException("Unknown media uri type " + match);
        }
    }

    /** The rows a uri names: its media type, its id when it has one, and no pending rows. */
    private SQLiteQueryBuilder rowsOf(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        builder.appendWhere("media_type=" + mediaType(match));
        if (match == AUDIO_ID || match == VIDEO_ID) {
            builder.appendWhere(" AND _id=" + ContentUris.parseId(uri));
        }
        return builder;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder builder = rowsOf(uri);
        builder.appendWhere(" AND is_pending=0");
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = matcher.match(uri);
        String kind = (match == AUDIO || match == AUDIO_ID) ? "audio" : "video";
        return (match == AUDIO || match == VIDEO ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + kind;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        if (match != AUDIO && match != VIDEO) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        row.put("media_type", mediaType(match));
        String displayName = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String data = row.getAsString(MediaStore.MediaColumns.DATA);
        // A row given only a relative path gets its file under external storage, as on a device.
        if (data == null && displayName != null) {
            String relativePath = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            File folder = relativePath == null ? Environment.getExternalStorageDirectory()
                    : new File(Environment.getExternalStorageDirectory(), relativePath);
            data = new File(folder, displayName).getAbsolutePath();
            row.put(MediaStore.MediaColumns.DATA, data);
        }
        if (displayName == null && data != null) {
            displayName = new File(data).getName();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        }
        if (row.get(MediaStore.MediaColumns.TITLE) == null && displayName != null) {
            int dot = displayName.lastIndexOf('.');
            row.put(MediaStore.MediaColumns.TITLE, dot > 0 ? displayName.substring(0, dot) : displayName);
        }
        long now = System.currentTimeMillis() / 1000;
        if (row.get(MediaStore.MediaColumns.DATE_ADDED) == null) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, now);
        }
        if (row.get(MediaStore.MediaColumns.DATE_MODIFIED) == null) {
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        }
        String album = row.getAsString(MediaStore.Audio.AudioColumns.ALBUM);
        if (row.get(MediaStore.Audio.AudioColumns.ALBUM_ID) == null && album != null) {
            row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, (long) (album.hashCode() & 0x7fffffff));
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        addMissingColumns(db, row);
        // Keys the table lacks become new columns first, so a misspelt key is stored as a column
        // of its own, whereas the device provider's columns are fixed.
        long id = db.insertOrThrow("files", null, row);
        Uri itemUri = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(uri, null);
        return itemUri;
    }

    /** Columns of MediaStore the table doesn't have yet (e.g. is_ringtone) are added as given. */
    private void addMissingColumns(SQLiteDatabase db, ContentValues values) {
        Set<String> existing = new HashSet<>();
        try (Cursor columns = db.rawQuery("PRAGMA table_info(files)", null)) {
            while (columns.moveToNext()) {
                existing.add(columns.getString(1));
            }
        }
        for (String key : values.keySet()) {
            if (!existing.contains(key)) {
                if (!COLUMN_NAME.matcher(key).matches()) {
                    throw new IllegalArgumentException("Bad column name " + key);
                }
                db.execSQL("ALTER TABLE files ADD COLUMN " + key);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = rowsOf(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        addMissingColumns(db, values);
        int count = builder.update(db, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes rows only: the files at their _data paths stay on disk, while the device media
        // store deletes a row's file along with it.
        int count = rowsOf(uri).delete(helper.getWritableDatabase(), selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** Opens the file of a row (its _data path), creating it for writing. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = matcher.match(uri);
        if (match != AUDIO_ID && match != VIDEO_ID) {
            throw new FileNotFoundException("No file for " + uri);
        }
        String path = null;
        try (Cursor cursor = rowsOf(uri).query(helper.getReadableDatabase(),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        File file = new File(path);
        int fileMode = ParcelFileDescriptor.parseMode(mode);
        if ((fileMode & ParcelFileDescriptor.MODE_WRITE_ONLY) != 0
                || (fileMode & ParcelFileDescriptor.MODE_READ_WRITE) != 0) {
            File folder = file.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            fileMode |= ParcelFileDescriptor.MODE_CREATE;
        }
        return ParcelFileDescriptor.open(file, fileMode);
    }

    /**
     * MediaStore's create_*_request calls: the answer is the PendingIntent the app starts to ask the
     * user; the URIs asked for travel in its ClipData.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // On a device the PendingIntent opens a system confirmation dialog that, once accepted,
        // deletes or grants the items; here it only targets this app's own package with an action
        // such as mediastore.create_delete_request, and the provider itself changes nothing.
        if (method != null && method.startsWith("create_") && method.endsWith("_request")) {
            Intent intent = new Intent("mediastore." + method)
                    .setPackage(getContext().getPackageName());
            if (extras != null) {
                intent.setClipData(extras.getParcelable("clip_data"));
            }
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return result;
        }
        // Other call methods, such as the one MediaStore.getVersion uses, give null here rather
        // than the device provider's answer.
        return null;
    }

    // ---- helpers for a run or a test ----

    /**
     * Registers this provider for the "media" authority with Robolectric (whose
     * Robolectric.setupContentProvider is called by name: only a test class path has it).
     */
    public static MediaStoreProvider install() {
        try {
            Class<?> robolectric = Class.forName("org.robolectric.Robolectric");
            return (MediaStoreProvider) robolectric
                    .getMethod("setupContentProvider", Class.class, String.class)
                    .invoke(null, MediaStoreProvider.class, AUTHORITY);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The media store stand-in needs Robolectric", e);
        }
    }

    /** Adds an audio row for a file the caller wrote; returns its content uri. */
    public static Uri addAudio(Context context, File file, String title, String artist, String album,
                               long durationMs) {
        ContentValues values = fileValues(file, title, durationMs);
        values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        values.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Adds a video row for a file the caller wrote; returns its content uri. */
    public static Uri addVideo(Context context, File file, String title, long durationMs) {
        ContentValues values = fileValues(file, title, durationMs);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static ContentValues fileValues(File file, String title, long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        return values;
    }
}
