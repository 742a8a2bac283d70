/*
 * Persists CycleTags rows through three prepared SQL statements: an insert that replaces clashing
 * rows, a delete by id and an update by id. Each public method opens a transaction on the shared
 * database and hands the whole list or array to one adapter. The adapter binds each entity's
 * fields to the statement's placeholders and runs it once per entity. The transaction commits only
 * if no exception escaped, and null string fields are stored as SQL NULL.
 */
package com.talroro.jizhang.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.CycleTags;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CycleTagsDao_Impl implements CycleTagsDao {
  // Database used by all three adapters, and also used to open the transaction around each batch.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CycleTags> __insertionAdapterOfCycleTags;

  private final EntityDeletionOrUpdateAdapter<CycleTags> __deletionAdapterOfCycleTags;

  private final EntityDeletionOrUpdateAdapter<CycleTags> __updateAdapterOfCycleTags;

  public CycleTagsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCycleTags = new EntityInsertionAdapter<CycleTags>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose primary key or unique column clashes with an existing one
        // replaces it, so the batch does not fail.
        return "INSERT OR REPLACE INTO `CycleTags` (`id`,`cycleId`,`tagId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CycleTags value) {
        // Placeholders are 1-based and follow the column order id, cycleId, tagId; each string
        // becomes NULL when absent.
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
        if (value.getTagId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTagId());
        }
      }
    };
    this.__deletionAdapterOfCycleTags = new EntityDeletionOrUpdateAdapter<CycleTags>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and since id = NULL is never true in SQL, such an entity deletes
        // nothing.
        return "DELETE FROM `CycleTags` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CycleTags value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCycleTags = new EntityDeletionOrUpdateAdapter<CycleTags>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint clash, and the exception then rolls back
        // the surrounding transaction.
        return "UPDATE OR ABORT `CycleTags` SET `id` = ?,`cycleId` = ?,`tagId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CycleTags value) {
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
        if (value.getTagId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTagId());
        }
        // Slot 4 is the WHERE key and reuses the id from slot 1, so the row is found by its id and
        // the id itself stays unchanged.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends CycleTags> list) {
    // Checks that the call is not made inside a suspending transaction before a blocking one is
    // opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfCycleTags.insert(list);
      // The success mark lets endTransaction commit; if insert throws, this line is skipped and
      // endTransaction rolls back every row of the list.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final CycleTags... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfCycleTags.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends CycleTags> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The count of deleted rows that handleMultiple returns is dropped.
      __deletionAdapterOfCycleTags.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final CycleTags... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfCycleTags.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends CycleTags> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfCycleTags.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final CycleTags... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfCycleTags.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Empty because every column is a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
