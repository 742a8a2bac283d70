/*
 * Room DAO for CycleBills rows, offering only the inherited BaseDao insert, update and delete.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.CycleBills

@Dao
interface CycleBillsDao: BaseDao<CycleBills>
