/*
 * Room DAO for tb_setting, adding a lookup of one user's setting row.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.Setting

@Dao
interface SettingDao: BaseDao<Setting> {
    /**
     * Takes the first row for the user and returns null when the user has no settings yet.
     */
    @Query("select * from tb_setting where user_id = :userId limit 1")
    fun getSetting(userId: Long): Setting?
}
