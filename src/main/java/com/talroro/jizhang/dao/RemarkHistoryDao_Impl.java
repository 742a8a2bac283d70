/*
 * Stores RemarkHistory rows, each a remark string with an id and a userId, through three statement
 * adapters that the constructor builds once: an insert that replaces a row with a clashing id, a
 * delete by id and an update by id. Each public method wraps one adapter call in its own
 * transaction on the shared database. A call with several entities therefore either applies all of
 * them or, if any statement throws, rolls all of them back.
 */
package com.talroro.jizhang.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.RemarkHistory;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RemarkHistoryDao_Impl implements RemarkHistoryDao {
  /**
   * This handle is shared by all three adapters and every method, so the transaction begun in a
   * method covers each statement its adapter runs.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<RemarkHistory> __insertionAdapterOfRemarkHistory;

  private final EntityDeletionOrUpdateAdapter<RemarkHistory> __deletionAdapterOfRemarkHistory;

  private final EntityDeletionOrUpdateAdapter<RemarkHistory> __updateAdapterOfRemarkHistory;

  public RemarkHistoryDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfRemarkHistory = new EntityInsertionAdapter<RemarkHistory>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting an entity whose id already exists delete the old row and
        // write the new one instead of failing, so insert also works as an upsert.
        return "INSERT OR REPLACE INTO `RemarkHistory` (`id`,`remark`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemarkHistory value) {
        // Null strings must go through bindNull, and the bind positions must follow the column
        // list in createQuery. userId is a primitive long, so it is always bound at position 3
        // with no null branch.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemark());
        }
        stmt.bindLong(3, value.getUserId());
      }
    };
    this.__deletionAdapterOfRemarkHistory = new EntityDeletionOrUpdateAdapter<RemarkHistory>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RemarkHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemarkHistory value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so such an entity deletes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRemarkHistory = new EntityDeletionOrUpdateAdapter<RemarkHistory>(db) {
      @Override
      public String createQuery() {
        // The same id fills both the SET clause and the WHERE clause at position 4, so update
        // never changes an id. OR ABORT makes a constraint violation throw, which skips
        // setTransactionSuccessful in the caller and rolls back the whole batch.
        return "UPDATE OR ABORT `RemarkHistory` SET `id` = ?,`remark` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemarkHistory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemark());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends RemarkHistory> models) {
    // This throws if the thread is inside a coroutine's suspending transaction, because this
    // blocking transaction would not belong to that transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfRemarkHistory.insert(models);
      // This line is reached only after every entity was written. endTransaction in the finally
      // block then commits, and on any exception it rolls back instead.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final RemarkHistory... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfRemarkHistory.insert(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends RemarkHistory> models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and returns the total count of affected
      // rows, which is ignored here.
      __deletionAdapterOfRemarkHistory.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final RemarkHistory... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfRemarkHistory.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends RemarkHistory> models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfRemarkHistory.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final RemarkHistory... models) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfRemarkHistory.handleMultiple(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The list is empty because every column maps directly to a string or a long, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
