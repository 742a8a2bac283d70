/*
 * Saves, removes, updates and lists TemplateBill rows, each keyed by id and owned by a userId,
 * with an amount, two timestamps, a category, a remark, three asset ids, a type, a lock flag and a
 * service charge. Each write method runs one adapter inside its own transaction on the shared
 * database, so a call with several entities is all-or-nothing. getAll maps every row of a user
 * into TemplateBill objects in display order, and countAll and countTemplates return how many rows
 * the user has. The fourteen columns appear in one order in the INSERT, the UPDATE and the
 * constructor call used when reading, and all three must change together.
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

import com.talroro.jizhang.entity.TemplateBill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TemplateBillDao_Impl implements TemplateBillDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<TemplateBill> __insertionAdapterOfTemplateBill;

  private final EntityDeletionOrUpdateAdapter<TemplateBill> __deletionAdapterOfTemplateBill;

  private final EntityDeletionOrUpdateAdapter<TemplateBill> __updateAdapterOfTemplateBill;

  public TemplateBillDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTemplateBill = new EntityInsertionAdapter<TemplateBill>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose id already exists, so saving an edited template
        // through insert replaces the whole row.
        return "INSERT OR REPLACE INTO `TemplateBill` (`id`,`amount`,`createTime`,`updateTime`,`categoryId`,`remark`,`positionWeight`,`userId`,`fromAssetId`,`toAssetId`,`assetId`,`type`,`lock`,`serviceCharge`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateBill value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // amount and serviceCharge are bound as doubles, and the times, positionWeight, userId and
        // type as longs. These are primitives and cannot be null, so only the string columns need
        // null checks.
        stmt.bindDouble(2, value.getAmount());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getUpdateTime());
        if (value.getCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryId());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        stmt.bindLong(7, value.getPositionWeight());
        stmt.bindLong(8, value.getUserId());
        if (value.getFromAssetId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFromAssetId());
        }
        if (value.getToAssetId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getToAssetId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAssetId());
        }
        stmt.bindLong(12, value.getType());
        final int _tmp;
        // SQLite has no boolean type, so lock is stored as 1 for true and 0 for false. getAll
        // reads any nonzero value back as true.
        _tmp = value.getLock() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindDouble(14, value.getServiceCharge());
      }
    };
    this.__deletionAdapterOfTemplateBill = new EntityDeletionOrUpdateAdapter<TemplateBill>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TemplateBill` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateBill value) {
        // `id` = NULL matches no row in SQL, so a template with a null id deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTemplateBill = new EntityDeletionOrUpdateAdapter<TemplateBill>(db) {
      @Override
      public String createQuery() {
        // There are fifteen placeholders: the first fourteen set every column, and the fifteenth
        // picks the row by its current id.
        return "UPDATE OR ABORT `TemplateBill` SET `id` = ?,`amount` = ?,`createTime` = ?,`updateTime` = ?,`categoryId` = ?,`remark` = ?,`positionWeight` = ?,`userId` = ?,`fromAssetId` = ?,`toAssetId` = ?,`assetId` = ?,`type` = ?,`lock` = ?,`serviceCharge` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateBill value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindDouble(2, value.getAmount());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getUpdateTime());
        if (value.getCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryId());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        stmt.bindLong(7, value.getPositionWeight());
        stmt.bindLong(8, value.getUserId());
        if (value.getFromAssetId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFromAssetId());
        }
        if (value.getToAssetId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getToAssetId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAssetId());
        }
        stmt.bindLong(12, value.getType());
        final int _tmp;
        _tmp = value.getLock() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindDouble(14, value.getServiceCharge());
        // Binding the same id at positions 1 and 15 keeps the key unchanged. A null id matches no
        // row, and OR ABORT turns a constraint failure into an exception so that the caller's
        // transaction rolls back the whole batch.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends TemplateBill> models) {
    // This throws if the thread is inside a suspending transaction, because this blocking
    // transaction would run outside that transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfTemplateBill.insert(models);
      // The commit is reached only after every template was inserted. If any insert throws,
      // endTransaction in the finally block rolls back all of them.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final TemplateBill... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfTemplateBill.insert(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends TemplateBill> models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the delete once per template inside this one transaction, and its
      // affected-row count is not used.
      __deletionAdapterOfTemplateBill.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final TemplateBill... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfTemplateBill.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends TemplateBill> models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each template is updated in turn, and one throwing statement stops the loop before
      // setTransactionSuccessful, so none of the updates are kept.
      __updateAdapterOfTemplateBill.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final TemplateBill... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfTemplateBill.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<TemplateBill> getAll(final long userId) {
    // Rows are sorted by positionWeight ascending, and ties go to the newest updateTime first. For
    // example, (weight 1, time 500), (0, 100) and (0, 300) come back as (0, 300), (0, 100), (1,
    // 500).
    final String _sql = "select * from TemplateBill where userId = ? order by positionWeight asc, updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    // false means the cursor is not first copied into memory, and null means the query has no
    // cancellation signal.
    Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // All fourteen column indexes are resolved by name once, before the loop, so each row only
      // does indexed reads. A missing column throws at this point.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfPositionWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "positionWeight");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFromAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAssetId");
      final int _cursorIndexOfToAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "toAssetId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfServiceCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCharge");
      // The list is sized to the row count up front, so it does not grow while rows are added. A
      // user with no templates gets an empty list, never null.
      final List<TemplateBill> _result = new ArrayList<TemplateBill>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemplateBill _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final double _tmpAmount;
        // Numeric columns are read without isNull checks because the entity holds them as
        // primitives.
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final int _tmpPositionWeight;
        _tmpPositionWeight = _cursor.getInt(_cursorIndexOfPositionWeight);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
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
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpLock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLock);
        // Any nonzero stored value becomes true, so both 1 and 2 read back as locked, and 0 reads
        // back as unlocked.
        _tmpLock = _tmp != 0;
        final double _tmpServiceCharge;
        _tmpServiceCharge = _cursor.getDouble(_cursorIndexOfServiceCharge);
        // The arguments follow the same column order as the INSERT list, which keeps a
        // write-then-read round trip lossless.
        _item = new TemplateBill(_tmpId,_tmpAmount,_tmpCreateTime,_tmpUpdateTime,_tmpCategoryId,_tmpRemark,_tmpPositionWeight,_tmpUserId,_tmpFromAssetId,_tmpToAssetId,_tmpAssetId,_tmpType,_tmpLock,_tmpServiceCharge);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned whether the mapping finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAll(final long userId) {
    // count(*) returns one row even when the user has no templates, so 0 normally comes from the
    // query itself. The else branch only covers a cursor with no rows.
    final String _sql = "select count(*) from TemplateBill where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public int countTemplates(final long userId) {
    // This runs the same count query as countAll, so both methods return the same number for a
    // given userId.
    final String _sql = "select count(*) from TemplateBill where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  /**
   * No converters are needed because the boolean lock is mapped by hand to an integer, and every
   * other column is a string, long, int or double.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
