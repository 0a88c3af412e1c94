/*
 * Stores and reads rows of the music_item table through Room, turning them to and from MusicItem
 * and FolderItem objects, with audio and video rows told apart by is_video_file (0 for audio, 1
 * for video). The constructor builds the write adapters and the shared SQL statements once, and
 * the write methods reuse them inside a begin, mark-successful, end transaction. Most list reads
 * come in pairs. One variant returns LiveData whose Callable runs the query again whenever Room
 * reports a change to music_item. The other variant queries once on the calling thread and returns
 * a plain list. The full-row reads turn each cursor column into a nullable Java value and build
 * one MusicItem per row, and the grouped reads build FolderItems from fixed column positions.
 */
package com.bridelin.jdmusicplayer.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bridelin.jdmusicplayer.dao.FolderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Applies to the whole class, so any unchecked generic operation anywhere below is not reported
 * when the class is built.
 */
@SuppressWarnings("unchecked")
public final class MusicDao_Impl implements MusicDao {
  /**
   * The one database handle shared by every query, transaction, statement and LiveData
   * registration in this class. Nothing here opens or closes it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a MusicItem as one INSERT OR REPLACE with 22 bound values. It is built once in the
   * constructor and reused for every call to saveMusicItem and saveAllMusicItem.
   */
  private final EntityInsertionAdapter<MusicItem> __insertionAdapterOfMusicItem;

  /**
   * Only two getters of the item passed in are read, so its other fields can be stale or null
   * without changing which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MusicItem> __deletionAdapterOfMusicItem;

  /**
   * Rewrites every column of the row whose key columns match the item passed in. It is built once
   * and reused by updateMusicItem.
   */
  private final EntityDeletionOrUpdateAdapter<MusicItem> __updateAdapterOfMusicItem;

