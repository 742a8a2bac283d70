/*
 * Stores and reads Cycle records, each a 25-column row, through Room. The constructor builds
 * insert, delete and update adapters that bind every field by position, and each write method runs
 * one adapter call inside a transaction. On the read side, getAll rebuilds a user's rows into
 * Cycle objects ordered by type and then by most recent updateTime. countAll and countValidCycles
 * return a single COUNT(*) value for that user, or 0 if the cursor is empty. The placeholder order
 * in each SQL string, the bind indices and the cursor reads feeding the Cycle constructor must all
 * list the columns in the same order, so adding a column means changing all of them together.
 */
package com.talroro.jizhang.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.Cycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CycleDao_Impl implements CycleDao {
  // The adapters prepare statements on this shared database, and every method starts and ends its
  // transaction or query on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Cycle> __insertionAdapterOfCycle;

  private final EntityDeletionOrUpdateAdapter<Cycle> __deletionAdapterOfCycle;

  private final EntityDeletionOrUpdateAdapter<Cycle> __updateAdapterOfCycle;

  public CycleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCycle = new EntityInsertionAdapter<Cycle>(__db) {
      @Override
      public String createQuery() {
        // The 25 placeholders match bind indices 1 to 25 in column order. OR REPLACE turns a key
        // conflict into delete-then-insert, so insert doubles as an upsert.
        return "INSERT OR REPLACE INTO `Cycle` (`id`,`type`,`cycleType`,`endMode`,`message`,`doTimes`,`cycleEndData`,`cycleEndTimes`,`weekDay`,`monthDay`,`month`,`remark`,`userId`,`bookId`,`assetId`,`fromAssetId`,`toAssetId`,`amount`,`serviceCharge`,`categoryId`,`pause`,`lastAddTime`,`updateTime`,`hourOfDay`,`minuteOfHour`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cycle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Primitive fields (int, long, double) are bound directly and can never be NULL; only
        // String fields go through the null check.
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getCycleType());
        stmt.bindLong(4, value.getEndMode());
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        stmt.bindLong(6, value.getDoTimes());
        stmt.bindLong(7, value.getCycleEndData());
        stmt.bindLong(8, value.getCycleEndTimes());
        stmt.bindLong(9, value.getWeekDay());
        stmt.bindLong(10, value.getMonthDay());
        stmt.bindLong(11, value.getMonth());
        if (value.getRemark() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRemark());
        }
        stmt.bindLong(13, value.getUserId());
        if (value.getBookId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAssetId());
        }
        if (value.getFromAssetId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFromAssetId());
        }
        if (value.getToAssetId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getToAssetId());
        }
        // amount and serviceCharge are bound as REAL doubles, so a value such as 0.1 is stored as
        // the nearest binary fraction, not as an exact decimal.
        stmt.bindDouble(18, value.getAmount());
        stmt.bindDouble(19, value.getServiceCharge());
        if (value.getCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCategoryId());
        }
        final int _tmp;
        // pause is stored as 1 for true and 0 for false because SQLite has no boolean type; getAll
        // turns it back with `!= 0`.
        _tmp = value.getPause() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        stmt.bindLong(22, value.getLastAddTime());
        stmt.bindLong(23, value.getUpdateTime());
        stmt.bindLong(24, value.getHourOfDay());
        stmt.bindLong(25, value.getMinuteOfHour());
      }
    };
    this.__deletionAdapterOfCycle = new EntityDeletionOrUpdateAdapter<Cycle>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. A Cycle whose id is null binds NULL, which matches no row,
        // so nothing is deleted.
        return "DELETE FROM `Cycle` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cycle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCycle = new EntityDeletionOrUpdateAdapter<Cycle>(__db) {
      @Override
      public String createQuery() {
        // The statement has 26 parameters: the 25 SET values in column order, then id again for
        // the WHERE clause.
        return "UPDATE OR ABORT `Cycle` SET `id` = ?,`type` = ?,`cycleType` = ?,`endMode` = ?,`message` = ?,`doTimes` = ?,`cycleEndData` = ?,`cycleEndTimes` = ?,`weekDay` = ?,`monthDay` = ?,`month` = ?,`remark` = ?,`userId` = ?,`bookId` = ?,`assetId` = ?,`fromAssetId` = ?,`toAssetId` = ?,`amount` = ?,`serviceCharge` = ?,`categoryId` = ?,`pause` = ?,`lastAddTime` = ?,`updateTime` = ?,`hourOfDay` = ?,`minuteOfHour` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cycle value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getCycleType());
        stmt.bindLong(4, value.getEndMode());
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        stmt.bindLong(6, value.getDoTimes());
        stmt.bindLong(7, value.getCycleEndData());
        stmt.bindLong(8, value.getCycleEndTimes());
        stmt.bindLong(9, value.getWeekDay());
        stmt.bindLong(10, value.getMonthDay());
        stmt.bindLong(11, value.getMonth());
        if (value.getRemark() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRemark());
        }
        stmt.bindLong(13, value.getUserId());
        if (value.getBookId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAssetId());
        }
        if (value.getFromAssetId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFromAssetId());
        }
        if (value.getToAssetId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getToAssetId());
        }
        stmt.bindDouble(18, value.getAmount());
        stmt.bindDouble(19, value.getServiceCharge());
        if (value.getCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCategoryId());
        }
        final int _tmp;
        _tmp = value.getPause() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        stmt.bindLong(22, value.getLastAddTime());
        stmt.bindLong(23, value.getUpdateTime());
        stmt.bindLong(24, value.getHourOfDay());
        stmt.bindLong(25, value.getMinuteOfHour());
        // Index 26 repeats the id bound at index 1. A row is located by its current id and keeps
        // it, so changing a Cycle's id cannot be done through update.
        if (value.getId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends Cycle> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction. If any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfCycle.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Cycle... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCycle.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends Cycle> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple executes the DELETE once per entity inside the transaction; entities with
      // no matching row simply affect zero rows.
      __deletionAdapterOfCycle.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Cycle... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCycle.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Cycle> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id is not in the table updates nothing and raises no error. OR ABORT only
      // throws on a constraint violation, which rolls back the batch.
      __updateAdapterOfCycle.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Cycle... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCycle.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Cycle> getAll(final long userId) {
    // The sort groups by type first and puts the newest updateTime first within each type.
    // Example: rows (type 1, time 50), (type 0, time 10) and (type 1, time 90) come back as 0/10,
    // 1/90, 1/50.
    final String _sql = "select * from Cycle where userId = ? order by type asc, updateTime desc";
    // acquire takes a pooled query object sized for one argument. It has to be handed back with
    // release in the finally block, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // Passing false for maybeCopy returns the live cursor instead of an in-memory copy, which is
    // why it must be closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before the loop. getColumnIndexOrThrow throws
      // if the table lacks the column, so a renamed column fails here instead of filling the wrong
      // field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycleType = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleType");
      final int _cursorIndexOfEndMode = CursorUtil.getColumnIndexOrThrow(_cursor, "endMode");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDoTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "doTimes");
      final int _cursorIndexOfCycleEndData = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleEndData");
      final int _cursorIndexOfCycleEndTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleEndTimes");
      final int _cursorIndexOfWeekDay = CursorUtil.getColumnIndexOrThrow(_cursor, "weekDay");
      final int _cursorIndexOfMonthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDay");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfFromAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAssetId");
      final int _cursorIndexOfToAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "toAssetId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfServiceCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCharge");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfPause = CursorUtil.getColumnIndexOrThrow(_cursor, "pause");
      final int _cursorIndexOfLastAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAddTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfHourOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "hourOfDay");
      final int _cursorIndexOfMinuteOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "minuteOfHour");
      // getCount presizes the list so it does not grow while the rows are read.
      final List<Cycle> _result = new ArrayList<Cycle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        // Only String columns are checked with isNull. SQLite returns 0 for NULL through getInt,
        // getLong and getDouble, so a NULL in a numeric column reads back as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpCycleType;
        _tmpCycleType = _cursor.getInt(_cursorIndexOfCycleType);
        final int _tmpEndMode;
        _tmpEndMode = _cursor.getInt(_cursorIndexOfEndMode);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final int _tmpDoTimes;
        _tmpDoTimes = _cursor.getInt(_cursorIndexOfDoTimes);
        final long _tmpCycleEndData;
        _tmpCycleEndData = _cursor.getLong(_cursorIndexOfCycleEndData);
        final int _tmpCycleEndTimes;
        _tmpCycleEndTimes = _cursor.getInt(_cursorIndexOfCycleEndTimes);
        final int _tmpWeekDay;
        _tmpWeekDay = _cursor.getInt(_cursorIndexOfWeekDay);
        final int _tmpMonthDay;
        _tmpMonthDay = _cursor.getInt(_cursorIndexOfMonthDay);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final String _tmpFromAssetId;
        if (_cursor.isNull(_cursorIndexOfFromAssetId)) {
          _tmpFromAssetId = null;
        } else {
          _tmpFromAssetId = _cursor.getString(_cursorIndexOfFromAssetId);
        }
        final String _tmpToAssetId;
        if (_cursor.isNull(_cursorIndexOfToAssetId)) {
          _tmpToAssetId = null;
        } else {
          _tmpToAssetId = _cursor.getString(_cursorIndexOfToAssetId);
        }
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final double _tmpServiceCharge;
        _tmpServiceCharge = _cursor.getDouble(_cursorIndexOfServiceCharge);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final boolean _tmpPause;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPause);
        // Any nonzero stored value reads as true, so 1 becomes true, 0 becomes false, and a stray
        // 2 would also read as true.
        _tmpPause = _tmp != 0;
        final long _tmpLastAddTime;
        _tmpLastAddTime = _cursor.getLong(_cursorIndexOfLastAddTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpHourOfDay;
        _tmpHourOfDay = _cursor.getInt(_cursorIndexOfHourOfDay);
        final int _tmpMinuteOfHour;
        _tmpMinuteOfHour = _cursor.getInt(_cursorIndexOfMinuteOfHour);
        // Arguments are positional and must follow the Cycle constructor's parameter order. Two
        // adjacent fields of the same type, such as weekDay and monthDay, would swap silently if
        // reordered.
        _result.add(new Cycle(_tmpId,_tmpType,_tmpCycleType,_tmpEndMode,_tmpMessage,_tmpDoTimes,_tmpCycleEndData,_tmpCycleEndTimes,_tmpWeekDay,_tmpMonthDay,_tmpMonth,_tmpRemark,_tmpUserId,_tmpBookId,_tmpAssetId,_tmpFromAssetId,_tmpToAssetId,_tmpAmount,_tmpServiceCharge,_tmpCategoryId,_tmpPause,_tmpLastAddTime,_tmpUpdateTime,_tmpHourOfDay,_tmpMinuteOfHour));
      }
      return _result;
    } finally {
      // Both steps run on the normal path and when an exception is thrown, so the cursor is never
      // leaked and the pooled query always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAll(final long userId) {
    // Counts every Cycle row of the user whatever its type; countValidCycles narrows this to type
    // 1.
    final String _sql = "select count(*) from Cycle where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY yields one row even when no rows match. That row holds 0, so the
      // else branch runs only if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countValidCycles(final long userId) {
    // SQLite accepts == as =. Example: a user whose rows have types 1, 1 and 0 gets 2 here and 3
    // from countAll.
    final String _sql = "select count(*) from Cycle where userId = ? and type == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every Cycle field maps directly to a SQLite column type and no
  // converter is registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
