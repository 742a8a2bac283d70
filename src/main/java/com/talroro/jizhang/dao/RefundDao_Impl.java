/*
 * Writes Refund rows through Room. The constructor builds three statement adapters over the given
 * RoomDatabase, and each public insert, delete or update overload wraps one adapter call in its
 * own transaction. Inserts replace a conflicting row, updates abort on a constraint conflict, and
 * deletes match on id alone. The List and varargs overloads differ only in the argument type they
 * pass through.
 */
package com.talroro.jizhang.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.Refund;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RefundDao_Impl implements RefundDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Refund> __insertionAdapterOfRefund;

  private final EntityDeletionOrUpdateAdapter<Refund> __deletionAdapterOfRefund;

  private final EntityDeletionOrUpdateAdapter<Refund> __updateAdapterOfRefund;

  public RefundDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRefund = new EntityInsertionAdapter<Refund>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 follow this column list, so the bind indices below must keep the
        // same order or values land in the wrong columns without any error.
        return "INSERT OR REPLACE INTO `Refund` (`id`,`amount`,`billId`,`updateTime`,`userId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Refund value) {
        // A null id is bound as SQL NULL, because bindString does not take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // amount, updateTime and userId are bound with no null check, unlike the two string
        // fields.
        stmt.bindDouble(2, value.getAmount());
        if (value.getBillId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBillId());
        }
        stmt.bindLong(4, value.getUpdateTime());
        stmt.bindLong(5, value.getUserId());
      }
    };
    this.__deletionAdapterOfRefund = new EntityDeletionOrUpdateAdapter<Refund>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Refund` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Refund value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRefund = new EntityDeletionOrUpdateAdapter<Refund>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder repeats id for the WHERE clause, so the row is found by its
        // current id and rewritten with that same id.
        return "UPDATE OR ABORT `Refund` SET `id` = ?,`amount` = ?,`billId` = ?,`updateTime` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Refund value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindDouble(2, value.getAmount());
        if (value.getBillId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBillId());
        }
        stmt.bindLong(4, value.getUpdateTime());
        stmt.bindLong(5, value.getUserId());
        // Index 6 binds id a second time, this time for the WHERE clause.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends Refund> refunds) {
    // Rejects the call when this thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRefund.insert(refunds);
      // The batch is marked successful only after every row is written; if any insert throws,
      // endTransaction in the finally block rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Refund... refunds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRefund.insert(refunds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends Refund> refunds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element; the count it returns is discarded here.
      __deletionAdapterOfRefund.handleMultiple(refunds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Refund... refunds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRefund.handleMultiple(refunds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Refund> refunds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under UPDATE OR ABORT a conflict on any row throws, and the finally block then rolls back
      // the rows already updated in this batch.
      __updateAdapterOfRefund.handleMultiple(refunds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Refund... refunds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRefund.handleMultiple(refunds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because no field here needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
