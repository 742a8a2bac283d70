/*
 * Room DAO for tb_operation_log, adding a query for the logs that still wait for upload.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.OperationLog

@Dao
interface OperationLogDao: BaseDao<OperationLog> {

    /**
     * Rows with synchronized_status 0 are returned oldest first, so callers can replay them in
     * creation order.
     */
    @Query("select * from tb_operation_log where synchronized_status = 0 and user_id = :userId order by createTime")
    fun getPendingUploadLogs(userId: Long): List<OperationLog>
}
