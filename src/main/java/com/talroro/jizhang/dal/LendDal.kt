/*
 * Wraps the lend and lend-detail DAOs. Each insert, delete or update of Lend rows is written first
 * and then, unless skipLog is set, recorded through OperationLogDal. The two screen loaders query
 * on a background thread through MisUtil.runOnBackground and hand the finished model list to the
 * consumer on the main thread. The detail loader and getBackAmount share one rule: after reversal,
 * the last detail holds the lent total, and every earlier detail is summed as the amount paid
 * back. deleteById cascades from the lend to its bills, then to each detail's assets, the detail
 * row and the detail's bills.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.entity.LendDetail
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.LendDetailHeaderModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

object LendDal {
    private val tagString = LendDal::class.java.name
    /**
     * Both DAOs are read once, when the object is first touched, so AppDelegate.shared().db must
     * already be usable by then.
     */
    private val lendDao = AppDelegate.shared().db.lendDao
    private val lendDetailDao = AppDelegate.shared().db.lendDetailDao

    /**
     * The single-entity forms wrap the entity in a one-element list, so every write goes through
     * the list path and its logging.
     */
    fun insert(entity: Lend, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<Lend>, skipLog: Boolean = false) {
        lendDao.insert(entities)
        if (!skipLog)
            // The log is written only after the DAO call returns. Inserts pass code 1, deletes
            // pass 2 and updates pass 3.
            OperationLogDal.addLogs(entities, EntityType.Lend, 1)
    }

    fun delete(entity: Lend, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<Lend>, skipLog: Boolean = false) {
        lendDao.delete(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.Lend, 2)
    }

    fun update(entity: Lend, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<Lend>, skipLog: Boolean = false) {
        lendDao.update(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.Lend, 3)
    }

    fun getSourceForLendManage(type: Int, isEnded: Boolean, consumer: Consumer<List<BaseModel>>) {
        // The user id is read on the calling thread, before the background work starts.
        val userId = UserDal.requireLoginUserId
        MisUtil.runOnBackground {
            val source = lendDao.getAll(userId, type, isEnded)
            val models = ArrayList<BaseModel>()
            for (lend in source) {
                models.add(lend.toLendModel())
            }
            // An empty query result becomes a single TipModel, so the consumer never gets an empty
            // list.
            if (models.isEmpty()) {
                val tipModel = TipModel()
                tipModel.message = "没有债务记录"
                models.add(tipModel)
            }
            MisUtil.runOnMain {
                consumer.accept(models)
            }
        }
    }

    fun getSourceForLendDetail(lendId: String, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            // The !! throws on the background thread if no lend has this id, and the consumer is
            // then never called.
            val lend = lendDao.getById(lendId)!!
            // Newest first: the query gives the details in the order they were recorded, so the
            // lend's own detail, recorded first, ends up last.
            val lendDetailEntities = lendDetailDao.getLendDetailsByLend(lendId).reversed()
            // last() throws if the lend has no details at all.
            val last = lendDetailEntities.last()
            val isBack = lend.type == 2
            // 排除另一次的再借的总金额明细
            val actionLendDetailEntities = ArrayList<LendDetail>()
            // Only the last detail is left out. Example: reversed amounts [30, 20, 100] give back
            // 50, remaining 50 and a total of 100. With a single detail the list stays empty and
            // back is 0.
            if (lendDetailEntities.size > 1) {
                lendDetailEntities.forEachIndexed { index, item ->
                    if (index < lendDetailEntities.size - 1)
                        actionLendDetailEntities.add(item)
                }
            }
            val backAmount = actionLendDetailEntities.sumOf { it.amount }
            val headerModel = LendDetailHeaderModel().apply {
                remaining = last.amount - backAmount
                // A lend of type 2 takes the first title of each pair, and any other type takes
                // the second.
                backTitle = if (isBack) "已还金额" else "已收金额"
                back = backAmount
                lendTotalTitle = if (isBack) "借入总额" else "借出总额"
                lendTotal = last.amount
                lendTimeTitle = if (isBack) "借入日期" else "借出日期"
                lendTime = lend.lendTime
                refundTime = lend.refundTime
            }
            val models = ArrayList<BaseModel>()
            models.add(headerModel)
            // The header comes first, then the details newest first. A lone detail is marked both
            // first and last.
            for ((index, item) in lendDetailEntities.withIndex()) {
                val itemModel = item.toLendDetailModel()
                if (index == 0) itemModel.isFirst = true
                if (index == lendDetailEntities.size - 1) itemModel.isLast = true
                models.add(itemModel)
            }
            MisUtil.runOnMain {
                consumer.accept(models)
            }
        }
    }

    fun getById(id: String): Lend? {
        return lendDao.getById(id)
    }

    /**
     * Uses the same rule as the detail screen but runs on the caller's thread and does not look up
     * the lend. It returns 0 when there are zero or one details.
     */
    fun getBackAmount(lendId: String): Double {
        val lendDetailEntities = lendDetailDao.getLendDetailsByLend(lendId).reversed()
        // 排除另一次的再借的总金额明细
        val actionLendDetailEntities = ArrayList<LendDetail>()
        if (lendDetailEntities.size > 1) {
            lendDetailEntities.forEachIndexed { index, item ->
                if (index < lendDetailEntities.size - 1)
                    actionLendDetailEntities.add(item)
            }
        }
        return actionLendDetailEntities.sumOf { it.amount }
    }

    /**
     * An unknown id does nothing. The lend row is deleted and logged first, then the bills tied to
     * the lend, then each detail.
     */
    fun deleteById(lendId: String) {
        val lend = getById(lendId)
        if (lend != null)
        {
            delete(lend)

            BillDal.deleteByLend(lend.id)

            // 明细
            val lendDetailList = LendDetailDal.getLendDetailsByLend(lend.id)
            lendDetailList.forEach {
                // Assets are updated from the detail before the detail row and its bills are
                // removed.
                AssetDal.updateAssetAndHistoryForDeleteLendDetail(it)

                LendDetailDal.delete(it)

                // 流水
                BillDal.deleteByLendDetail(it.id)
            }
        }
    }
}
