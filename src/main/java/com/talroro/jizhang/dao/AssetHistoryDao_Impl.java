/*
 * Stores and reads asset history rows in the AssetHistory table through Room, implementing
 * AssetHistoryDao. The constructor builds an insert adapter, a delete adapter, an update adapter
 * and a shared delete-by-asset statement, all on the same RoomDatabase. Each write method runs
 * inside a transaction on that database. The two read methods bind their parameters, map cursor
 * rows into AssetHistory objects, and then close the cursor and release the query. Every DAO
 * method first asserts that it is not inside a suspending transaction, so callers use these
 * methods from plain blocking code.
 */
package com.talroro.jizhang.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.AssetHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssetHistoryDao_Impl implements AssetHistoryDao {
  // The single database that every adapter, statement and query here runs against; transactions
  // begun in one method apply to all statements executed on it until endTransaction.
  private final RoomDatabase db;

  // Uses INSERT OR REPLACE, so inserting a row whose id already exists replaces that row instead
  // of failing; insert therefore also acts as an overwrite by id.
  private final EntityInsertionAdapter<AssetHistory> __insertionAdapterOfAssetHistory;

  // Deletes by id alone; the other fields of the passed object are never bound, so only the id has
  // to be correct.
  private final EntityDeletionOrUpdateAdapter<AssetHistory> __deletionAdapterOfAssetHistory;

  // Matches rows by id and rewrites every column; UPDATE OR ABORT aborts the statement if a
  // constraint conflict occurs.
  private final EntityDeletionOrUpdateAdapter<AssetHistory> __updateAdapterOfAssetHistory;

  // Compiled once and reused across calls, so each use must acquire it and release it afterwards,
  // as deleteByAsset does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAsset;

  public AssetHistoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAssetHistory = new EntityInsertionAdapter<AssetHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AssetHistory` (`id`,`assetId`,`content`,`changeAmount`,`amount`,`createTime`,`userId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetHistory value) {
        // Bind indexes 1 to 7 must follow the column order in the INSERT text; nullable text
        // fields are bound as NULL when their getter returns null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // Numeric fields are primitives, so they are bound directly with no null branch.
        stmt.bindDouble(4, value.getChangeAmount());
        stmt.bindDouble(5, value.getAmount());
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getUserId());
      }
    };
    this.__deletionAdapterOfAssetHistory = new EntityDeletionOrUpdateAdapter<AssetHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AssetHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetHistory value) {
        // With a null id, the clause WHERE id = NULL matches no row in SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAssetHistory = new EntityDeletionOrUpdateAdapter<AssetHistory>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE, so the same value is bound at positions 1 and 8
        // and the key is rewritten to itself.
        return "UPDATE OR ABORT `AssetHistory` SET `id` = ?,`assetId` = ?,`content` = ?,`changeAmount` = ?,`amount` = ?,`createTime` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetHistory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindDouble(4, value.getChangeAmount());
        stmt.bindDouble(5, value.getAmount());
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getUserId());
        // Position 8 is the WHERE id; a null id here matches no row, so such an object is silently
        // not updated.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every history row of the given asset, whatever its userId.
        final String _query = "delete from AssetHistory where assetId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<? extends AssetHistory> items) {
    // The transaction makes a batch all-or-nothing: if any row throws, endTransaction runs without
    // setTransactionSuccessful and the whole batch is rolled back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfAssetHistory.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final AssetHistory... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfAssetHistory.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends AssetHistory> items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the delete once per item; the count of removed rows it produces is not
      // returned by this method.
      __deletionAdapterOfAssetHistory.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final AssetHistory... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Same all-or-nothing batch as the list overload, for varargs callers.
      __deletionAdapterOfAssetHistory.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends AssetHistory> items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each item is updated by its own id inside the one transaction, so a failure part way
      // undoes the earlier updates too.
      __updateAdapterOfAssetHistory.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final AssetHistory... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfAssetHistory.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteByAsset(final String assetId) {
    db.assertNotSuspendingTransaction();
    // The statement must be acquired before binding and returned in the finally block; skipping
    // release would stop the shared statement from being reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAsset.acquire();
    int _argIndex = 1;
    // A null assetId binds NULL, and assetId = NULL matches nothing, so the method then returns 0.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    db.beginTransaction();
    try {
      // Returns the number of rows removed; for example, an asset with three history rows gives 3.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Released only after the transaction ends, so the statement is free for the next call even
      // when execution threw.
      __preparedStmtOfDeleteByAsset.release(_stmt);
    }
  }

  @Override
  public AssetHistory getLastHistory(final long userId, final String assetId, final long timeMills) {
    // Picks the latest entry at or before timeMills; with rows at times 100, 200 and 300 and
    // timeMills 250 it returns the row at 200, and with timeMills 50 it finds no row.
    final String _sql = "select * from AssetHistory where userId = ? and assetId = ? and createTime <= ? order by createTime desc limit 1";
    // The 3 is the number of placeholders and must match the question marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeMills);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading any row; a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "changeAmount");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final AssetHistory _result;
      // moveToFirst is false when the query found nothing, in which case the method returns null
      // rather than an object.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final double _tmpChangeAmount;
        _tmpChangeAmount = _cursor.getDouble(_cursorIndexOfChangeAmount);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        // Constructor arguments must stay in this exact order: id, assetId, content, changeAmount,
        // amount, createTime, userId.
        _result = new AssetHistory(_tmpId,_tmpAssetId,_tmpContent,_tmpChangeAmount,_tmpAmount,_tmpCreateTime,_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the pooled query
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssetHistory> getHistoriesByAsset(final long userId, final String assetId,
      final int page, final int pageSize) {
    // Pages start at 1: the offset is (page - 1) * pageSize, so page 3 with pageSize 20 skips 40
    // rows and returns rows 41 to 60, oldest first as the declared query sorts them. pageSize is
    // bound twice, as parameters 3 and 5, because the offset uses it too.
    final String _sql = "select * from AssetHistory where userId = ? and assetId = ? order by createTime limit ? offset ((? - 1) * ?)";
    // Five placeholders, because pageSize fills both the limit and the second factor of the
    // offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 3;
    // A pageSize of 0 gives LIMIT 0, so the method returns an empty list.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, page);
    _argIndex = 5;
    _statement.bindLong(_argIndex, pageSize);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "changeAmount");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // The list is sized from the row count up front, so adding the rows does not grow it.
      final List<AssetHistory> _result = new ArrayList<AssetHistory>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in createTime
      // order.
      while(_cursor.moveToNext()) {
        final AssetHistory _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final double _tmpChangeAmount;
        _tmpChangeAmount = _cursor.getDouble(_cursorIndexOfChangeAmount);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item = new AssetHistory(_tmpId,_tmpAssetId,_tmpContent,_tmpChangeAmount,_tmpAmount,_tmpCreateTime,_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters, since every column maps to a String, double or long, so the
  // list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
