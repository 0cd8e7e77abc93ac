/*
 * Stores and queries per-user reading records in the UserReading table through Room. Writes go
 * through a reusable insertion adapter and a shared delete statement, each run in a database
 * transaction that is marked successful only after the statement returns. Reads bind a pooled
 * query, walk the cursor into UserReadingDTO objects, and close the cursor and release the query
 * in finally blocks. All methods share the one RoomDatabase passed to the constructor and block
 * the calling thread.
 */
package com.jalrevex.jalrevex.data.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrevex.jalrevex.data.dto.subscription.UserReadingDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserReadingDao_Impl implements UserReadingDao {
  /**
   * Database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Maps a UserReadingDTO onto the five placeholders of an INSERT OR REPLACE, so a row that
   * clashes on a key or unique constraint replaces the old row instead of failing.
   */
  private final EntityInsertionAdapter<UserReadingDTO> __insertionAdapterOfUserReadingDTO;

  /**
   * Single compiled DELETE reused across calls; each use must acquire it and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUserReading;

  public UserReadingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserReadingDTO = new EntityInsertionAdapter<UserReadingDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserReading` (`userId`,`newsUrl`,`edition`,`readingDate`,`underSubscription`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserReadingDTO value) {
        // Parameters are bound 1 to 5 in the order of the column list in the INSERT, and null
        // strings become SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getNewsUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNewsUrl());
        }
        if (value.getEdition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEdition());
        }
        stmt.bindLong(4, value.getReadingDate());
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0, which the reads turn back
        // with != 0.
        _tmp = value.getUnderSubscription() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfClearUserReading = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserReading WHERE userId=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one reading and returns the row id from insertAndReturnId. If the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
   */
  @Override
  public long insertUserReading(final UserReadingDTO readingDTO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserReadingDTO.insertAndReturnId(readingDTO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every reading of the given user. A null userId binds NULL, and since userId=NULL is
   * never true in SQL, nothing is deleted.
   */
  @Override
  public void clearUserReading(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserReading.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The parameter is bound before the transaction opens, and release in finally hands the shared
    // statement back even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserReading.release(_stmt);
    }
  }

  /**
   * Returns the user's readings whose readingDate lies in the inclusive range fromDate to toDate;
   * from 100 to 200, for example, includes rows dated exactly 100 and 200. No match gives an empty
   * list, not null, and a null userId matches no rows.
   */
  @Override
  public List<UserReadingDTO> getUserReadings(final String userId, final long fromDate,
      final long toDate) {
    final String _sql = "SELECT * FROM UserReading WHERE userId=? AND readingDate>=? AND readingDate<=?";
    // Pooled query sized for three parameters; release() in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, and a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfNewsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "newsUrl");
      final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
      final int _cursorIndexOfReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "readingDate");
      final int _cursorIndexOfUnderSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "underSubscription");
      // The cursor's row count presizes the list.
      final List<UserReadingDTO> _result = new ArrayList<UserReadingDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserReadingDTO _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpNewsUrl;
        if (_cursor.isNull(_cursorIndexOfNewsUrl)) {
          _tmpNewsUrl = null;
        } else {
          _tmpNewsUrl = _cursor.getString(_cursorIndexOfNewsUrl);
        }
        final String _tmpEdition;
        if (_cursor.isNull(_cursorIndexOfEdition)) {
          _tmpEdition = null;
        } else {
          _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
        }
        final long _tmpReadingDate;
        _tmpReadingDate = _cursor.getLong(_cursorIndexOfReadingDate);
        final boolean _tmpUnderSubscription;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUnderSubscription);
        // Any nonzero stored value reads as true.
        _tmpUnderSubscription = _tmp != 0;
        _item = new UserReadingDTO(_tmpUserId,_tmpNewsUrl,_tmpEdition,_tmpReadingDate,_tmpUnderSubscription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getUserReadings, but also requires a matching edition and a false underSubscription, so
   * only readings stored with 0 in that column come back.
   */
  @Override
  public List<UserReadingDTO> getFreeUserReadings(final String userId, final long fromDate,
      final long toDate, final String edition) {
    final String _sql = "SELECT * FROM UserReading WHERE userId=? AND edition=? AND readingDate>=? AND readingDate<=? AND NOT underSubscription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Edition is bound at index 2 because edition=? is the second placeholder in the SQL, ahead of
    // both dates; bind indices follow placeholder order, not this method's parameter order.
    _argIndex = 2;
    if (edition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, edition);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfNewsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "newsUrl");
      final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
      final int _cursorIndexOfReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "readingDate");
      final int _cursorIndexOfUnderSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "underSubscription");
      final List<UserReadingDTO> _result = new ArrayList<UserReadingDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserReadingDTO _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpNewsUrl;
        if (_cursor.isNull(_cursorIndexOfNewsUrl)) {
          _tmpNewsUrl = null;
        } else {
          _tmpNewsUrl = _cursor.getString(_cursorIndexOfNewsUrl);
        }
        final String _tmpEdition;
        if (_cursor.isNull(_cursorIndexOfEdition)) {
          _tmpEdition = null;
        } else {
          _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
        }
        final long _tmpReadingDate;
        _tmpReadingDate = _cursor.getLong(_cursorIndexOfReadingDate);
        final boolean _tmpUnderSubscription;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUnderSubscription);
        _tmpUnderSubscription = _tmp != 0;
        _item = new UserReadingDTO(_tmpUserId,_tmpNewsUrl,_tmpEdition,_tmpReadingDate,_tmpUnderSubscription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the readingDate of the first row the cursor yields for the user, or 0 when the user
   * has no readings or userId is null.
   */
  @Override
  public long getInitialDateForReadings(final String userId) {
    final String _sql = "SELECT readingDate FROM UserReading WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is readingDate, the only column selected.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty list: the row mapping uses only built-in types, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
