// Stand-in for the device's contacts provider (authority "com.android.contacts"), for Robolectric runs: contacts in SQLite.
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Serves ContactsContract.Contacts (content://com.android.contacts/contacts[/id]) from one
 * "contacts" table with the columns the ringtone chooser reads and writes (_id, display_name,
 * custom_ringtone, starred, times_contacted, last_time_contacted). Queries really apply
 * projection, selection and sort order; update sets a contact's columns (its custom ringtone).
 * Register it with {@link #install()}, then add contacts with {@link #addContact}.
 */
public class ContactsProvider extends ContentProvider {

    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        matcher.addURI(AUTHORITY, "contacts", CONTACTS);
        // Only contacts and contacts/# match, so the device provider's other Contacts paths
        // (lookup, filter, photo and the rest) make query throw IllegalArgumentException here.
        matcher.addURI(AUTHORITY, "contacts/#", CONTACT_ID);
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these six Contacts columns exist, so a projection or selection naming any
                // other column the device provider offers fails with an SQLite error.
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " display_name TEXT, custom_ringtone TEXT, starred INTEGER NOT NULL DEFAULT 0,"
                        + " times_contacted INTEGER NOT NULL DEFAULT 0,"
                        + " last_time_contacted INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("contacts");
        switch (matcher.match(uri)) {
            case CONTACTS:
                break;
            case CONTACT_ID:
                builder.appendWhere("_id = " + ContentUris.parseId(uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case CONTACTS:
                return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACT_ID:
                return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The device provider refuses inserts into Contacts, whose rows it builds from raw
        // contacts; this stub stores them directly as plain rows.
        if (matcher.match(uri) != CONTACTS) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        long id = helper.getWritableDatabase().insert("contacts", null, values);
        if (id < 0) {
            return null;
        }
        Uri inserted = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        switch (matcher.match(uri)) {
            case CONTACTS:
                count = helper.getWritableDatabase().update("contacts", values, selection, selectionArgs);
                break;
            case CONTACT_ID:
                count = helper.getWritableDatabase().update("contacts", values, "_id = ?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        switch (matcher.match(uri)) {
            case CONTACTS:
                count = helper.getWritableDatabase().delete("contacts", selection, selectionArgs);
                break;
            case CONTACT_ID:
                count = helper.getWritableDatabase().delete("contacts", "_id = ?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** Registers this provider under the contacts authority (Robolectric runs only). */
    public static ContactsProvider install() {
        try {
            Class<?> robolectric = Class.forName("org.robolectric.Robolectric");
            return (ContactsProvider) robolectric
                    .getMethod("setupContentProvider", Class.class, String.class)
                    .invoke(null, ContactsProvider.class, AUTHORITY);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The contacts stand-in needs Robolectric", e);
        }
    }

    /** Adds a contact; returns its content uri. */
    public static Uri addContact(Context context, String displayName, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, displayName);
        values.put(ContactsContract.Contacts.STARRED, starred ? 1 : 0);
        return context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }
}
