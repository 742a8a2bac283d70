/*
 * Reads and writes RefundDetail rows. The constructor builds three adapters for the transactional
 * insert, delete and update overloads, plus one shared statement for the bulk delete by assetId.
 * Three read methods map cursor rows back into RefundDetail objects. The useForReim flag is stored
 * as the integer 1 or 0 and splits the reads: getAll returns the rows with flag 0, newest
 * createTime first, while getReimItem returns at most one row with flag 1. getById and getReimItem
 * return null when nothing matches.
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

import com.talroro.jizhang.entity.RefundDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RefundDetailDao_Impl implements RefundDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RefundDetail> __insertionAdapterOfRefundDetail;

  private final EntityDeletionOrUpdateAdapter<RefundDetail> __deletionAdapterOfRefundDetail;

  private final EntityDeletionOrUpdateAdapter<RefundDetail> __updateAdapterOfRefundDetail;

  /**
   * One compiled DELETE statement, reused across calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAsset;

  public RefundDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRefundDetail = new EntityInsertionAdapter<RefundDetail>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders match bind indices 1 to 9 below, and a conflicting existing row is
        // replaced rather than causing an error.
        return "INSERT OR REPLACE INTO `RefundDetail` (`id`,`refundId`,`assetId`,`amount`,`billAmount`,`remark`,`createTime`,`billType`,`useForReim`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RefundDetail value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // refundId, assetId and remark may each be null and are then stored as SQL NULL.
        if (value.getRefundId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefundId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssetId());
        }
        // amount, billAmount, createTime and billType are bound with no null check.
        stmt.bindDouble(4, value.getAmount());
        stmt.bindDouble(5, value.getBillAmount());
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getBillType());
        final int _tmp;
        // SQLite has no boolean column type, so the flag is written as 1 or 0; the read methods
        // turn any non-zero value back into true.
        _tmp = value.getUseForReim() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfRefundDetail = new EntityDeletionOrUpdateAdapter<RefundDetail>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RefundDetail` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RefundDetail value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRefundDetail = new EntityDeletionOrUpdateAdapter<RefundDetail>(__db) {
      @Override
      public String createQuery() {
        // The tenth placeholder repeats id in the WHERE clause, so an update finds the row by its
        // current id and keeps that id.
        return "UPDATE OR ABORT `RefundDetail` SET `id` = ?,`refundId` = ?,`assetId` = ?,`amount` = ?,`billAmount` = ?,`remark` = ?,`createTime` = ?,`billType` = ?,`useForReim` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RefundDetail value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRefundId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefundId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssetId());
        }
        stmt.bindDouble(4, value.getAmount());
        stmt.bindDouble(5, value.getBillAmount());
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getBillType());
        final int _tmp;
        _tmp = value.getUseForReim() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Binds id again at index 10, the WHERE parameter.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on assetId only, so every detail pointing at the asset is removed, whatever its
        // refund.
        final String _query = "delete from RefundDetail where assetId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<? extends RefundDetail> refundDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRefundDetail.insert(refundDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RefundDetail... refundDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRefundDetail.insert(refundDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends RefundDetail> refundDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRefundDetail.handleMultiple(refundDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RefundDetail... refundDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRefundDetail.handleMultiple(refundDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends RefundDetail> refundDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRefundDetail.handleMultiple(refundDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RefundDetail... refundDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRefundDetail.handleMultiple(refundDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByAsset(final String assetId) {
    __db.assertNotSuspendingTransaction();
    // Each acquire is paired with the release in the finally block, so the shared statement is
    // handed back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAsset.acquire();
    int _argIndex = 1;
    // A null assetId binds NULL, and in SQL "assetId = NULL" is never true, so the call deletes
    // nothing and returns 0.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; for example, three details holding the same asset give
      // 3.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement is not reused while it is
      // still part of an open transaction.
      __preparedStmtOfDeleteByAsset.release(_stmt);
    }
  }

  @Override
  public RefundDetail getById(final String refundDetailId) {
    final String _sql = "select * from RefundDetail where id = ?";
    // Takes a query object with one argument slot; it is released after the cursor is closed in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which no row's id equals in SQL, so the method then returns null.
    if (refundDetailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refundDetailId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the column order of "select *" does not matter;
      // a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "refundId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billAmount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "billType");
      final int _cursorIndexOfUseForReim = CursorUtil.getColumnIndexOrThrow(_cursor, "useForReim");
      final RefundDetail _result;
      // moveToFirst is false on an empty result, giving null. If several rows share the id, only
      // the first is read.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpRefundId;
        if (_cursor.isNull(_cursorIndexOfRefundId)) {
          _tmpRefundId = null;
        } else {
          _tmpRefundId = _cursor.getString(_cursorIndexOfRefundId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        // The two amounts are read with getDouble and have no null branch, unlike the string
        // columns.
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final double _tmpBillAmount;
        _tmpBillAmount = _cursor.getDouble(_cursorIndexOfBillAmount);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpBillType;
        _tmpBillType = _cursor.getInt(_cursorIndexOfBillType);
        final boolean _tmpUseForReim;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUseForReim);
        // Any non-zero stored value reads as true, for example 1 or 2; only 0 reads as false.
        _tmpUseForReim = _tmp != 0;
        // The constructor arguments must follow this order: id, refundId, assetId, amount,
        // billAmount, remark, createTime, billType, useForReim.
        _result = new RefundDetail(_tmpId,_tmpRefundId,_tmpAssetId,_tmpAmount,_tmpBillAmount,_tmpRemark,_tmpCreateTime,_tmpBillType,_tmpUseForReim);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally frees both even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RefundDetail> getAll(final String refundId) {
    // Only rows with the flag at 0 are listed, so the row that getReimItem returns never appears
    // here. Sorting is by createTime descending; for example, times 100, 300 and 200 come back as
    // 300, 200, 100.
    final String _sql = "select * from RefundDetail where refundId = ? and useForReim = 0 order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null refundId the comparison matches no row and the method returns an empty list.
    if (refundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refundId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "refundId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billAmount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "billType");
      final int _cursorIndexOfUseForReim = CursorUtil.getColumnIndexOrThrow(_cursor, "useForReim");
      // The list is sized to the cursor's row count, so it does not grow during the loop.
      final List<RefundDetail> _result = new ArrayList<RefundDetail>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. A query with
      // no matches leaves the list empty, never null.
      while(_cursor.moveToNext()) {
        final RefundDetail _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpRefundId;
        if (_cursor.isNull(_cursorIndexOfRefundId)) {
          _tmpRefundId = null;
        } else {
          _tmpRefundId = _cursor.getString(_cursorIndexOfRefundId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final double _tmpBillAmount;
        _tmpBillAmount = _cursor.getDouble(_cursorIndexOfBillAmount);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpBillType;
        _tmpBillType = _cursor.getInt(_cursorIndexOfBillType);
        final boolean _tmpUseForReim;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUseForReim);
        _tmpUseForReim = _tmp != 0;
        // Each row becomes a new RefundDetail built the same way as in getById and added in cursor
        // order, which keeps the createTime ordering.
        _item = new RefundDetail(_tmpId,_tmpRefundId,_tmpAssetId,_tmpAmount,_tmpBillAmount,_tmpRemark,_tmpCreateTime,_tmpBillType,_tmpUseForReim);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RefundDetail getReimItem(final String refundId) {
    // Only rows with the flag at 1 are read. With no ORDER BY, if more than one such row exists
    // for the refund, the row that LIMIT 1 picks is not fixed.
    final String _sql = "select * from RefundDetail where refundId = ? and useForReim = 1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (refundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refundId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefundId = CursorUtil.getColumnIndexOrThrow(_cursor, "refundId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billAmount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "billType");
      final int _cursorIndexOfUseForReim = CursorUtil.getColumnIndexOrThrow(_cursor, "useForReim");
      final RefundDetail _result;
      // No flagged row for this refundId, or a null refundId, gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpRefundId;
        if (_cursor.isNull(_cursorIndexOfRefundId)) {
          _tmpRefundId = null;
        } else {
          _tmpRefundId = _cursor.getString(_cursorIndexOfRefundId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final double _tmpBillAmount;
        _tmpBillAmount = _cursor.getDouble(_cursorIndexOfBillAmount);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpBillType;
        _tmpBillType = _cursor.getInt(_cursorIndexOfBillType);
        final boolean _tmpUseForReim;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUseForReim);
        // As in the other reads, any non-zero stored flag becomes true; the WHERE clause here only
        // admits rows stored as exactly 1.
        _tmpUseForReim = _tmp != 0;
        _result = new RefundDetail(_tmpId,_tmpRefundId,_tmpAssetId,_tmpAmount,_tmpBillAmount,_tmpRemark,_tmpCreateTime,_tmpBillType,_tmpUseForReim);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because no field here needs a type converter; the boolean flag is converted inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
