/*
 * Does the same logged insert, delete and update for LendDetail rows and passes lookups straight
 * through to the DAO. deleteById reverses one detail across several tables: the detail row, its
 * asset effect, the parent lend's amount and ended flag, and its bills, in that order.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.LendDetail
import com.talroro.jizhang.enum_.EntityType

object LendDetailDal {
    private val tagString = LendDetailDal::class.java.name
    private val lendDetailDao = AppDelegate.shared().db.lendDetailDao

    fun insert(entity: LendDetail, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<LendDetail>, skipLog: Boolean = false) {
        lendDetailDao.insert(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.LendDetail, 1)
    }

    fun delete(entity: LendDetail, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<LendDetail>, skipLog: Boolean = false) {
        lendDetailDao.delete(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.LendDetail, 2)
    }

    fun update(entity: LendDetail, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<LendDetail>, skipLog: Boolean = false) {
        lendDetailDao.update(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.LendDetail, 3)
    }

    fun getByLendIdAndAction(lendId: String, action: String): LendDetail? {
        return lendDetailDao.getByLendIdAndAction(lendId, action)
    }

    fun getById(id: String): LendDetail? {
        return lendDetailDao.getById(id)
    }

    fun getLendDetailsByLend(lendId: String): List<LendDetail> {
        return lendDetailDao.getLendDetailsByLend(lendId)
    }

    /**
     * An unknown id does nothing.
     */
    fun deleteById(lendDetailId: String) {
        val lendDetail = getById(lendDetailId)
        if (lendDetail != null) {
            // 明细
            delete(lendDetail)

            // 资产
            AssetDal.updateAssetAndHistoryForDeleteLendDetail(lendDetail)

            // The !! throws if the parent lend is missing, but only after the detail is already
            // deleted and its asset change is already applied.
            val lend = LendDal.getById(lendDetail.lendId)!!
            // The detail's amount goes back onto the lend. Example: a lend at 0.0 with a detail of
            // 50 becomes 50 and is no longer ended. The lend counts as ended only when the sum is
            // exactly 0.0.
            lend.amount += lendDetail.amount
            lend.isEnded = lend.amount == 0.0
            LendDal.update(lend)
            // 流水
            BillDal.deleteByLendDetail(lendDetail.id)
        }
    }
}
