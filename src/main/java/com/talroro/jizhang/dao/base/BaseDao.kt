/*
 * Generic Room DAO that every entity DAO extends to get insert, update and delete, both as varargs
 * and as a List.
 */
package com.talroro.jizhang.dao.base

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<T> {

    /**
     * With IGNORE, a row whose primary or unique key already exists is skipped without an error,
     * and the stored row is left as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg entities: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entities: List<T>)

    /**
     * With IGNORE, an update that would break a constraint is skipped for that row and no error is
     * raised.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(vararg entities: T)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(entities: List<T>)

    /**
     * Room matches the rows to delete by primary key, so only the id of each passed entity
     * matters.
     */
    @Delete
    fun delete(vararg entities: T)

    @Delete
    fun delete(entities: List<T>)
}
