/*
 * Room DAO for BillTags with only BaseDao's inherited operations.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.BillTags

@Dao
interface BillTagsDao : BaseDao<BillTags> {
}
