/*
 * Stores CycleBills rows (id, cycleId, billId, metaBill) through Room. The constructor builds
 * three statement adapters on the shared RoomDatabase, and each public insert, delete or update
 * method wraps one adapter call in its own transaction. Inserts replace any row they conflict
 * with, while deletes and updates find rows by the id column alone. Null string fields are bound
 * as SQL NULL, and the boolean metaBill is stored as the integer 1 or 0.
 */
package com.talroro.jizhang.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.CycleBills;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CycleBillsDao_Impl implements CycleBillsDao {
  // All three adapters prepare their statements on this database, and every write method opens and
  // ends its transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CycleBills> __insertionAdapterOfCycleBills;

  private final EntityDeletionOrUpdateAdapter<CycleBills> __deletionAdapterOfCycleBills;

  private final EntityDeletionOrUpdateAdapter<CycleBills> __updateAdapterOfCycleBills;

  public CycleBillsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCycleBills = new EntityInsertionAdapter<CycleBills>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
        // rewritten instead of throwing, so insert also works as an upsert.
        return "INSERT OR REPLACE INTO `CycleBills` (`id`,`cycleId`,`billId`,`metaBill`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CycleBills value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCycleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCycleId());
        }
        if (value.getBillId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBillId());
        }
        final int _tmp;
        // SQLite has no boolean column type, so true is written as 1 and false as 0; anything
        // reading the column back must treat nonzero as true.
        _tmp = value.getMetaBill() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfCycleBills = new EntityDeletionOrUpdateAdapter<CycleBills>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound. A value whose id is null binds NULL, and because `id = NULL` is never
        // true in SQL, deleting it removes no row.
        return "DELETE FROM `CycleBills` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CycleBills value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCycleBills = new EntityDeletionOrUpdateAdapter<CycleBills>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The enclosing method then skips
        // setTransactionSuccessful, so the whole batch rolls back.
        return "UPDATE OR ABORT `CycleBills` SET `id` = ?,`cycleId` = ?,`billId` = ?,`metaBill` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CycleBills value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCycleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCycleId());
        }
        if (value.getBillId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBillId());
        }
        final int _tmp;
        _tmp = value.getMetaBill() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Parameter 5 is the WHERE key and comes from the same getId() as SET column 1. A row is
        // therefore found by its current id and id is rewritten to itself, so update cannot move a
        // row to a new id.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends CycleBills> entities) {
    __db.assertNotSuspendingTransaction();
    // A list is applied all or nothing: if any entity throws, setTransactionSuccessful is never
    // reached and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCycleBills.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CycleBills... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCycleBills.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends CycleBills> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the bound DELETE once per entity; the affected-row count it returns is
      // dropped here.
      __deletionAdapterOfCycleBills.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CycleBills... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCycleBills.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends CycleBills> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCycleBills.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CycleBills... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCycleBills.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list is empty because every column maps straight to a String, int, long, double or
  // boolean, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
