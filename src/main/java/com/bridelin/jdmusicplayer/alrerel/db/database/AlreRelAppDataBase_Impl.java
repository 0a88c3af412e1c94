/*
 * Opens and checks the online lists' SQLite database through RoomOpenHelper. On first creation it
 * builds the items table and stores the identity hash. On later opens Room compares that hash and
 * checks the table's columns and key against what the entity expects. The invalidation tracker
 * watches items. All four DAO accessors return one shared ItemsDao_Impl, created on first use
 * under a lock. clearAllTables empties items in a transaction, then checkpoints and vacuums.
 */
package com.bridelin.jdmusicplayer.alrerel.db.database;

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
 * The database class Room's databaseBuilder looks up for AlreRelAppDataBase (written by hand in
 * the form Room 2.6.1 generates): version 1, the one table items, ItemsDao_Impl as its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlreRelAppDataBase_Impl extends AlreRelAppDataBase {
  // Volatile, so the double-checked lookup in dao sees a fully built instance when another thread
  // has just set it.
  private volatile ItemsDao _itemsDao;

  // Passed as both the identity hash and the legacy hash, and written when the database is
  // created. If the stored hash differs on open, Room refuses the database instead of running on a
  // mismatched schema.
  private static final String IDENTITY_HASH = "5d0b3f8e6c1a4b2f9e7d8c6b5a4f3e21";

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 must match the @Database version, because Room compares the stored
    // version with it to decide whether to migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The key is the pair (videoId, itemType), so one video can have a row for each type.
        // Inserting video a with type 101 and then with 108 gives two rows, while a second insert
        // of a with 108 replaces the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `items` (`id` TEXT, `snippet` TEXT, `statistics` TEXT, `contentDetails` TEXT, `itemType` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `nextPageToken` TEXT, PRIMARY KEY(`videoId`, `itemType`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // 42 is the fixed row id under which Room's master table keeps its single hash.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when Room migrates destructively; registered callbacks are told after the table is
        // gone.
        db.execSQL("DROP TABLE IF EXISTS `items`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // These are the expected columns. The fourth argument is the primary-key position: 1 for
        // videoId and 2 for itemType, as in the CREATE statement, and only those two columns are
        // NOT NULL. Any difference in name, type, nullability or key order fails validation.
        final HashMap<String, TableInfo.Column> _columnsItems = new HashMap<String, TableInfo.Column>(7);
        _columnsItems.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("snippet", new TableInfo.Column("snippet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("statistics", new TableInfo.Column("statistics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("contentDetails", new TableInfo.Column("contentDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("nextPageToken", new TableInfo.Column("nextPageToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItems = new TableInfo("items", _columnsItems, _foreignKeysItems, _indicesItems);
        final TableInfo _existingItems = TableInfo.read(db, "items");
        // On a mismatch, RoomOpenHelper throws with this message, which lists the expected and the
        // found table info.
        if (!_infoItems.equals(_existingItems)) {
          return new RoomOpenHelper.ValidationResult(false, "items(com.bridelin.jdmusicplayer.alrerel.models.Items).\n"
                  + " Expected:\n" + _infoItems + "\n"
                  + " Found:\n" + _existingItems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "items");
  }

  @Override
  public void clearAllTables() {
    // This must run off the main thread, and the delete runs inside a transaction. Whatever
    // happens, the WAL is checkpointed afterwards. VACUUM reclaims space but is skipped while an
    // outer transaction is still open, because VACUUM cannot run inside one.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ItemsDao needs no Room type converters, because ItemsDao_Impl converts its JSON columns with
    // Gson itself.
    _typeConvertersMap.put(ItemsDao.class, ItemsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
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

  // Double-checked locking: the unsynchronised read serves the common case, and the second check
  // under the lock keeps two threads from creating two DAOs.
  private ItemsDao dao() {
    if (_itemsDao != null) {
      return _itemsDao;
    } else {
      synchronized(this) {
        if(_itemsDao == null) {
          _itemsDao = new ItemsDao_Impl(this);
        }
        return _itemsDao;
      }
    }
  }

  // All four accessors share this one DAO, so they read and write the same table through the same
  // statements.
  @Override
  public ItemsDao itemDao() {
    return dao();
  }

  @Override
  public ItemsDao videosDao() {
    return dao();
  }

  @Override
  public ItemsDao recentPlayDao() {
    return dao();
  }

  @Override
  public ItemsDao recentPlays() {
    return dao();
  }
}
