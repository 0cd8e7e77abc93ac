/*
 * Stores news detail records in a local SQLite table through Room and loads them back, turning
 * each NewsDetailDTO into a row of 23 bound parameters and each row back into a DTO. The
 * constructor builds three things on the single RoomDatabase it receives: an insertion adapter, a
 * delete-by-uri adapter and three reusable statements for the partial update, the favorite-flag
 * reset and the full wipe. The public methods then only bind values to these objects and run them.
 * Reads take a pooled RoomSQLiteQuery, open a cursor, look up each column index once, map every
 * row, and release the cursor and the query in a finally block. One converter instance serves
 * every bind and every read, so each xToString method and its matching stringToX method must agree
 * on the string format.
 */
package com.jalrevex.jalrevex.data.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrevex.jalrevex.data.cache.JalreVexTypeConverter;
import com.jalrevex.jalrevex.data.dto.news.AuthorDTO;
import com.jalrevex.jalrevex.data.dto.news.CommentsDTO;
import com.jalrevex.jalrevex.data.dto.news.ContentDTO;
import com.jalrevex.jalrevex.data.dto.news.HeadLineDTO;
import com.jalrevex.jalrevex.data.dto.news.LocationDTO;
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO;
import com.jalrevex.jalrevex.data.dto.news.NewsPropertiesDTO;
import com.jalrevex.jalrevex.data.dto.news.TaxonomyDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the NewsDetail table. Every write runs inside its own database transaction, and
 * every read maps all 23 columns back into a new NewsDetailDTO. Nested values such as headlines,
 * authors and taxonomy are stored as strings made by JalreVexTypeConverter and parsed back on read.
 * So a column added to or renamed in the table must be changed in the insert SQL, the insert
 * binder, and the column lookups and mapping of all four read methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDetailDao_Impl implements NewsDetailDao {
  // The one database that every adapter and statement below is built on. It also supplies the
  // begin, mark-successful and end calls that wrap each write, so all writes here share that
  // database's transaction state.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its 23-column binder. Both insertNew and
  // insertVarious use it, so a single DTO and a batch are written with the same rules.
  private final EntityInsertionAdapter<NewsDetailDTO> __insertionAdapterOfNewsDetailDTO;

  // Only the DELETE query is defined on this adapter. The delete method uses it, and it looks only
  // at the DTO's uri.
  private final EntityDeletionOrUpdateAdapter<NewsDetailDTO> __deletionAdapterOfNewsDetailDTO;

  // Each of these shared statements is handed out by acquire and must be handed back by release.
  // Every method that uses one does so in a finally block, so the next caller can reuse the
  // compiled statement even after a failure.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNew;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Created together with the DAO and never replaced. Every nested column goes through this
  // instance on write, in bind and updateNew, and on read, in all four queries.
  private final JalreVexTypeConverter __jalreVexTypeConverter = new JalreVexTypeConverter();

  // Only builds the adapter and statement objects around the database. No query here is run or
  // bound until a public method acquires it.
  public NewsDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsDetailDTO = new EntityInsertionAdapter<NewsDetailDTO>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the parameter positions that bind uses. For example,
        // isPremium is the 14th column, so bind writes it at index 14. With OR REPLACE, a row that
        // breaks a uniqueness constraint is removed before the new one is written, so the whole
        // stored row, isFavorite and favoriteTimeStamp included, is taken from the incoming DTO.
        return "INSERT OR REPLACE INTO `NewsDetail` (`uri`,`id`,`status`,`updatedDate`,`publishDate`,`displayDate`,`headLines`,`location`,`author`,`comments`,`genre`,`content`,`type`,`isPremium`,`taxonomy`,`isInternalContent`,`isFavorite`,`favoriteTimeStamp`,`additionalProperties`,`contentRestrictions`,`relatedAssets`,`source`,`externalRelation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsDetailDTO value) {
        if (value.getUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUri());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        // updatedDate has no null branch and goes straight to bindLong, unlike publishDate and
        // displayDate below. The read methods likewise read it without a null check, so this
        // column is treated as always holding a number.
        stmt.bindLong(4, value.getUpdatedDate());
        if (value.getPublishDate() == null) {
          stmt.bindNull(5);
        } else {
          // Reached only after the null check, so the Long is unboxed only when it holds a value.
          stmt.bindLong(5, value.getPublishDate());
        }
        if (value.getDisplayDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDisplayDate());
        }
        // Nested values are turned into a string by the converter first. When the converter
        // returns null, the column is stored as SQL NULL rather than as text.
        final String _tmp = __jalreVexTypeConverter.headLineToString(value.getHeadLines());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1 = __jalreVexTypeConverter.locationToString(value.getLocation());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __jalreVexTypeConverter.authorToString(value.getAuthor());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __jalreVexTypeConverter.commentsToString(value.getComments());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.getGenre() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGenre());
        }
        final String _tmp_4 = __jalreVexTypeConverter.contentToString(value.getContent());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        // Booleans are stored in three states: null becomes SQL NULL, true becomes 1 and false
        // becomes 0. The read side turns these values back in the same way, so a null flag comes
        // back as null and not as false.
        final Integer _tmp_5;
        if (value.isPremium() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isPremium() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final String _tmp_6 = __jalreVexTypeConverter.taxonomyToString(value.getTaxonomy());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        // Same three-state mapping as isPremium, written at index 16.
        final Integer _tmp_7;
        if (value.isInternalContent() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isInternalContent() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_7);
        }
        // The favorite flag is written from the DTO here. Because of OR REPLACE, inserting a DTO
        // whose isFavorite is false or null over an existing favorite clears that row's favorite
        // state.
        final Integer _tmp_8;
        if (value.isFavorite() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isFavorite() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        // Stored as it is, with no conversion. getFavorites sorts on this column, so its unit and
        // scale decide the order of the favorites list.
        if (value.getFavoriteTimeStamp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getFavoriteTimeStamp());
        }
        // The converter call is used under its existing name, and its string goes in the
        // additionalProperties column at index 19.
        final String _tmp_9 = __jalreVexTypeConverter.aaaToString(value.getAdditionalProperties());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        // contentRestrictions is a plain string column and goes through no converter.
        if (value.getContentRestrictions() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContentRestrictions());
        }
        // Indexes 21 to 23 hold related assets, source and external relation. updateNew never
        // touches these three columns, so only an insert changes them.
        final String _tmp_10 = __jalreVexTypeConverter.relatedNewsToString(value.getRelatedAssets());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
        final String _tmp_11 = __jalreVexTypeConverter.sourceToString(value.getSource());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_11);
        }
        final String _tmp_12 = __jalreVexTypeConverter.externalRelationToString(value.getExternalRelation());
        if (_tmp_12 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_12);
        }
      }
    };
    // Matches rows by uri alone, and every other field of the DTO is ignored. For example, a DTO
    // with uri "a" and any id removes the row whose uri is "a".
    this.__deletionAdapterOfNewsDetailDTO = new EntityDeletionOrUpdateAdapter<NewsDetailDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NewsDetail` WHERE `uri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsDetailDTO value) {
        // A null uri binds SQL NULL, and uri = NULL is never true in SQL, so such a DTO deletes
        // nothing and delete returns 0.
        if (value.getUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUri());
        }
      }
    };
    this.__preparedStmtOfUpdateNew = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets 15 columns from the parameters, and uri is the 16th parameter because the WHERE
        // clause comes after SET. The columns id, isFavorite, favoriteTimeStamp,
        // contentRestrictions, relatedAssets, source and externalRelation are not in the SET list,
        // so they keep their stored values. This differs from insertNew, which rewrites the whole
        // row.
        final String _query = "UPDATE NewsDetail SET status=?, updatedDate=?, publishDate=?, displayDate=?, headLines=?, location=?, author=?, comments=?, genre=?, content=?, type=?, isPremium=?, taxonomy=?, isInternalContent=?, additionalProperties=? WHERE uri = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only clears the flag. The row stays, together with its favoriteTimeStamp, so it leaves
        // getFavorites but is still returned by getNews, getNewById and getNewByUrl.
        final String _query = "UPDATE NewsDetail SET isFavorite = 0 WHERE uri=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, favorites included, with no filter.
        final String _query = "DELETE FROM NewsDetail";
        return _query;
      }
    };
  }

  // Returns the id that the insertion adapter reports for the written row. For a replaced row this
  // is the new row's id, not the old one's.
  @Override
  public long insertNew(final NewsDetailDTO newsDetailDto) {
    // Room's check that a blocking call is allowed runs before the transaction is opened, so a
    // failed check leaves no transaction behind.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNewsDetailDTO.insertAndReturnId(newsDetailDto);
      // The transaction is marked successful only after the insert has returned. If the insert
      // throws, this line is skipped and endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the insert threw. It commits when the transaction was marked
      // successful and otherwise rolls back, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  // The whole list is written inside one transaction. If the third of five DTOs fails, the first
  // two are rolled back as well, and nothing is written. The returned ids follow the order of the
  // input list.
  @Override
  public List<Long> insertVarious(final List<NewsDetailDTO> newsDetailDtoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfNewsDetailDTO.insertAndReturnIdsList(newsDetailDtoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the DELETE removed: 0 when no stored row has that uri.
  @Override
  public int delete(final NewsDetailDTO newsDetailDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the uri, runs the DELETE and gives the number of affected rows, which is
      // added to a total that starts at 0.
      _total +=__deletionAdapterOfNewsDetailDTO.handle(newsDetailDto);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the parameters in the order of the SET clause, then the uri. The parameters premium,
  // updatedDate, publishDate and displayDate are primitives, so this path always writes a number
  // and never NULL for those columns, while insertNew may store NULL for the two dates.
  // isInternalContent is a Boolean and may still be written as NULL.
  @Override
  public int updateNew(final String uri, final String status, final long updatedDate,
      final long publishDate, final long displayDate, final HeadLineDTO headLine,
      final List<LocationDTO> location, final List<AuthorDTO> author,
      final CommentsDTO comments, final String genre, final List<ContentDTO> content,
      final String type, final boolean premium, final TaxonomyDTO taxonomy,
      final Boolean isInternalContent, final NewsPropertiesDTO additionalProperties) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before any binding, and the finally block below releases it after
    // the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNew.acquire();
    // Each index is set as a literal position rather than counted up. Adding or reordering a
    // column in the SET clause means renumbering every later index by hand.
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    // Dates are bound straight from the primitive parameters, with no null branch.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updatedDate);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, publishDate);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, displayDate);
    _argIndex = 5;
    // Nested parameters go through the same converter methods that bind uses. A row updated here
    // therefore reads back the same way as a row inserted with the same values.
    final String _tmp = __jalreVexTypeConverter.headLineToString(headLine);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 6;
    final String _tmp_1 = __jalreVexTypeConverter.locationToString(location);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 7;
    final String _tmp_2 = __jalreVexTypeConverter.authorToString(author);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 8;
    final String _tmp_3 = __jalreVexTypeConverter.commentsToString(comments);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 9;
    if (genre == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, genre);
    }
    _argIndex = 10;
    final String _tmp_4 = __jalreVexTypeConverter.contentToString(content);
    if (_tmp_4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_4);
    }
    _argIndex = 11;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 12;
    // Because the parameter is a primitive boolean, this column is written only as 0 or 1. For
    // example, premium true binds 1.
    final int _tmp_5 = premium ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 13;
    final String _tmp_6 = __jalreVexTypeConverter.taxonomyToString(taxonomy);
    if (_tmp_6 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_6);
    }
    _argIndex = 14;
    final Integer _tmp_7;
    // Three-state like in bind: null binds SQL NULL, true binds 1, false binds 0.
    if (isInternalContent == null) {
      _tmp_7 = null;
    } else {
      _tmp_7 = isInternalContent ? 1 : 0;
    }
    if (_tmp_7 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 15;
    // The converter call is used under its existing name, and its result fills SET position 15,
    // additionalProperties.
    final String _tmp_8 = __jalreVexTypeConverter.aaaToString(additionalProperties);
    if (_tmp_8 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_8);
    }
    // The uri is bound last because it fills the WHERE placeholder. A null uri matches no row, so
    // nothing changes and 0 is returned.
    _argIndex = 16;
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    // Binding happens before the transaction opens, and only the execution runs inside it.
    __db.beginTransaction();
    try {
      // Returns the number of rows whose uri matched, which is 0 when none did. The caller can
      // tell from this whether the record existed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is handed back
      // even when the update throws.
      __preparedStmtOfUpdateNew.release(_stmt);
    }
  }

  // Returns nothing, so the caller cannot tell whether any row matched. A null uri binds SQL NULL
  // and matches no row.
  @Override
  public void deleteFavorite(final String uri) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
    int _argIndex = 1;
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavorite.release(_stmt);
    }
  }

  // Returns how many rows were removed: 0 on an empty table.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Filters on the id column, not on uri, and returns a list because nothing here limits an id to
  // one row. With no match the list is empty. A null newId binds SQL NULL, and id = NULL is never
  // true, so it also gives an empty list even when rows with a null id exist.
  @Override
  public List<NewsDetailDTO> getNewById(final String newId) {
    final String _sql = "SELECT * FROM NewsDetail WHERE id= ?";
    // Takes a pooled query sized for one argument. It is given back by release in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (newId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor not to be copied into memory first, and the null
    // argument means there is no cancellation signal. Rows are read straight from the database
    // cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved once before the loop and reused for every row. A missing column
      // throws at this point instead of giving a wrong value later.
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDate");
      final int _cursorIndexOfHeadLines = CursorUtil.getColumnIndexOrThrow(_cursor, "headLines");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
      final int _cursorIndexOfInternalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isInternalContent");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTimeStamp");
      final int _cursorIndexOfAdditionalProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalProperties");
      final int _cursorIndexOfContentRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRestrictions");
      final int _cursorIndexOfRelatedAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedAssets");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfExternalRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "externalRelation");
      // The list is sized from the row count up front. On an empty result the loop below never
      // runs and this empty list is returned.
      final List<NewsDetailDTO> _result = new ArrayList<NewsDetailDTO>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both moves and reports whether a row
      // exists.
      while (_cursor.moveToNext()) {
        final NewsDetailDTO _item;
        _item = new NewsDetailDTO();
        final String _tmpUri;
        // Checking isNull before getString keeps a SQL NULL as a Java null. The same check guards
        // every nullable column below.
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _item.setUri(_tmpUri);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpUpdatedDate;
        // Read without a null check, matching the write side, which always binds this column as a
        // number.
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _item.setPublishDate(_tmpPublishDate);
        final Long _tmpDisplayDate;
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          _tmpDisplayDate = null;
        } else {
          _tmpDisplayDate = _cursor.getLong(_cursorIndexOfDisplayDate);
        }
        _item.setDisplayDate(_tmpDisplayDate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeadLines)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeadLines);
        }
        final HeadLineDTO _tmpHeadLines;
        // The string, or null when the column is NULL, is handed to the converter, and the
        // converter alone decides what a null string turns into.
        _tmpHeadLines = __jalreVexTypeConverter.stringToHeadLine(_tmp);
        _item.setHeadLines(_tmpHeadLines);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
        }
        final List<LocationDTO> _tmpLocation;
        _tmpLocation = __jalreVexTypeConverter.stringToLocation(_tmp_1);
        _item.setLocation(_tmpLocation);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
        }
        final List<AuthorDTO> _tmpAuthor;
        _tmpAuthor = __jalreVexTypeConverter.stringToAuthor(_tmp_2);
        _item.setAuthor(_tmpAuthor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfComments);
        }
        final CommentsDTO _tmpComments;
        _tmpComments = __jalreVexTypeConverter.stringToComments(_tmp_3);
        _item.setComments(_tmpComments);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfContent);
        }
        final List<ContentDTO> _tmpContent;
        _tmpContent = __jalreVexTypeConverter.stringToContent(_tmp_4);
        _item.setContent(_tmpContent);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        // The column is read as a nullable Integer and then turned into a Boolean. NULL gives
        // null, 0 gives false, and any other number gives true, so 1 and 2 both read as true.
        final Boolean _tmpPremium;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremium);
        }
        if (_tmp_5 == null) {
          _tmpPremium = null;
        } else {
          _tmpPremium = _tmp_5 != 0;
        }
        _item.setPremium(_tmpPremium);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTaxonomy)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTaxonomy);
        }
        final TaxonomyDTO _tmpTaxonomy;
        _tmpTaxonomy = __jalreVexTypeConverter.stringToTaxonomy(_tmp_6);
        _item.setTaxonomy(_tmpTaxonomy);
        final Boolean _tmpInternalContent;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInternalContent)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfInternalContent);
        }
        if (_tmp_7 == null) {
          _tmpInternalContent = null;
        } else {
          _tmpInternalContent = _tmp_7 != 0;
        }
        _item.setInternalContent(_tmpInternalContent);
        final Boolean _tmpFavorite;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_8 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_8 != 0;
        }
        _item.setFavorite(_tmpFavorite);
        final Long _tmpFavoriteTimeStamp;
        if (_cursor.isNull(_cursorIndexOfFavoriteTimeStamp)) {
          _tmpFavoriteTimeStamp = null;
        } else {
          _tmpFavoriteTimeStamp = _cursor.getLong(_cursorIndexOfFavoriteTimeStamp);
        }
        _item.setFavoriteTimeStamp(_tmpFavoriteTimeStamp);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAdditionalProperties)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfAdditionalProperties);
        }
        final NewsPropertiesDTO _tmpAdditionalProperties;
        _tmpAdditionalProperties = __jalreVexTypeConverter.stringToAaaa(_tmp_9);
        _item.setAdditionalProperties(_tmpAdditionalProperties);
        final String _tmpContentRestrictions;
        if (_cursor.isNull(_cursorIndexOfContentRestrictions)) {
          _tmpContentRestrictions = null;
        } else {
          _tmpContentRestrictions = _cursor.getString(_cursorIndexOfContentRestrictions);
        }
        _item.setContentRestrictions(_tmpContentRestrictions);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfRelatedAssets)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfRelatedAssets);
        }
        // Converted inline with no named local, but with the same null guard on the raw string as
        // the other nested columns.
        _item.setRelatedAssets(__jalreVexTypeConverter.stringToRelatedNews(_tmp_10));
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(__jalreVexTypeConverter.stringToSource(_tmp_11));
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfExternalRelation)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfExternalRelation);
        }
        _item.setExternalRelation(__jalreVexTypeConverter.stringToExternalRelation(_tmp_12));
        _result.add(_item);
      }
      // Rows come back in the order the cursor gave them, since the query has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed before the query is released, because release hands the query back to
      // the pool for reuse and it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getNewById, but the parameter is matched against the uri column. Since
  // delete and updateNew also key on uri, this is the lookup that finds the row those methods act
  // on. A null newUrl gives an empty list.
  @Override
  public List<NewsDetailDTO> getNewByUrl(final String newUrl) {
    final String _sql = "SELECT * FROM NewsDetail WHERE uri= ?";
    // Pooled query with one argument slot, filled by the uri below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (newUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newUrl);
    }
    __db.assertNotSuspendingTransaction();
    // Not wrapped in a transaction: the read runs as a single query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDate");
      final int _cursorIndexOfHeadLines = CursorUtil.getColumnIndexOrThrow(_cursor, "headLines");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
      final int _cursorIndexOfInternalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isInternalContent");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTimeStamp");
      final int _cursorIndexOfAdditionalProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalProperties");
      final int _cursorIndexOfContentRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRestrictions");
      final int _cursorIndexOfRelatedAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedAssets");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfExternalRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "externalRelation");
      // One DTO is added per matching row. A uri that matches nothing gives an empty list, not
      // null.
      final List<NewsDetailDTO> _result = new ArrayList<NewsDetailDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NewsDetailDTO _item;
        _item = new NewsDetailDTO();
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _item.setUri(_tmpUri);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _item.setPublishDate(_tmpPublishDate);
        final Long _tmpDisplayDate;
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          _tmpDisplayDate = null;
        } else {
          _tmpDisplayDate = _cursor.getLong(_cursorIndexOfDisplayDate);
        }
        _item.setDisplayDate(_tmpDisplayDate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeadLines)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeadLines);
        }
        final HeadLineDTO _tmpHeadLines;
        _tmpHeadLines = __jalreVexTypeConverter.stringToHeadLine(_tmp);
        _item.setHeadLines(_tmpHeadLines);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
        }
        final List<LocationDTO> _tmpLocation;
        _tmpLocation = __jalreVexTypeConverter.stringToLocation(_tmp_1);
        _item.setLocation(_tmpLocation);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
        }
        final List<AuthorDTO> _tmpAuthor;
        _tmpAuthor = __jalreVexTypeConverter.stringToAuthor(_tmp_2);
        _item.setAuthor(_tmpAuthor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfComments);
        }
        final CommentsDTO _tmpComments;
        _tmpComments = __jalreVexTypeConverter.stringToComments(_tmp_3);
        _item.setComments(_tmpComments);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfContent);
        }
        final List<ContentDTO> _tmpContent;
        _tmpContent = __jalreVexTypeConverter.stringToContent(_tmp_4);
        _item.setContent(_tmpContent);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Boolean _tmpPremium;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremium);
        }
        if (_tmp_5 == null) {
          _tmpPremium = null;
        } else {
          _tmpPremium = _tmp_5 != 0;
        }
        _item.setPremium(_tmpPremium);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTaxonomy)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTaxonomy);
        }
        final TaxonomyDTO _tmpTaxonomy;
        _tmpTaxonomy = __jalreVexTypeConverter.stringToTaxonomy(_tmp_6);
        _item.setTaxonomy(_tmpTaxonomy);
        final Boolean _tmpInternalContent;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInternalContent)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfInternalContent);
        }
        if (_tmp_7 == null) {
          _tmpInternalContent = null;
        } else {
          _tmpInternalContent = _tmp_7 != 0;
        }
        _item.setInternalContent(_tmpInternalContent);
        final Boolean _tmpFavorite;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_8 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_8 != 0;
        }
        _item.setFavorite(_tmpFavorite);
        final Long _tmpFavoriteTimeStamp;
        if (_cursor.isNull(_cursorIndexOfFavoriteTimeStamp)) {
          _tmpFavoriteTimeStamp = null;
        } else {
          _tmpFavoriteTimeStamp = _cursor.getLong(_cursorIndexOfFavoriteTimeStamp);
        }
        _item.setFavoriteTimeStamp(_tmpFavoriteTimeStamp);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAdditionalProperties)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfAdditionalProperties);
        }
        final NewsPropertiesDTO _tmpAdditionalProperties;
        _tmpAdditionalProperties = __jalreVexTypeConverter.stringToAaaa(_tmp_9);
        _item.setAdditionalProperties(_tmpAdditionalProperties);
        final String _tmpContentRestrictions;
        if (_cursor.isNull(_cursorIndexOfContentRestrictions)) {
          _tmpContentRestrictions = null;
        } else {
          _tmpContentRestrictions = _cursor.getString(_cursorIndexOfContentRestrictions);
        }
        _item.setContentRestrictions(_tmpContentRestrictions);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfRelatedAssets)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfRelatedAssets);
        }
        // The related assets, source and external relation read here are the values last written
        // by an insert, since updateNew leaves these three columns alone.
        _item.setRelatedAssets(__jalreVexTypeConverter.stringToRelatedNews(_tmp_10));
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(__jalreVexTypeConverter.stringToSource(_tmp_11));
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfExternalRelation)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfExternalRelation);
        }
        _item.setExternalRelation(__jalreVexTypeConverter.stringToExternalRelation(_tmp_12));
        _result.add(_item);
      }
      // Returned in cursor order, and the cursor is closed in the finally block before the caller
      // sees the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rows whose stored flag is exactly 1, ordered by favoriteTimeStamp from smallest
  // to largest. In SQLite ascending order NULL sorts first, so stamps 300, 100 and NULL come back
  // as NULL, 100, 300. A row with isFavorite NULL or 0, for example after deleteFavorite, is left
  // out.
  @Override
  public List<NewsDetailDTO> getFavorites() {
    final String _sql = "SELECT * FROM NewsDetail WHERE isFavorite = 1 ORDER BY favoriteTimeStamp";
    // Zero argument slots, because the filter value is written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The filter and ordering run in SQLite, and Java only maps the rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDate");
      final int _cursorIndexOfHeadLines = CursorUtil.getColumnIndexOrThrow(_cursor, "headLines");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
      final int _cursorIndexOfInternalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isInternalContent");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTimeStamp");
      final int _cursorIndexOfAdditionalProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalProperties");
      final int _cursorIndexOfContentRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRestrictions");
      final int _cursorIndexOfRelatedAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedAssets");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfExternalRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "externalRelation");
      final List<NewsDetailDTO> _result = new ArrayList<NewsDetailDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NewsDetailDTO _item;
        _item = new NewsDetailDTO();
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _item.setUri(_tmpUri);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _item.setPublishDate(_tmpPublishDate);
        final Long _tmpDisplayDate;
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          _tmpDisplayDate = null;
        } else {
          _tmpDisplayDate = _cursor.getLong(_cursorIndexOfDisplayDate);
        }
        _item.setDisplayDate(_tmpDisplayDate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeadLines)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeadLines);
        }
        final HeadLineDTO _tmpHeadLines;
        _tmpHeadLines = __jalreVexTypeConverter.stringToHeadLine(_tmp);
        _item.setHeadLines(_tmpHeadLines);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
        }
        final List<LocationDTO> _tmpLocation;
        _tmpLocation = __jalreVexTypeConverter.stringToLocation(_tmp_1);
        _item.setLocation(_tmpLocation);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
        }
        final List<AuthorDTO> _tmpAuthor;
        _tmpAuthor = __jalreVexTypeConverter.stringToAuthor(_tmp_2);
        _item.setAuthor(_tmpAuthor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfComments);
        }
        final CommentsDTO _tmpComments;
        _tmpComments = __jalreVexTypeConverter.stringToComments(_tmp_3);
        _item.setComments(_tmpComments);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfContent);
        }
        final List<ContentDTO> _tmpContent;
        _tmpContent = __jalreVexTypeConverter.stringToContent(_tmp_4);
        _item.setContent(_tmpContent);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Boolean _tmpPremium;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremium);
        }
        if (_tmp_5 == null) {
          _tmpPremium = null;
        } else {
          _tmpPremium = _tmp_5 != 0;
        }
        _item.setPremium(_tmpPremium);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTaxonomy)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTaxonomy);
        }
        final TaxonomyDTO _tmpTaxonomy;
        _tmpTaxonomy = __jalreVexTypeConverter.stringToTaxonomy(_tmp_6);
        _item.setTaxonomy(_tmpTaxonomy);
        final Boolean _tmpInternalContent;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInternalContent)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfInternalContent);
        }
        if (_tmp_7 == null) {
          _tmpInternalContent = null;
        } else {
          _tmpInternalContent = _tmp_7 != 0;
        }
        _item.setInternalContent(_tmpInternalContent);
        final Boolean _tmpFavorite;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_8 == null) {
          _tmpFavorite = null;
        } else {
          // Every row reaching this line was stored with isFavorite = 1, so in this method the
          // flag always reads as true.
          _tmpFavorite = _tmp_8 != 0;
        }
        _item.setFavorite(_tmpFavorite);
        final Long _tmpFavoriteTimeStamp;
        if (_cursor.isNull(_cursorIndexOfFavoriteTimeStamp)) {
          _tmpFavoriteTimeStamp = null;
        } else {
          // Read with a null guard, since the query admits favorites without a timestamp. Those
          // rows sort to the front.
          _tmpFavoriteTimeStamp = _cursor.getLong(_cursorIndexOfFavoriteTimeStamp);
        }
        _item.setFavoriteTimeStamp(_tmpFavoriteTimeStamp);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAdditionalProperties)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfAdditionalProperties);
        }
        final NewsPropertiesDTO _tmpAdditionalProperties;
        _tmpAdditionalProperties = __jalreVexTypeConverter.stringToAaaa(_tmp_9);
        _item.setAdditionalProperties(_tmpAdditionalProperties);
        final String _tmpContentRestrictions;
        if (_cursor.isNull(_cursorIndexOfContentRestrictions)) {
          _tmpContentRestrictions = null;
        } else {
          _tmpContentRestrictions = _cursor.getString(_cursorIndexOfContentRestrictions);
        }
        _item.setContentRestrictions(_tmpContentRestrictions);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfRelatedAssets)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfRelatedAssets);
        }
        _item.setRelatedAssets(__jalreVexTypeConverter.stringToRelatedNews(_tmp_10));
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(__jalreVexTypeConverter.stringToSource(_tmp_11));
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfExternalRelation)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfExternalRelation);
        }
        _item.setExternalRelation(__jalreVexTypeConverter.stringToExternalRelation(_tmp_12));
        _result.add(_item);
      }
      // The list keeps the ascending favoriteTimeStamp order produced by the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row with no filter and no ORDER BY, so the list order is whatever SQLite returns
  // and should not be relied on. This includes rows cleared by deleteFavorite. An empty table
  // gives an empty list.
  @Override
  public List<NewsDetailDTO> getNews() {
    final String _sql = "SELECT * FROM NewsDetail";
    // Zero argument slots, because the query has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDate");
      final int _cursorIndexOfHeadLines = CursorUtil.getColumnIndexOrThrow(_cursor, "headLines");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
      final int _cursorIndexOfInternalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isInternalContent");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfFavoriteTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteTimeStamp");
      final int _cursorIndexOfAdditionalProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalProperties");
      final int _cursorIndexOfContentRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRestrictions");
      final int _cursorIndexOfRelatedAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedAssets");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfExternalRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "externalRelation");
      // For a large table this builds one DTO per row in memory, each with all its nested values
      // parsed by the converter.
      final List<NewsDetailDTO> _result = new ArrayList<NewsDetailDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NewsDetailDTO _item;
        _item = new NewsDetailDTO();
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _item.setUri(_tmpUri);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _item.setPublishDate(_tmpPublishDate);
        final Long _tmpDisplayDate;
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          _tmpDisplayDate = null;
        } else {
          _tmpDisplayDate = _cursor.getLong(_cursorIndexOfDisplayDate);
        }
        _item.setDisplayDate(_tmpDisplayDate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeadLines)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeadLines);
        }
        final HeadLineDTO _tmpHeadLines;
        _tmpHeadLines = __jalreVexTypeConverter.stringToHeadLine(_tmp);
        _item.setHeadLines(_tmpHeadLines);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
        }
        final List<LocationDTO> _tmpLocation;
        _tmpLocation = __jalreVexTypeConverter.stringToLocation(_tmp_1);
        _item.setLocation(_tmpLocation);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAuthor);
        }
        final List<AuthorDTO> _tmpAuthor;
        _tmpAuthor = __jalreVexTypeConverter.stringToAuthor(_tmp_2);
        _item.setAuthor(_tmpAuthor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfComments);
        }
        final CommentsDTO _tmpComments;
        _tmpComments = __jalreVexTypeConverter.stringToComments(_tmp_3);
        _item.setComments(_tmpComments);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfContent);
        }
        final List<ContentDTO> _tmpContent;
        _tmpContent = __jalreVexTypeConverter.stringToContent(_tmp_4);
        _item.setContent(_tmpContent);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Boolean _tmpPremium;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfPremium);
        }
        if (_tmp_5 == null) {
          _tmpPremium = null;
        } else {
          _tmpPremium = _tmp_5 != 0;
        }
        _item.setPremium(_tmpPremium);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTaxonomy)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTaxonomy);
        }
        final TaxonomyDTO _tmpTaxonomy;
        _tmpTaxonomy = __jalreVexTypeConverter.stringToTaxonomy(_tmp_6);
        _item.setTaxonomy(_tmpTaxonomy);
        final Boolean _tmpInternalContent;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInternalContent)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfInternalContent);
        }
        if (_tmp_7 == null) {
          _tmpInternalContent = null;
        } else {
          _tmpInternalContent = _tmp_7 != 0;
        }
        _item.setInternalContent(_tmpInternalContent);
        final Boolean _tmpFavorite;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        if (_tmp_8 == null) {
          _tmpFavorite = null;
        } else {
          _tmpFavorite = _tmp_8 != 0;
        }
        _item.setFavorite(_tmpFavorite);
        final Long _tmpFavoriteTimeStamp;
        if (_cursor.isNull(_cursorIndexOfFavoriteTimeStamp)) {
          _tmpFavoriteTimeStamp = null;
        } else {
          _tmpFavoriteTimeStamp = _cursor.getLong(_cursorIndexOfFavoriteTimeStamp);
        }
        _item.setFavoriteTimeStamp(_tmpFavoriteTimeStamp);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAdditionalProperties)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfAdditionalProperties);
        }
        final NewsPropertiesDTO _tmpAdditionalProperties;
        _tmpAdditionalProperties = __jalreVexTypeConverter.stringToAaaa(_tmp_9);
        _item.setAdditionalProperties(_tmpAdditionalProperties);
        final String _tmpContentRestrictions;
        if (_cursor.isNull(_cursorIndexOfContentRestrictions)) {
          _tmpContentRestrictions = null;
        } else {
          _tmpContentRestrictions = _cursor.getString(_cursorIndexOfContentRestrictions);
        }
        _item.setContentRestrictions(_tmpContentRestrictions);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfRelatedAssets)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfRelatedAssets);
        }
        _item.setRelatedAssets(__jalreVexTypeConverter.stringToRelatedNews(_tmp_10));
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(__jalreVexTypeConverter.stringToSource(_tmp_11));
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfExternalRelation)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfExternalRelation);
        }
        _item.setExternalRelation(__jalreVexTypeConverter.stringToExternalRelation(_tmp_12));
        _result.add(_item);
      }
      // Returned in cursor order, without sorting.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. The converter this DAO uses is built directly in its own field, so none
  // is listed here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