  /**
   * Holds the compiled statement for the bulk delete of audio rows. Each use acquires it and later
   * releases it, so calls after the first reuse the compiled form.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMusicItem;

  /**
   * Compiled statement for updateRecentPlay. It has two placeholders, the new play time and the
   * song URI.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecentPlay;

  /**
   * Compiled statement for removePlaylist. It has one placeholder, the playlist name to clear.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemovePlaylist;

  /**
   * Compiled statement for the bulk delete of video rows, used by deleteVideoItem.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVideoItem;

  /**
   * Only creates the adapter and statement objects. Each one supplies its SQL through createQuery,
   * and no statement is run while this class is being constructed.
   */
  public MusicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each insert binds one item into the shared statement and runs it, so a batch of N items runs
    // N single-row inserts one after another.
    this.__insertionAdapterOfMusicItem = new EntityInsertionAdapter<MusicItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new row breaks a uniqueness constraint, the clashing row
        // is deleted and the new one is inserted. Saving a song that is already stored therefore
        // overwrites all 22 columns, including is_favorite, play_list_name and last_play_time. A
        // null in any of those fields clears the stored value.
        return "INSERT OR REPLACE INTO `music_item` (`id`,`album_id`,`album`,`artist`,`date_added`,`display_name`,`title`,`date_modified`,`bookmark`,`duration`,`size`,`album_img_uri`,`song_uri`,`song_media_uri_id`,`folder_name`,`play_list_name`,`is_favorite`,`last_play_time`,`no_of_song`,`is_video_file`,`isPlaying`,`defaultAlbumArt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 and follow the column list of the INSERT in order. Every
      // nullable getter is checked first, because a null must become bindNull and cannot be handed
      // to bindString or bindLong.
      @Override
      public void bind(SupportSQLiteStatement stmt, MusicItem value) {
        // The id column is the only one bound with no null branch, so whatever the getter returns
        // goes straight in as a long.
        stmt.bindLong(1, value.getId());
        if (value.getAlbumId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlbumId());
        }
        if (value.getAlbum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlbum());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        // Numeric getters are tested for null before bindLong. Passing a null boxed number there
        // would fail on unboxing instead of storing SQL NULL.
        if (value.getDateAdded() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDateAdded());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getDateModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDateModified());
        }
        // The bookmark, duration and size values at positions 9 to 11 are all stored as integers.
        if (value.getBookmark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBookmark());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDuration());
        }
        if (value.getSize() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSize());
        }
        if (value.getAlbumImgUri() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlbumImgUri());
        }
        if (value.getSongUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSongUri());
        }
        // getSongRealPath fills the song_media_uri_id column at position 14. Every read in this
        // class maps that column back into the same field, and together with song_uri it is one of
        // the two columns the delete and update adapters match on.
        if (value.getSongRealPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSongRealPath());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFolderName());
        }
        if (value.getPlayListName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPlayListName());
        }
        // The favourite value is bound with bindLong, so it is stored as an integer flag. The
        // favourite queries later keep every row where is_favorite!=0, so any nonzero value counts
        // as a favourite.
        if (value.isFavorite() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isFavorite());
        }
        if (value.getLastPlayTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getLastPlayTime());
        }
        // getRowCount fills no_of_song and is bound as text, not as a number. The reads take it
        // back out with getString.
        if (value.getRowCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRowCount());
        }
        // is_video_file is the flag that splits every query below into audio (0) and video (1)
        // rows. A null here stores NULL, and a NULL row matches neither the ==0 tests nor the ==1
        // tests.
        if (value.isVideoFile() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.isVideoFile());
        }
        // isPlaying is the only Boolean field. It is turned into 1 for true and 0 for false, or
        // kept null, because SQLite has no separate boolean type. The reads reverse this, treating
        // any nonzero value as true.
        final Integer _tmp;
        if (value.isPlaying() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPlaying() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp);
        }
        // defaultAlbumArt takes the last placeholder, 22, matching the last column in the list.
        if (value.getDefaultAlbumArt() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDefaultAlbumArt());
        }
      }
    };
    // Rows are matched on song_uri and song_media_uri_id.
    this.__deletionAdapterOfMusicItem = new EntityDeletionOrUpdateAdapter<MusicItem>(__db) {
      @Override
      public String createQuery() {
        // If either key value is null, the bound NULL makes that = test unknown rather than true,
        // so the item deletes no row.
        return "DELETE FROM `music_item` WHERE `song_uri` = ? AND `song_media_uri_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicItem value) {
        // Positions 1 and 2 follow the order of the WHERE clause: the song URI first, then the
        // value from getSongRealPath.
        if (value.getSongUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongUri());
        }
        if (value.getSongRealPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongRealPath());
        }
      }
    };
    // Each call rewrites one matched row in full. The row is matched on the same key pair that the
    // delete adapter uses.
    this.__updateAdapterOfMusicItem = new EntityDeletionOrUpdateAdapter<MusicItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list names every column, so the whole row is rewritten, not just the fields that
        // changed. OR REPLACE lets the update go ahead even when the new values break a uniqueness
        // constraint, by removing the row they clash with.
        return "UPDATE OR REPLACE `music_item` SET `id` = ?,`album_id` = ?,`album` = ?,`artist` = ?,`date_added` = ?,`display_name` = ?,`title` = ?,`date_modified` = ?,`bookmark` = ?,`duration` = ?,`size` = ?,`album_img_uri` = ?,`song_uri` = ?,`song_media_uri_id` = ?,`folder_name` = ?,`play_list_name` = ?,`is_favorite` = ?,`last_play_time` = ?,`no_of_song` = ?,`is_video_file` = ?,`isPlaying` = ?,`defaultAlbumArt` = ? WHERE `song_uri` = ? AND `song_media_uri_id` = ?";
      }

      // Positions 1 to 22 bind the SET list in the same order as the insert binding. Positions 23
      // and 24 bind the key for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, MusicItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getAlbumId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlbumId());
        }
        if (value.getAlbum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlbum());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        if (value.getDateAdded() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDateAdded());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getDateModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDateModified());
        }
        if (value.getBookmark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBookmark());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDuration());
        }
        if (value.getSize() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSize());
        }
        if (value.getAlbumImgUri() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlbumImgUri());
        }
        // The key columns are bound twice, at 13 and 14 as new values and at 23 and 24 in the
        // WHERE clause. Both pairs come from the same getters, so an update always writes song_uri
        // and song_media_uri_id back to the values it matched on. An item whose key differs from
        // the stored one finds no row and changes nothing.
        if (value.getSongUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSongUri());
        }
        if (value.getSongRealPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSongRealPath());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFolderName());
        }
        if (value.getPlayListName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPlayListName());
        }
        if (value.isFavorite() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isFavorite());
        }
        if (value.getLastPlayTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getLastPlayTime());
        }
        if (value.getRowCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRowCount());
        }
        if (value.isVideoFile() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.isVideoFile());
        }
        final Integer _tmp;
        if (value.isPlaying() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPlaying() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp);
        }
        if (value.getDefaultAlbumArt() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDefaultAlbumArt());
        }
        // Example: an item with song URI u and media id m binds u at positions 13 and 23, and m at
        // positions 14 and 24. It therefore updates only the row keyed (u, m), and the key stays
        // (u, m).
        if (value.getSongUri() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSongUri());
        }
        if (value.getSongRealPath() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSongRealPath());
        }
      }
    };
    // Removes every audio row in one statement. Video rows survive, and so do rows whose
    // is_video_file is NULL, since NULL==0 is not true.
    this.__preparedStmtOfDeleteMusicItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM music_item WHERE is_video_file==0";
        return _query;
      }
    };
    // Only audio rows are touched, so passing the URI of a video row updates nothing. Every audio
    // row that shares the URI gets the same time.
    this.__preparedStmtOfUpdateRecentPlay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE music_item SET last_play_time = ? WHERE is_video_file==0 AND song_uri =?";
        return _query;
      }
    };
    // Takes songs out of a playlist by blanking play_list_name instead of deleting the rows. The
    // songs stay in the library, and the playlist drops out of getPlaylistNameList, which skips
    // empty names.
    this.__preparedStmtOfRemovePlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE music_item SET play_list_name = \"\" WHERE is_video_file==0 AND play_list_name =?";
        return _query;
      }
    };
    // Video counterpart of the audio bulk delete. It leaves audio rows and rows with a NULL flag
    // in place.
    this.__preparedStmtOfDeleteVideoItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM music_item WHERE is_video_file==1";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, because none of the mappings in this class call a type converter. Every
   * column is handled inline as text, an integer or a 0/1 flag.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts all items inside one transaction. If any single insert throws, none of the items are
   * kept.
   */
  @Override
  public void saveMusicItem(final MusicItem... musicItems) {
    // Runs before the transaction opens, so a call from the wrong context is reported before any
    // state changes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE once per item in array order. If two items in the batch clash
      // on the same key, the later one replaces the earlier one.
      __insertionAdapterOfMusicItem.insert(musicItems);
      // Success is marked only after the last insert. An exception skips this line, and
      // endTransaction then rolls back every insert of the batch.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path. It commits when the transaction was marked
      // successful and rolls back otherwise; without it the transaction would stay open on this
      // connection.
      __db.endTransaction();
    }
  }

  /**
   * The same all-or-nothing batch as saveMusicItem, but taking a list. An empty list opens and
   * commits a transaction that changes no rows.
   */
  @Override
  public void saveAllMusicItem(final ArrayList<MusicItem> musicItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is walked in its own order, so with duplicate keys the last entry is the one that
      // stays stored.
      __insertionAdapterOfMusicItem.insert(musicItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each item by its two key columns inside one transaction. An item with no matching row
   * is passed over without an error.
   */
  @Override
  public void deleteMusicItem(final MusicItem... musicItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the bound DELETE once per item. The count of affected rows it returns
      // is not passed back to the caller.
      __deletionAdapterOfMusicItem.handleMultiple(musicItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites whole rows, one per item, inside one transaction. An item whose key matches no stored
   * row changes nothing and raises no error.
   */
  @Override
  public void updateMusicItem(final MusicItem... musicItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are handled in order, so if two items share a key, the later item's values are the
      // ones left in the row.
      __updateAdapterOfMusicItem.handleMultiple(musicItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This overload takes no arguments and clears the whole audio library with one statement. It
   * shares its name with the per-item delete above but works very differently.
   */
  @Override
  public void deleteMusicItem() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after it
    // ends, so no other caller can be handed it while this delete is running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMusicItem.acquire();
    __db.beginTransaction();
    try {
      // Deletes every matching row at once. The number of deleted rows is returned by
      // executeUpdateDelete but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally after endTransaction, so it runs on every path. If it were
      // skipped, the statement would stay marked in use and later callers could not share the
      // compiled form.
      __preparedStmtOfDeleteMusicItem.release(_stmt);
    }
  }

  /**
   * Clears every video row in one statement, with the same acquire, transaction and release order
   * as the audio bulk delete.
   */
  @Override
  public void deleteVideoItem() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideoItem.acquire();
    __db.beginTransaction();
    try {
      // Rows with is_video_file 0 or NULL are left untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVideoItem.release(_stmt);
    }
  }

  /**
   * Returns every audio row, in no set order, as LiveData. The query runs from the Callable
   * whenever the LiveData is active and music_item has changed, not on the thread that called this
   * method.
   */
  @Override
  public LiveData<List<MusicItem>> getMusicItem() {
    // There is no ORDER BY, so the order of the list is whatever SQLite returns and can differ
    // from one run to the next.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0";
    // Acquired with zero arguments because the SQL has no placeholders. This one statement object
    // is shared by every run of call() below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is re-run whenever the music_item table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      // _statement.release() is called only from finalize, never from call(). call() can run many times
      // over the life of the returned LiveData, each time reusing the same bound statement, so
      // each run closes only its own cursor. Moving that call into call() would leave later runs
      // with a statement already handed to release().
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // The false argument asks for no in-memory copy of the cursor, and null passes no
        // cancellation signal. Each run opens a fresh cursor over the same statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, because SELECT * gives no fixed column order. If a column
          // is renamed or missing, getColumnIndexOrThrow throws and that run fails instead of
          // reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          // The song_media_uri_id column feeds the variable for getSongRealPath, matching the
          // pairing on the write side.
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          // no_of_song is looked up here too, although it is a real column only on full rows. The
          // grouped queries produce their own count under a separate alias.
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // getCount sizes the list up front, so it does not grow during the loop. An empty table
          // gives an empty list, never null.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          // moveToNext starts just before the first row, so the loop visits each row once and is
          // skipped entirely when there are no rows.
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            // The id is read straight into a primitive long, with none of the isNull checks the
            // other columns get.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            // Each nullable column is tested with isNull first, so SQL NULL becomes Java null
            // instead of an empty or zero default.
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            // Numeric columns are held in boxed Longs so that NULL survives the read. For example,
            // a NULL date_added stays null rather than turning into 0.
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            // Integer flags such as is_favorite keep their raw stored value. A stored 2 stays 2
            // and is not reduced to 1.
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            // is_video_file is read back as a nullable Integer, the same way it was written.
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // The constructor takes the first 20 columns in table order. isPlaying and
            // defaultAlbumArt are not constructor arguments and are filled in by setters after it.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            // isPlaying is read into an Integer first, so that NULL, 0 and any nonzero value can
            // map to null, false and true.
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              // Any nonzero value counts as playing. For example, a stored 1 gives true and a
              // stored 0 gives false.
              _tmpIsPlaying = _tmp != 0;
            }
            // Must come after the constructor, because the object it sets does not exist until
            // that line has run.
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            // The last column is set the same way: a null stays null.
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            // Rows are appended in cursor order, so the list keeps the order SQLite returned them
            // in.
            _result.add(_item);
          }
          // Returning from inside try still runs finally, so the cursor is closed both on success
          // and when a column lookup or the mapping throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Same rows as getMusicItem, but read once on the calling thread. Later changes to the table do
   * not show up in the list this returns.
   */
  @Override
  public List<MusicItem> getMusicItemWithoutObserve() {
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0";
    // This statement lives only for this one call and goes back to the pool in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The observed variants do not make this check. Their query runs from the Callable rather than
    // directly on the caller's thread.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened before the try, so the finally block only ever closes a cursor that
    // exists.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same lookup by name as the observed variant, so the physical column order of the table
      // makes no difference here either.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // The list is sized from getCount before the loop. A table with no audio rows gives an empty
      // list.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      // One MusicItem is built per cursor row, in the order SQLite returns the rows.
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Uses the same 20-argument constructor as every other full-row read in this class, so a
        // change to that constructor's parameters must be made at every one of these call sites.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        // null is kept as null here, so a caller has to tell a NULL play state apart from false.
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // finally still runs after this return, so the cursor is closed and the statement released
      // before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, because a released statement can be
      // handed to another query straight away.
      _cursor.close();
      // Returns the pooled statement. Leaving this out would not lose data, but every call would
      // leave one more statement unreturned.
      _statement.release();
    }
  }

  /**
   * Lists favourite audio rows, newest date_added first, read once on the calling thread.
   */
  @Override
  public List<MusicItem> getFavoriteSongsWithoutObserver() {
    // is_favorite!=0 keeps any nonzero flag and drops both 0 and NULL, since NULL!=0 is not true.
    // Example: rows added at 100 and 300 come back with the 300 row first. Rows with a NULL
    // date_added sort last, because SQLite ranks NULL below every value.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND is_favorite!=0 ORDER BY date_added DESC";
    // No placeholders, so the statement needs no binding before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before any cursor is opened, the same way as in the other direct reads.
    __db.assertNotSuspendingTransaction();
    // The cursor returns rows already in the ORDER BY order, and the loop below keeps that order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookups make the mapping independent of the ORDER BY and of the table's column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // A user with no favourites gets an empty list, never null.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      // Each row becomes one MusicItem in ORDER BY order, so index 0 of the list is the most
      // recently added favourite.
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          // Every row here has passed is_favorite!=0, so this value is never null or 0, although
          // it can be any nonzero number.
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Builds the row object exactly as the unfiltered reads do. The filter changes which rows
        // arrive, not how they are mapped.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        // The null, false and true mapping of isPlaying is the same as in every other read.
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        // Runs after construction, as in the other reads.
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // The list keeps the newest-first order produced by the SQL.
      return _result;
    } finally {
      // Closed before the statement is released, as in getMusicItemWithoutObserver.
      _cursor.close();
      // Hands the statement back to the pool. This call does not keep it for later use.
      _statement.release();
    }
  }

  /**
   * Observed counterpart of getFavoriteSongsWithoutObserver. The list is worked out again, still
   * newest first, after any change to music_item, even changes that touch no favourite.
   */
  @Override
  public LiveData<List<MusicItem>> getFavoriteSongs() {
    // The same SQL as the direct variant, so both methods always agree on which rows count as
    // favourites.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND is_favorite!=0 ORDER BY date_added DESC";
    // One statement for the lifetime of the LiveData, shared by every run of call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches music_item only. The false argument means the Callable does not run its query inside
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        // The statement is released only when this Callable is finalized, never after a single
        // run, so every rerun can still use it.
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // Each rerun opens its own cursor over the same statement and closes it in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up afresh on every run, because each run has a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // Starts empty on every run, so a run never carries over rows from the previous one.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              // Never NULL for these rows, because of the is_favorite!=0 filter in the SQL.
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // Each run builds new MusicItem objects rather than reusing those from the previous
            // run.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            // A NULL play state stays null after mapping.
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            // Applied after construction, as in every full-row read.
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          // This list becomes the new LiveData value for this run. Later changes produce a fresh
          // list rather than changing this one.
          return _result;
        } finally {
          // Closes this run's cursor and leaves the statement open for the next run.
          _cursor.close();
        }
      }
    });
  }

  /**
   * All audio rows, newest date_added first, as LiveData. Unlike getFavoriteSongs it applies no
   * favourite filter.
   */
  @Override
  public LiveData<List<MusicItem>> getRecentAdded() {
    // Example: rows added at 50, 400 and 200 are listed 400, 200, 50. Rows with a NULL date_added
    // come last.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 ORDER BY date_added DESC";
    // Shared by every rerun and released only through the Callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to music_item, including a favourite toggle or a play-time update, triggers a
    // rerun of this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        // Tied to the lifetime of the Callable rather than to any single run.
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // A new cursor for each run, over the statement bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Lookups by name keep the mapping correct whatever order the columns come back in.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // Sized to the row count of this run.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              // The sort key itself. It can still be null in the object for rows whose date_added
              // is NULL.
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // The same mapping as every other full-row read. Only the WHERE and ORDER BY differ
            // from getMusicItem.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            // Same Boolean conversion as the other reads.
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          // The list keeps the newest-first order from the SQL.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getRecentAdded: all audio rows, newest date_added first.
   */
  @Override
  public List<MusicItem> getRecentAddedWithoutObserver() {
    // The same SQL as the observed variant, so both list the same rows in the same order.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 ORDER BY date_added DESC";
    // Pooled statement for this one call, returned in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query, as in every direct read.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread and blocks it until every row has been mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // An empty list when there are no audio rows.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          // Kept boxed, so a NULL date_added reaches the object as null.
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Every row is mapped fully, so callers get complete objects and not only the fields used
        // for sorting.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        // Set after construction.
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // The cursor and the statement are both given up in finally before the caller sees this
      // list.
      return _result;
    } finally {
      // Closed first, so the statement is no longer in use when it is released.
      _cursor.close();
      // Returned to the pool for the next query.
      _statement.release();
    }
  }

  /**
   * Audio rows that have a nonzero last_play_time, most recent first, as LiveData.
   * updateRecentPlay is the method in this class that sets that column.
   */
  @Override
  public LiveData<List<MusicItem>> getRecentPlayed() {
    // last_play_time!=0 drops rows never played, whether stored as 0 or NULL. Example: play times
    // 100, 300 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND last_play_time!=0 ORDER BY last_play_time DESC";
    // Shared by every rerun of the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A call to updateRecentPlay changes music_item, so it triggers a rerun, and the song just
    // played moves to the top of the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        // The statement is released with the Callable, not after each run.
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // A fresh cursor for each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // An empty list when nothing has been played yet.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              // Always nonzero and not null for rows from this query.
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // Mapping is identical to the other full-row reads.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          // Most recently played first.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getRecentPlayed, with the same filter and order.
   */
  @Override
  public List<MusicItem> getRecentPlayedWithoutObserver() {
    // The same test as isRecentPlayedExist, so this list is non-empty exactly when that method
    // returns true.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND last_play_time!=0 ORDER BY last_play_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before querying on the calling thread.
    __db.assertNotSuspendingTransaction();
    // Blocks the caller until every row has been read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // Empty when no audio row has a nonzero play time.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          // The value this list is sorted by, and never 0 or null here.
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Full rows, so callers also get favourite and playlist state.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // Newest play time first.
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor has been closed.
      _statement.release();
    }
  }

  /**
   * Audio rows with a given album_id, as LiveData.
   */
  @Override
  public LiveData<List<MusicItem>> getAlbumSongs(final String albumId) {
    // No ORDER BY, so the order of tracks within the album is not fixed.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND album_id =?";
    // Sized for one argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1, and album_id is the only one.
    int _argIndex = 1;
    // A null albumId binds SQL NULL. album_id = NULL is never true, so the list comes back empty
    // rather than holding songs that have no album.
    if (albumId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Bound once here. Every rerun of the Callable reuses this value, so another album needs a
      // new call.
      _statement.bindString(_argIndex, albumId);
    }
    // The bound statement is captured by the Callable and outlives this method's return.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        // Released with the Callable, so the bound albumId stays in place for every rerun.
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // Each run queries with the albumId bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // Empty when the album has no audio rows.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              // Equals the requested albumId for every row returned.
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // Mapped like every other full-row read.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          // The new value of the LiveData for this run.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getAlbumSongs.
   */
  @Override
  public List<MusicItem> getAlbumSongsWithoutObserver(final String albumId) {
    // Same filter as the observed variant.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND album_id =?";
    // One argument, so the pooled statement is sized for one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null albumId the query matches no rows and returns an empty list.
    if (albumId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumId);
    }
    // Checked after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // Holds one entry per matching row.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Full row objects, the same as the other reads.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // The list is returned only after finally has run.
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * One FolderItem per album_id among audio rows, carrying how many songs that album has, as
   * LiveData.
   */
  @Override
  public LiveData<List<FolderItem>> getAlbumsItem() {
    // The plain columns beside COUNT(*) in a GROUP BY come from one row of the group, with no
    // ordering that decides which. The image URI and media id shown for an album are therefore
    // those of one of its songs. All rows with a NULL album_id fall into a single group.
    final String _sql = "SELECT album as folder_name,album_id, album_img_uri,song_media_uri_id, COUNT(*) AS noOfSong FROM music_item WHERE is_video_file==0 GROUP BY album_id";
    // No placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to music_item groups the albums again from scratch.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<FolderItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<FolderItem> call() throws Exception {
        // A new cursor each time the albums are grouped again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The five SELECT columns are read by position, 0 to 4, not by name. Reordering the
          // SELECT list would change which value each FolderItem argument receives.
          final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
          // One iteration per album group.
          while(_cursor.moveToNext()) {
            final FolderItem _item;
            final String _tmpFolderName;
            // Position 0 is album under the alias folder_name, so the album title goes into the
            // folder-name argument of FolderItem.
            if (_cursor.isNull(0)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(0);
            }
            final String _tmpAlbumId;
            // Position 1 is album_id, the grouping key.
            if (_cursor.isNull(1)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(1);
            }
            final String _tmpAlbumImgUri;
            // Position 2 is album_img_uri, taken from one song of the group.
            if (_cursor.isNull(2)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(2);
            }
            final String _tmpAnyPathSong;
            // Position 3 is song_media_uri_id, passed as the fourth constructor argument.
            if (_cursor.isNull(3)) {
              _tmpAnyPathSong = null;
            } else {
              _tmpAnyPathSong = _cursor.getString(3);
            }
            final String _tmpRowCount;
            // COUNT(*) is an integer but is read with getString, so a group of 12 songs gives the
            // text 12. It is never NULL for a group that exists.
            if (_cursor.isNull(4)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(4);
            }
            // Built from the five values in SELECT order.
            _item = new FolderItem(_tmpFolderName,_tmpAlbumId,_tmpAlbumImgUri,_tmpAnyPathSong,_tmpRowCount);
            _result.add(_item);
          }
          // One entry per album group, in no set order.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getAlbumsItem.
   */
  @Override
  public List<FolderItem> getAlbumsItemWithoutObserver() {
    // Same grouping as the observed variant, so both return the same albums.
    final String _sql = "SELECT album as folder_name,album_id, album_img_uri,song_media_uri_id, COUNT(*) AS noOfSong FROM music_item WHERE is_video_file==0 GROUP BY album_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before querying on the calling thread.
    __db.assertNotSuspendingTransaction();
    // A single pass over the grouped rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Empty when there are no audio rows.
      final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderItem _item;
        final String _tmpFolderName;
        // Position 0 holds the album title, read into the folder-name variable.
        if (_cursor.isNull(0)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(0);
        }
        final String _tmpAlbumId;
        if (_cursor.isNull(1)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(1);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(2)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(2);
        }
        final String _tmpAnyPathSong;
        if (_cursor.isNull(3)) {
          _tmpAnyPathSong = null;
        } else {
          // The media id of one song in the group.
          _tmpAnyPathSong = _cursor.getString(3);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(4)) {
          _tmpRowCount = null;
        } else {
          // The count read as text.
          _tmpRowCount = _cursor.getString(4);
        }
        // Same constructor arguments as in the observed variant.
        _item = new FolderItem(_tmpFolderName,_tmpAlbumId,_tmpAlbumImgUri,_tmpAnyPathSong,_tmpRowCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returned to the pool after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Audio rows in one folder_name, as LiveData.
   */
  @Override
  public LiveData<List<MusicItem>> getFolderSongs(final String folderName) {
    // Matches the folder name exactly, so two folders whose names differ only in case are kept
    // apart unless the column's collation says otherwise.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND folder_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null folderName binds NULL, which matches no row, so the list comes back empty.
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // The bound folder name is kept for every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // Each rerun queries the same folder.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // Empty when the folder has no audio rows.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              // Equals the requested folder for every row returned.
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // Full row mapping, the same as the other reads.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          // Becomes the value of the LiveData for this run.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getFolderSongs.
   */
  @Override
  public List<MusicItem> getFolderSongsWithoutObserver(final String folderName) {
    // Same exact-match filter as the observed variant.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND folder_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null folderName gives an empty list.
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Checked before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // Sized to the rows of this folder.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          // Same as the requested name for every row.
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Full rows, as in the other reads.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Audio rows whose play_list_name equals the given name exactly, as LiveData. Rows cleared by
   * removePlaylist no longer match.
   */
  @Override
  public LiveData<List<MusicItem>> getPlaylistSongs(final String playListName) {
    // Each row holds at most one playlist name, so a song belongs to at most one playlist at a
    // time.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND play_list_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null playListName binds NULL, so no row matches, even rows whose name is NULL.
    if (playListName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playListName);
    }
    // The bound name stays in use for every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // Each run looks up the same playlist.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // Empty once the playlist has been removed or emptied.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              // Equals the requested playlist name for every row.
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // Mapped like every other full-row read.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          // The new value of the LiveData for this run.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getPlaylistSongs.
   */
  @Override
  public List<MusicItem> getPlaylistSongsWithoutObserver(final String playListName) {
    // Same exact-match filter as the observed variant.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND play_list_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name matches nothing and gives an empty list.
    if (playListName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playListName);
    }
    // Checked before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // Empty for an unknown or removed playlist.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          // Always the requested name here.
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Full row objects.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returned to the pool after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * One FolderItem per distinct non-empty playlist name among audio rows, as LiveData.
   */
  @Override
  public LiveData<List<FolderItem>> getPlaylistNameList() {
    // The WHERE clause drops NULL and empty names, so a playlist cleared by removePlaylist no
    // longer appears here. id and the other plain columns come from one row of each group, and
    // count(*) is returned as no_of_song.
    final String _sql = "SELECT id,play_list_name,album_id,album_img_uri,song_media_uri_id, count(*) as no_of_song FROM music_item WHERE is_video_file==0 AND  play_list_name  IS NOT NULL AND play_list_name!= \"\" GROUP BY play_list_name";
    // No placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to music_item, such as a song being added to a playlist, triggers a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<FolderItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<FolderItem> call() throws Exception {
        // A new cursor for each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // One entry per playlist name.
          final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderItem _item;
            final String _tmpAlbumId;
            // Positions 2, 3 and 4 (album_id, album_img_uri, song_media_uri_id) go into the
            // constructor. The name at position 1 is set afterwards.
            if (_cursor.isNull(2)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(2);
            }
            final String _tmpAlbum_img_uri;
            // Position 3 is the image URI from one song in the playlist.
            if (_cursor.isNull(3)) {
              _tmpAlbum_img_uri = null;
            } else {
              _tmpAlbum_img_uri = _cursor.getString(3);
            }
            final String _tmpAnyPathSong;
            // Position 4 is the media id from one song in the playlist.
            if (_cursor.isNull(4)) {
              _tmpAnyPathSong = null;
            } else {
              _tmpAnyPathSong = _cursor.getString(4);
            }
            // null is passed as the first and last constructor arguments, so these FolderItems get
            // no folder name and no song count through the constructor.
            _item = new FolderItem(null,_tmpAlbumId,_tmpAlbum_img_uri,_tmpAnyPathSong,null);
            final String _tmpPlay_list_name;
            // Position 1 is play_list_name. The WHERE clause already excludes NULL names, so for
            // rows from this query the null branch is not taken.
            if (_cursor.isNull(1)) {
              _tmpPlay_list_name = null;
            } else {
              _tmpPlay_list_name = _cursor.getString(1);
            }
            // The only way the playlist name reaches the item, set after construction.
            _item.setPlay_list_name(_tmpPlay_list_name);
            _result.add(_item);
          }
          // Playlists in no set order.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getPlaylistNameList.
   */
  @Override
  public List<FolderItem> getPlaylistNameListWithoutObserver() {
    // Same grouping and filter as the observed variant.
    final String _sql = "SELECT id,play_list_name,album_id,album_img_uri,song_media_uri_id, count(*) as no_of_song FROM music_item WHERE is_video_file==0 AND  play_list_name  IS NOT NULL AND play_list_name!= \"\" GROUP BY play_list_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before querying on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Empty when no audio row has a playlist name.
      final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderItem _item;
        final String _tmpAlbumId;
        // Reads position 2, album_id.
        if (_cursor.isNull(2)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(2);
        }
        final String _tmpAlbum_img_uri;
        if (_cursor.isNull(3)) {
          _tmpAlbum_img_uri = null;
        } else {
          _tmpAlbum_img_uri = _cursor.getString(3);
        }
        final String _tmpAnyPathSong;
        if (_cursor.isNull(4)) {
          _tmpAnyPathSong = null;
        } else {
          _tmpAnyPathSong = _cursor.getString(4);
        }
        // The same nulls in the first and last arguments as in the observed variant.
        _item = new FolderItem(null,_tmpAlbumId,_tmpAlbum_img_uri,_tmpAnyPathSong,null);
        final String _tmpPlay_list_name;
        // Position 1, the playlist name, which is never empty here.
        if (_cursor.isNull(1)) {
          _tmpPlay_list_name = null;
        } else {
          _tmpPlay_list_name = _cursor.getString(1);
        }
        // Sets the name after the constructor has run.
        _item.setPlay_list_name(_tmpPlay_list_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * One FolderItem per folder_name among audio rows, with the folder's song count. The positional
   * layout is the same as getAlbumsItem, but here position 0 is the real folder name.
   */
  @Override
  public LiveData<List<FolderItem>> getFoldersItem() {
    // All audio rows with a NULL folder_name form one group together. The album columns come from
    // one row in each folder.
    final String _sql = "SELECT folder_name,album_id, album_img_uri,song_media_uri_id, COUNT(*) AS noOfSong FROM music_item WHERE is_video_file==0 GROUP BY folder_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to the table triggers a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<FolderItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<FolderItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // One entry per folder.
          final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderItem _item;
            final String _tmpFolderName;
            // Position 0 is folder_name, the grouping key.
            if (_cursor.isNull(0)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(0);
            }
            final String _tmpAlbumId;
            // album_id from one song in the folder.
            if (_cursor.isNull(1)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(1);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(2)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(2);
            }
            final String _tmpAnyPathSong;
            if (_cursor.isNull(3)) {
              _tmpAnyPathSong = null;
            } else {
              _tmpAnyPathSong = _cursor.getString(3);
            }
            final String _tmpRowCount;
            // The song count as text, for example the text 7 for seven songs.
            if (_cursor.isNull(4)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(4);
            }
            // Same five-argument constructor as getAlbumsItem.
            _item = new FolderItem(_tmpFolderName,_tmpAlbumId,_tmpAlbumImgUri,_tmpAnyPathSong,_tmpRowCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getFoldersItem.
   */
  @Override
  public List<FolderItem> getFoldersItemWithoutObserver() {
    // Same grouping as the observed variant.
    final String _sql = "SELECT folder_name,album_id, album_img_uri,song_media_uri_id, COUNT(*) AS noOfSong FROM music_item WHERE is_video_file==0 GROUP BY folder_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Empty when there are no audio rows.
      final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderItem _item;
        final String _tmpFolderName;
        // The folder name at position 0.
        if (_cursor.isNull(0)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(0);
        }
        final String _tmpAlbumId;
        if (_cursor.isNull(1)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(1);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(2)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(2);
        }
        final String _tmpAnyPathSong;
        if (_cursor.isNull(3)) {
          _tmpAnyPathSong = null;
        } else {
          _tmpAnyPathSong = _cursor.getString(3);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(4)) {
          _tmpRowCount = null;
        } else {
          // The count, read as text.
          _tmpRowCount = _cursor.getString(4);
        }
        _item = new FolderItem(_tmpFolderName,_tmpAlbumId,_tmpAlbumImgUri,_tmpAnyPathSong,_tmpRowCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Audio rows that carry any user-set state (a favourite flag, a playlist name or a play time),
   * read once with no set order.
   */
  @Override
  public List<MusicItem> getFavRecentPlayPlaylistMusicItem() {
    // A row qualifies when at least one of the three tests holds. A row whose playlist name was
    // blanked by removePlaylist, with no favourite flag and a play time of 0, does not.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND (is_favorite!=0 OR play_list_name IS NOT \"\" OR last_play_time!=0)";
    // No placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before querying on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // Empty when no song has any of the three kinds of state.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          // Can be blank for rows that qualified through the favourite flag or the play time.
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          // Can be 0 for rows that qualified another way.
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        // Full rows, so each object carries all three kinds of state together.
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // Unordered, since the SQL has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Video counterpart of getFoldersItem: rows with is_video_file==1 grouped by folder_name, as
   * LiveData.
   */
  @Override
  public LiveData<List<FolderItem>> getVideoFoldersItem() {
    // Only rows flagged exactly 1 are counted. Audio rows and rows with a NULL flag are left out.
    final String _sql = "SELECT folder_name,album_id, album_img_uri,song_media_uri_id, COUNT(*) AS noOfSong FROM music_item WHERE is_video_file==1 GROUP BY folder_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns after any change to music_item, including changes to audio rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<FolderItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<FolderItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // One entry per video folder.
          final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderItem _item;
            final String _tmpFolderName;
            // Position 0 is the folder name.
            if (_cursor.isNull(0)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(0);
            }
            final String _tmpAlbumId;
            if (_cursor.isNull(1)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(1);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(2)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(2);
            }
            final String _tmpAnyPathSong;
            if (_cursor.isNull(3)) {
              _tmpAnyPathSong = null;
            } else {
              _tmpAnyPathSong = _cursor.getString(3);
            }
            final String _tmpRowCount;
            // Position 4, the count of video rows, read as text.
            if (_cursor.isNull(4)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(4);
            }
            // Same constructor layout as the audio folder listing.
            _item = new FolderItem(_tmpFolderName,_tmpAlbumId,_tmpAlbumImgUri,_tmpAnyPathSong,_tmpRowCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getVideoFoldersItem.
   */
  @Override
  public List<FolderItem> getVideoFoldersItemWithoutObserver() {
    // Same filter and grouping as the observed variant.
    final String _sql = "SELECT folder_name,album_id, album_img_uri,song_media_uri_id, COUNT(*) AS noOfSong FROM music_item WHERE is_video_file==1 GROUP BY folder_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Empty when no video rows are stored.
      final List<FolderItem> _result = new ArrayList<FolderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderItem _item;
        final String _tmpFolderName;
        if (_cursor.isNull(0)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(0);
        }
        final String _tmpAlbumId;
        if (_cursor.isNull(1)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(1);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(2)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(2);
        }
        final String _tmpAnyPathSong;
        if (_cursor.isNull(3)) {
          _tmpAnyPathSong = null;
        } else {
          _tmpAnyPathSong = _cursor.getString(3);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(4)) {
          _tmpRowCount = null;
        } else {
          // The number of videos in the folder, as text.
          _tmpRowCount = _cursor.getString(4);
        }
        _item = new FolderItem(_tmpFolderName,_tmpAlbumId,_tmpAlbumImgUri,_tmpAnyPathSong,_tmpRowCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Video rows in one folder_name, as LiveData.
   */
  @Override
  public LiveData<List<MusicItem>> getVideoFolderSongs(final String folderName) {
    // Selects full video rows and maps them into MusicItem like the audio reads do.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==1 AND folder_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null folderName binds NULL and matches no row.
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Every rerun uses the folder name bound above.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // Empty when the folder holds no video rows.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              // Equals the requested folder for each row.
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              // 1 for every row this query returns.
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // Video rows use the same MusicItem class and the same mapping as audio rows.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Read-once twin of getVideoFolderSongs.
   */
  @Override
  public List<MusicItem> getVideoFolderSongsWithoutObserver(final String folderName) {
    // Same filter as the observed variant.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==1 AND folder_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name gives an empty list.
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Checked before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // Sized to the videos in this folder.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          // Always 1 for these rows.
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // Returned after the cursor and statement are given up.
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Every video row, as LiveData, in no set order.
   */
  @Override
  public LiveData<List<MusicItem>> getVideoMusicItem() {
    // No ORDER BY and no other filter, so the list holds every row flagged exactly 1.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns after any change to music_item.
    return __db.getInvalidationTracker().createLiveData(new String[]{"music_item"}, false, new Callable<List<MusicItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<MusicItem> call() throws Exception {
        // A new cursor for each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
          final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
          final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
          final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
          final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
          // Empty when no video rows are stored.
          final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
              _tmpAlbum = null;
            } else {
              _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final Long _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmpDateModified;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
            }
            final Long _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            }
            final String _tmpAlbumImgUri;
            if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
              _tmpAlbumImgUri = null;
            } else {
              _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
            }
            final String _tmpSongUri;
            if (_cursor.isNull(_cursorIndexOfSongUri)) {
              _tmpSongUri = null;
            } else {
              _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
            }
            final String _tmpSongRealPath;
            if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
              _tmpSongRealPath = null;
            } else {
              _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpPlayListName;
            if (_cursor.isNull(_cursorIndexOfPlayListName)) {
              _tmpPlayListName = null;
            } else {
              _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
            }
            final Integer _tmpIsFavorite;
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmpIsFavorite = null;
            } else {
              _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            final Long _tmpLastPlayTime;
            if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
              _tmpLastPlayTime = null;
            } else {
              _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
            }
            final String _tmpRowCount;
            if (_cursor.isNull(_cursorIndexOfRowCount)) {
              _tmpRowCount = null;
            } else {
              _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
            }
            final Integer _tmpIsVideoFile;
            if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
              _tmpIsVideoFile = null;
            } else {
              // Always 1 here.
              _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
            }
            // Mapped with the same constructor as the audio rows.
            _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
            final Boolean _tmpIsPlaying;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            }
            if (_tmp == null) {
              _tmpIsPlaying = null;
            } else {
              _tmpIsPlaying = _tmp != 0;
            }
            _item.setPlaying(_tmpIsPlaying);
            final String _tmpDefaultAlbumArt;
            if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
              _tmpDefaultAlbumArt = null;
            } else {
              _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
            }
            _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
            _result.add(_item);
          }
          // The new value of the LiveData for this run.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Reports whether the table holds any row at all, audio or video. It is the only read here with
   * no is_video_file filter.
   */
  @Override
  public boolean hasMusicItem() {
    // exists stops at the first row it finds instead of counting, and always yields a single row
    // holding 1 or 0.
    final String _sql = "SELECT exists(SELECT * FROM music_item)";
    // No placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // moveToFirst lands on that single row. The else branch still gives a defined false if the
      // cursor is empty.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the only column the query returns.
        _tmp = _cursor.getInt(0);
        // 1 becomes true and 0 becomes false.
        _result = _tmp != 0;
      } else {
        // The value used when no row could be read.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Returns the favourite audio rows that have this song_uri. An empty list means the song is not
   * a favourite, is not stored, or the URI passed in was null.
   */
  @Override
  public List<MusicItem> isFavorite(final String songUri) {
    // All three conditions must hold: an audio row, a nonzero favourite flag, and an exact URI
    // match.
    final String _sql = "SELECT * FROM music_item WHERE is_video_file==0 AND  is_favorite!=0 and song_uri =?";
    // Sized for the one URI argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null songUri binds NULL, which matches no row, so the list comes back empty.
    if (songUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songUri);
    }
    // Checked before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAlbumImgUri = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_uri");
      final int _cursorIndexOfSongUri = CursorUtil.getColumnIndexOrThrow(_cursor, "song_uri");
      final int _cursorIndexOfSongRealPath = CursorUtil.getColumnIndexOrThrow(_cursor, "song_media_uri_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfPlayListName = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_name");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfRowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_song");
      final int _cursorIndexOfIsVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_file");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
      final int _cursorIndexOfDefaultAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlbumArt");
      // Usually holds no rows or one row, but every stored row sharing the URI is returned.
      final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final Long _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        }
        final Long _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getLong(_cursorIndexOfBookmark);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final String _tmpAlbumImgUri;
        if (_cursor.isNull(_cursorIndexOfAlbumImgUri)) {
          _tmpAlbumImgUri = null;
        } else {
          _tmpAlbumImgUri = _cursor.getString(_cursorIndexOfAlbumImgUri);
        }
        final String _tmpSongUri;
        if (_cursor.isNull(_cursorIndexOfSongUri)) {
          _tmpSongUri = null;
        } else {
          _tmpSongUri = _cursor.getString(_cursorIndexOfSongUri);
        }
        final String _tmpSongRealPath;
        if (_cursor.isNull(_cursorIndexOfSongRealPath)) {
          _tmpSongRealPath = null;
        } else {
          _tmpSongRealPath = _cursor.getString(_cursorIndexOfSongRealPath);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpPlayListName;
        if (_cursor.isNull(_cursorIndexOfPlayListName)) {
          _tmpPlayListName = null;
        } else {
          _tmpPlayListName = _cursor.getString(_cursorIndexOfPlayListName);
        }
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          // Nonzero for every row returned.
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Long _tmpLastPlayTime;
        if (_cursor.isNull(_cursorIndexOfLastPlayTime)) {
          _tmpLastPlayTime = null;
        } else {
          _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        }
        final String _tmpRowCount;
        if (_cursor.isNull(_cursorIndexOfRowCount)) {
          _tmpRowCount = null;
        } else {
          _tmpRowCount = _cursor.getString(_cursorIndexOfRowCount);
        }
        final Integer _tmpIsVideoFile;
        if (_cursor.isNull(_cursorIndexOfIsVideoFile)) {
          _tmpIsVideoFile = null;
        } else {
          _tmpIsVideoFile = _cursor.getInt(_cursorIndexOfIsVideoFile);
        }
        _item = new MusicItem(_tmpId,_tmpAlbumId,_tmpAlbum,_tmpArtist,_tmpDateAdded,_tmpDisplayName,_tmpTitle,_tmpDateModified,_tmpBookmark,_tmpDuration,_tmpSize,_tmpAlbumImgUri,_tmpSongUri,_tmpSongRealPath,_tmpFolderName,_tmpPlayListName,_tmpIsFavorite,_tmpLastPlayTime,_tmpRowCount,_tmpIsVideoFile);
        final Boolean _tmpIsPlaying;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPlaying)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
        }
        if (_tmp == null) {
          _tmpIsPlaying = null;
        } else {
          _tmpIsPlaying = _tmp != 0;
        }
        _item.setPlaying(_tmpIsPlaying);
        final String _tmpDefaultAlbumArt;
        if (_cursor.isNull(_cursorIndexOfDefaultAlbumArt)) {
          _tmpDefaultAlbumArt = null;
        } else {
          _tmpDefaultAlbumArt = _cursor.getString(_cursorIndexOfDefaultAlbumArt);
        }
        _item.setDefaultAlbumArt(_tmpDefaultAlbumArt);
        _result.add(_item);
      }
      // Returned after the cursor and statement are given up.
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * True when getRecentPlayed would return at least one row, found with the same filter but
   * without loading any rows.
   */
  @Override
  public boolean isRecentPlayedExist() {
    // Stops at the first audio row with a nonzero play time.
    final String _sql = "SELECT EXISTS(SELECT * FROM music_item WHERE is_video_file==0 AND last_play_time!=0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Lands on the single result row.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // 1 becomes true and 0 becomes false.
        _result = _tmp != 0;
      } else {
        // Treated as false when no row could be read.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes lastPlayTime into every audio row with this song_uri, inside a transaction. Passing 0
   * takes the song out of getRecentPlayed and makes it stop counting for isRecentPlayedExist.
   */
  @Override
  public void updateRecentPlay(final long lastPlayTime, final String songUri) {
    // Checked before the shared statement is acquired.
    __db.assertNotSuspendingTransaction();
    // Acquired before binding, because the arguments are bound into this shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecentPlay.acquire();
    // Positions follow the SQL: 1 is the new time and 2 is the URI. They are bound before the
    // transaction begins.
    int _argIndex = 1;
    // The time is stored exactly as given. The recent-played queries sort by it in descending
    // order, so a larger value counts as more recent.
    _stmt.bindLong(_argIndex, lastPlayTime);
    _argIndex = 2;
    // A null songUri binds NULL, so the update matches no row and changes nothing.
    if (songUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songUri);
    }
    // The transaction opens only after both arguments are bound.
    __db.beginTransaction();
    try {
      // Updates every matching row and does not report how many rows it changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Commits, or rolls back if the update threw.
      __db.endTransaction();
      // Released last, after the transaction has ended, so other callers can reuse the statement.
      __preparedStmtOfUpdateRecentPlay.release(_stmt);
    }
  }

  /**
   * Blanks play_list_name on every audio row in this playlist with one statement. The rows
   * themselves stay in the table.
   */
  @Override
  public void removePlaylist(final String playListName) {
    // Checked before the shared statement is acquired.
    __db.assertNotSuspendingTransaction();
    // Acquired before the name is bound into it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePlaylist.acquire();
    int _argIndex = 1;
    // A null playListName binds NULL and matches no row, so nothing is cleared.
    if (playListName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playListName);
    }
    // The transaction opens only after the argument is bound.
    __db.beginTransaction();
    try {
      // Every song in the playlist is cleared together. Afterwards getPlaylistSongs returns
      // nothing for this name, and getPlaylistNameList no longer lists it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned only after endTransaction, so the statement is not shared while the update runs.
      __preparedStmtOfRemovePlaylist.release(_stmt);
    }
  }
}
