/*
 * Runs the items queries and stores the four nested parts of an Items row as JSON text, written
 * and read with one Gson instance. insert and deleteByVideoId each run in their own write
 * transaction. The three reads share readItems, which maps each cursor row back to an Items and
 * frees the cursor and the pooled query in every case. An insert replaces any row with the same
 * (videoId, itemType) key, and rows of type 108 form the recent plays.
 */
package com.bridelin.jdmusicplayer.alrerel.db.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bridelin.jdmusicplayer.alrerel.models.Items;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ItemsDao on the items table (written by hand in the form Room 2.6.1 generates). The item's id,
 * snippet, statistics and contentDetails are kept as JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemsDao_Impl implements ItemsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Items> __insertionAdapterOfItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByVideoId;

  // Gson reads id back as Object, so a JSON string comes back as a String and a JSON object as a
  // map, not as the type that was stored.
  private final Gson __gson = new Gson();

  public ItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItems = new EntityInsertionAdapter<Items>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that has the same videoId and itemType is deleted and the new row
        // is inserted with a new rowid.
        return "INSERT OR REPLACE INTO `items` (`id`,`snippet`,`statistics`,`contentDetails`,`itemType`,`videoId`,`nextPageToken`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Items value) {
        bindJson(stmt, 1, value.getId());
        bindJson(stmt, 2, value.getSnippet());
        bindJson(stmt, 3, value.getStatistics());
        bindJson(stmt, 4, value.getContentDetails());
        stmt.bindLong(5, value.getItemType());
        stmt.bindString(6, value.getVideoId());
        if (value.getNextPageToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNextPageToken());
        }
      }
    };
    this.__preparedStmtOfDeleteByVideoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM items WHERE videoId = ? AND itemType = 108";
      }
    };
  }

  // A null part is stored as SQL NULL, which readJson maps back to null.
  private void bindJson(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, __gson.toJson(value));
    }
  }

  private <T> T readJson(Cursor cursor, int index, Class<T> type) {
    if (cursor.isNull(index)) {
      return null;
    }
    return __gson.fromJson(cursor.getString(index), type);
  }

  @Override
  public void insert(final Items item) {
    // Each insert is its own transaction, and the assertion rejects calls made from a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItems.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByVideoId(final String videoId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and is handed back in finally, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVideoId.acquire();
    // A null videoId binds NULL, and videoId = NULL is never true in SQL, so nothing is deleted.
    if (videoId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, videoId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVideoId.release(_stmt);
    }
  }

  @Override
  public List<Items> getItemsByType(final int type) {
    final String _sql = "SELECT * FROM items WHERE itemType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, type);
    return readItems(_statement);
  }

  @Override
  public List<Items> getAllItems(final int type, final String videoId, final List<String> ids) {
    // The IN list gets one placeholder per id. For 3 ids the query ends in IN (?,?,?) and takes 5
    // arguments: the type at 1, the excluded videoId at 2 and the ids from 3 on.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM items WHERE itemType = ? AND videoId != ? AND videoId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    _statement.bindLong(1, type);
    // A null videoId makes videoId != NULL unknown for every row, so the query returns no rows.
    if (videoId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, videoId);
    }
    int _argIndex = 3;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return readItems(_statement);
  }

  @Override
  public List<Items> items() {
    // OR REPLACE gives a reinserted row a new, normally higher rowid, so a video that is played
    // again moves to the front of this list.
    final String _sql = "SELECT * FROM items WHERE itemType = 108 ORDER BY rowid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return readItems(_statement);
  }

  // Column indices are looked up by name once, and the cursor and the pooled query are released in
  // finally even if reading throws.
  private List<Items> readItems(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
      final int _cursorIndexOfStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "statistics");
      final int _cursorIndexOfContentDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDetails");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfNextPageToken = CursorUtil.getColumnIndexOrThrow(_cursor, "nextPageToken");
      final List<Items> _result = new ArrayList<Items>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Items _item = new Items();
        _item.setId(readJson(_cursor, _cursorIndexOfId, Object.class));
        _item.setSnippet(readJson(_cursor, _cursorIndexOfSnippet, Items.Snippet.class));
        _item.setStatistics(readJson(_cursor, _cursorIndexOfStatistics, Items.Statistics.class));
        _item.setContentDetails(readJson(_cursor, _cursorIndexOfContentDetails, Items.ContentDetails.class));
        _item.setItemType(_cursor.getInt(_cursorIndexOfItemType));
        _item.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _item.setNextPageToken(_cursor.isNull(_cursorIndexOfNextPageToken) ? null : _cursor.getString(_cursorIndexOfNextPageToken));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because no Room type converters are declared; the JSON columns go through
  // the Gson field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
