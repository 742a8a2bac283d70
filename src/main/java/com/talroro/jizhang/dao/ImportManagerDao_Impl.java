/*
 * Writes ImportManager records through an insert that replaces clashing rows, a delete by id and
 * an update by id. Each record has a string id, creation and update times, a type code and a user
 * id. Public methods run the chosen adapter over all given entities inside one transaction on the
 * shared database, committing only if every statement completes. Only id has a null branch in
 * binding; the four numeric fields go in as integers.
 */
package com.talroro.jizhang.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talroro.jizhang.entity.ImportManager;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImportManagerDao_Impl implements ImportManagerDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ImportManager> __insertionAdapterOfImportManager;

  private final EntityDeletionOrUpdateAdapter<ImportManager> __deletionAdapterOfImportManager;

  private final EntityDeletionOrUpdateAdapter<ImportManager> __updateAdapterOfImportManager;

  public ImportManagerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfImportManager = new EntityInsertionAdapter<ImportManager>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes the clashing row before inserting, so reinserting an existing id stores
        // the new entity's createTime in place of the old one.
        return "INSERT OR REPLACE INTO `ImportManager` (`id`,`createTime`,`updateTime`,`type`,`userId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImportManager value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Times, type and userId use bindLong with no null check and are stored as 64-bit SQLite
        // integers.
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getUpdateTime());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getUserId());
      }
    };
    this.__deletionAdapterOfImportManager = new EntityDeletionOrUpdateAdapter<ImportManager>(__db) {
      @Override
      public String createQuery() {
        // A record is removed by id alone; link rows in other tables are not touched here.
        return "DELETE FROM `ImportManager` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImportManager value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfImportManager = new EntityDeletionOrUpdateAdapter<ImportManager>(__db) {
      @Override
      public String createQuery() {
        // updateTime is written exactly as the entity holds it; nothing here stamps the current
        // time.
        return "UPDATE OR ABORT `ImportManager` SET `id` = ?,`createTime` = ?,`updateTime` = ?,`type` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImportManager value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getUpdateTime());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getUserId());
        // The sixth placeholder is the WHERE key, taken from the same id as the first.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<? extends ImportManager> list) {
    // Rejects calls made inside a suspending transaction before this method opens its own blocking
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfImportManager.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final ImportManager... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts each array element in turn within the open transaction.
      __insertionAdapterOfImportManager.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ImportManager> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfImportManager.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ImportManager... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfImportManager.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ImportManager> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A failing update throws before the success mark, and endTransaction then rolls back the
      // whole list.
      __updateAdapterOfImportManager.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ImportManager... list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Updates rows by id, and the count of rows changed is ignored.
      __updateAdapterOfImportManager.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // No converters are needed, since every field binds as a string or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
