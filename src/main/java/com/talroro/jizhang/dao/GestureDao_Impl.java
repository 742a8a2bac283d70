/*
 * Stores Gesture rows through an insert that replaces clashing rows, a delete by id and an update
 * by id. Each row holds a user id, an on/off flag and a password string. Each public method wraps
 * one adapter call in a transaction on the shared database, so a list or array is written as a
 * single unit. The adapter binds each entity's fields in column order and runs its statement once
 * per entity.
 */
package com.talroro.jizhang.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.Gesture;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GestureDao_Impl implements GestureDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Gesture> __insertionAdapterOfGesture;

  private final EntityDeletionOrUpdateAdapter<Gesture> __deletionAdapterOfGesture;

  private final EntityDeletionOrUpdateAdapter<Gesture> __updateAdapterOfGesture;

  public GestureDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfGesture = new EntityInsertionAdapter<Gesture>(__db) {
      @Override
      public String createQuery() {
        // On a primary key or unique clash the existing row is replaced instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `Gesture` (`id`,`userId`,`useGesture`,`password`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gesture value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // userId is bound as an integer with no null branch, unlike id and password.
        stmt.bindLong(2, value.getUserId());
        final int _tmp;
        // SQLite has no boolean column, so the flag is stored as 1 for true and 0 for false, and
        // reading it back means testing for 1.
        _tmp = value.getUseGesture() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
      }
    };
    this.__deletionAdapterOfGesture = new EntityDeletionOrUpdateAdapter<Gesture>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id only; the entity's other fields play no part in the delete.
        return "DELETE FROM `Gesture` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gesture value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfGesture = new EntityDeletionOrUpdateAdapter<Gesture>(__db) {
      @Override
      public String createQuery() {
        // The WHERE key is the fifth placeholder, after the four SET values.
        return "UPDATE OR ABORT `Gesture` SET `id` = ?,`userId` = ?,`useGesture` = ?,`password` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gesture value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getUserId());
        final int _tmp;
        _tmp = value.getUseGesture() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        // Same id as slot 1, so an update cannot move a row to a new id.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends Gesture> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfGesture.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final Gesture... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Every element of the array runs through the one prepared insert within this transaction.
      __insertionAdapterOfGesture.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends Gesture> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All deletes share one transaction, so a failure part way through leaves none of them
      // applied.
      __deletionAdapterOfGesture.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Gesture... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfGesture.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Gesture> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If any update aborts, endTransaction runs without the success mark and also rolls back the
      // updates made earlier in the batch.
      __updateAdapterOfGesture.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Gesture... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfGesture.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // No converters are listed because strings, longs and the 0/1 flag map directly to SQLite types.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
