/*
 * Records links between a bill id and an import manager id in the ImportManagerBills table, with
 * each row keyed by its own string id. Inserts replace clashing rows, while deletes and updates
 * locate rows by id. Each batch of entities runs inside one database transaction that commits only
 * when every statement succeeded. Three adapters, built once in the constructor, hold the SQL and
 * the binding logic; the public methods only manage the transaction around them.
 */
package com.talroro.jizhang.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.ImportManagerBills;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImportManagerBillsDao_Impl implements ImportManagerBillsDao {
  private final RoomDatabase db;

  // Reuses one prepared insert for every entity of a batch, rebinding the three values each time.
  private final EntityInsertionAdapter<ImportManagerBills> __insertionAdapterOfImportManagerBills;

  private final EntityDeletionOrUpdateAdapter<ImportManagerBills> __deletionAdapterOfImportManagerBills;

  private final EntityDeletionOrUpdateAdapter<ImportManagerBills> __updateAdapterOfImportManagerBills;

  public ImportManagerBillsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfImportManagerBills = new EntityInsertionAdapter<ImportManagerBills>(__db) {
      @Override
      public String createQuery() {
        // Example: inserting a link whose id already exists overwrites that row's billId and
        // importManagerId rather than raising a conflict.
        return "INSERT OR REPLACE INTO `ImportManagerBills` (`id`,`billId`,`importManagerId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImportManagerBills value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // billId and importManagerId may be null and are then stored as NULL; nothing here checks
        // that they refer to existing rows.
        if (value.getBillId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBillId());
        }
        if (value.getImportManagerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImportManagerId());
        }
      }
    };
    this.__deletionAdapterOfImportManagerBills = new EntityDeletionOrUpdateAdapter<ImportManagerBills>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which link row is removed.
        return "DELETE FROM `ImportManagerBills` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImportManagerBills value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfImportManagerBills = new EntityDeletionOrUpdateAdapter<ImportManagerBills>(__db) {
      @Override
      public String createQuery() {
        // All three columns are set, so an entity with a null billId clears that column in the
        // stored row.
        return "UPDATE OR ABORT `ImportManagerBills` SET `id` = ?,`billId` = ?,`importManagerId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImportManagerBills value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBillId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBillId());
        }
        if (value.getImportManagerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImportManagerId());
        }
        // Slot 4 feeds WHERE id = ?; a null id matches no row, so that entity updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends ImportManagerBills> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the insert once per list element; an empty list issues no statement but still opens
      // and commits an empty transaction.
      __insertionAdapterOfImportManagerBills.insert(list);
      db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even on an exception, rolling back when the
      // success mark was not reached.
      db.endTransaction();
    }
  }

  @Override
  public void insert(final ImportManagerBills... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfImportManagerBills.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ImportManagerBills> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfImportManagerBills.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ImportManagerBills... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each array element is deleted by id inside the same transaction.
      __deletionAdapterOfImportManagerBills.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ImportManagerBills> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfImportManagerBills.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ImportManagerBills... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The affected-row count is discarded, so an update that matched no row goes unreported.
      __updateAdapterOfImportManagerBills.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Empty because ids are plain strings needing no type conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
