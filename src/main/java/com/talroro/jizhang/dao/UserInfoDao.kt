/*
 * Room DAO for UserInfo rows, offering only the inherited BaseDao insert, update and delete.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.UserInfo

@Dao
interface UserInfoDao: BaseDao<UserInfo>
