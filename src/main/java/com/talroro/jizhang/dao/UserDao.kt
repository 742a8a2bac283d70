/*
 * Room DAO for tb_user, adding a read of the logged-in user.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.User

@Dao
interface UserDao: BaseDao<User> {
    /**
     * There is no filter, so this returns whichever single row Room reads first, or null when the
     * table is empty.
     */
    @Query("select * from tb_user limit 1")
    fun getLoginUser(): User?
}
