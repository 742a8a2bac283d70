/*
 * Room DAO for SearchHistory rows, offering only the inherited BaseDao insert, update and delete.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.SearchHistory

@Dao
interface SearchHistoryDao: BaseDao<SearchHistory>
