/*
 * Keeps per-user Setting rows, each an id, a userId and a modelJson string. The constructor
 * creates insert-or-replace, delete-by-id and update-by-id adapters once, and each write method
 * runs its adapter inside its own transaction on the shared database. getSetting reads at most one
 * row for a user, copies its three columns into a new Setting and returns null when the user has
 * none. The column order in the INSERT, the UPDATE and the cursor mapping must stay in step.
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

import com.talroro.jizhang.entity.Setting;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SettingDao_Impl implements SettingDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Setting> __insertionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<Setting> __deletionAdapterOfSetting;

  private final EntityDeletionOrUpdateAdapter<Setting> __updateAdapterOfSetting;

  public SettingDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfSetting = new EntityInsertionAdapter<Setting>(db) {
      @Override
      public String createQuery() {
        // A Setting whose id already exists replaces the stored row rather than raising a
        // conflict, so insert serves for both create and overwrite.
        return "INSERT OR REPLACE INTO `Setting` (`id`,`userId`,`modelJson`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // userId is a primitive long and is bound directly. modelJson may be null and is then
        // stored as SQL NULL.
        stmt.bindLong(2, value.getUserId());
        if (value.getModelJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelJson());
        }
      }
    };
    this.__deletionAdapterOfSetting = new EntityDeletionOrUpdateAdapter<Setting>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Setting` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        if (value.getId() == null) {
          // NULL never equals anything in SQL, so a Setting with a null id removes nothing.
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSetting = new EntityDeletionOrUpdateAdapter<Setting>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Setting` SET `id` = ?,`userId` = ?,`modelJson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getUserId());
        if (value.getModelJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelJson());
        }
        // Position 4 is the WHERE key and reuses the current id, so the row keeps its id. A
        // Setting with no matching row updates nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends Setting> models) {
    // This throws when the thread is inside a suspending transaction, because this blocking
    // transaction could not join it.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSetting.insert(models);
      // The commit happens only if every statement succeeded. Any exception skips this line, and
      // endTransaction then rolls back all the entities in the call.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final Setting... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSetting.insert(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends Setting> models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The delete runs once per entity inside the single transaction, and the affected-row total
      // it returns is discarded.
      __deletionAdapterOfSetting.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Setting... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfSetting.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Setting> models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfSetting.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Setting... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfSetting.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Setting getSetting(final long userId) {
    // limit 1 caps the result at one row even if several Setting rows share this userId.
    final String _sql = "select * from Setting where userId = ? limit 1";
    // The pooled query object taken here for one argument must be handed back by release in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the column order of select *.
      // A missing column throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfModelJson = CursorUtil.getColumnIndexOrThrow(_cursor, "modelJson");
      final Setting _result;
      // If the user has no row, the cursor is empty and the method returns null, so callers must
      // handle that case.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpModelJson;
        if (_cursor.isNull(_cursorIndexOfModelJson)) {
          _tmpModelJson = null;
        } else {
          _tmpModelJson = _cursor.getString(_cursorIndexOfModelJson);
        }
        _result = new Setting(_tmpId,_tmpUserId,_tmpModelJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This block runs on both return and exception, so the cursor is always closed and the
      // pooled query always returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters are needed because id and modelJson are plain strings and userId is a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
