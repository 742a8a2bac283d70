/*
 * Room DAO for tb_template_bill: the user's templates ordered by create_time, plus two counts.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.TemplateBill

@Dao
interface TemplateBillDao: BaseDao<TemplateBill> {

    @Query("select * from tb_template_bill where user_id = :userId order by create_time")
    fun getAll(userId: Long): List<TemplateBill>

    /**
     * Counts only rows whose typeChannel is empty or NULL; countAll below counts every row of the
     * user whatever its typeChannel.
     */
    @Query("select count(*) from tb_template_bill where user_id = :userId and (typeChannel = '' or typeChannel is null)")
    fun countTemplates(userId: Long): Int

    @Query("select count(*) from tb_template_bill where user_id = :userId")
    fun countAll(userId: Long): Int
}
