/*
 * Builds the SQLite side of AppDatabase: an open helper whose RoomOpenHelper delegate creates,
 * drops, opens and checks the music_item table, an invalidation tracker on that table, and one
 * lazily made MusicDao_Impl. On open, RoomOpenHelper creates the table for a new file or runs
 * migrations when the stored version is not 17, then calls onValidateSchema, and the open fails if
 * the live table differs from the expected column map. The table SQL, the column map and the hash
 * must change together whenever MusicItem changes.
 */
package com.bridelin.jdmusicplayer.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database class Room's databaseBuilder looks up for AppDatabase (written by hand in the form
 * Room 2.6.1 generates): version 17, the one table music_item as MusicItem and MIGRATION_16_17
 * define it, and MusicDao_Impl as its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a thread that reads a non-null value in musicDao() sees a fully built
  // MusicDao_Impl without taking the lock.
  private volatile MusicDao _musicDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the hash passed below, as both identity and legacy hash, with the
    // one room_master_table holds, and stops the open on a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The composite key is song_uri plus song_media_uri_id, both NOT NULL, while id is NOT
        // NULL but no key; this text must agree column for column with the map in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `music_item` (`id` INTEGER NOT NULL, `album_id` TEXT, `album` TEXT, `artist` TEXT, `date_added` INTEGER, `display_name` TEXT, `title` TEXT, `date_modified` INTEGER, `bookmark` INTEGER, `duration` INTEGER, `size` INTEGER, `album_img_uri` TEXT, `song_uri` TEXT NOT NULL, `song_media_uri_id` TEXT NOT NULL, `folder_name` TEXT, `play_list_name` TEXT, `is_favorite` INTEGER, `last_play_time` INTEGER, `no_of_song` TEXT, `is_video_file` INTEGER, `isPlaying` INTEGER, `defaultAlbumArt` TEXT, PRIMARY KEY(`song_uri`, `song_media_uri_id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the schema hash in room_master_table so the next open can compare it with the
        // expected one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b5a12c4111dc8e0a9e42046e6dcf21a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when Room rebuilds instead of migrating; the table is dropped first, then each
        // registered callback is told.
        db.execSQL("DROP TABLE IF EXISTS `music_item`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Fires only when a new file is created, after createAllTables, so callbacks see the fresh
        // empty table.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker set up before any callback runs, so a
        // callback that queries or writes already works against a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before a migration runs; this schema declares no
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column is name, type, NOT NULL flag, primary-key position, default and origin:
        // song_uri has key position 1, song_media_uri_id position 2, and every other column 0,
        // across 22 entries that match the table.
        final HashMap<String, TableInfo.Column> _columnsMusicItem = new HashMap<String, TableInfo.Column>(22);
        _columnsMusicItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("album_id", new TableInfo.Column("album_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("date_added", new TableInfo.Column("date_added", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("album_img_uri", new TableInfo.Column("album_img_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("song_uri", new TableInfo.Column("song_uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("song_media_uri_id", new TableInfo.Column("song_media_uri_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("play_list_name", new TableInfo.Column("play_list_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("last_play_time", new TableInfo.Column("last_play_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("no_of_song", new TableInfo.Column("no_of_song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("is_video_file", new TableInfo.Column("is_video_file", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER because Room stores the Boolean isPlaying as 0 or 1.
        _columnsMusicItem.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicItem.put("defaultAlbumArt", new TableInfo.Column("defaultAlbumArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusicItem = new TableInfo("music_item", _columnsMusicItem, _foreignKeysMusicItem, _indicesMusicItem);
        // Reads the live table's columns, keys and indices; any difference in name, type,
        // nullability or key order makes TableInfo unequal, and the open is refused with the
        // Expected and Found text.
        final TableInfo _existingMusicItem = TableInfo.read(db, "music_item");
        if (!_infoMusicItem.equals(_existingMusicItem)) {
          return new RoomOpenHelper.ValidationResult(false, "music_item(com.bridelin.jdmusicplayer.database.MusicItem).\n"
                  + " Expected:\n" + _infoMusicItem + "\n"
                  + " Found:\n" + _existingMusicItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7b5a12c4111dc8e0a9e42046e6dcf21a", "7b5a12c4111dc8e0a9e42046e6dcf21a");
    // The helper factory comes from the configuration, and the open callback above runs create,
    // migrate and validate when the file is first used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so only writes to music_item notify observing queries.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "music_item");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows blocks, so a call on the main thread throws unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure rolls back and leaves the rows in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `music_item`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pages back, and VACUUM shrinks
      // the file only when no outer transaction is open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, per DAO, the converter classes it needs, so Room can check that the builder supplied
    // them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MusicDao.class, MusicDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This set and the list below are empty, so no auto-migrations exist and version changes rest
    // on what the builder is given.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MusicDao musicDao() {
    // Double-checked: the fast path skips the lock once the DAO is built, and the second null test
    // inside the lock stops two threads from each creating a MusicDao_Impl.
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDao_Impl(this);
        }
        return _musicDao;
      }
    }
  }
}
