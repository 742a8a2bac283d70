/*
 * Manages the logged-in user's cycle records. Each insert, delete or update goes to cycleDao first
 * and then, unless skipLog is true, is recorded through OperationLogDal under EntityType.Cycle.
 * The management-page source queries off the main thread, pairs each cycle with its meta bill, and
 * hands the finished list to the consumer on the main thread.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.CycleModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

object CycleDal {

    private val tagString = CycleDal::class.java.name

    /**
     * These DAOs are read from the app database when this object is first accessed, so
     * AppDelegate.shared().db must be ready by then.
     */
    private val cycleDao = AppDelegate.shared().db.cycleDao

    private val cycleBillsDao = AppDelegate.shared().db.cycleBillsDao

    private val billDao = AppDelegate.shared().db.billDao

    /**
     * 新增一条记录
     */
    fun insert(entity: Cycle, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    /**
     * 新增一条或者多条记录
     */
    fun insert(entities: List<Cycle>, skipLog: Boolean = false) {
        // The DAO write runs before logging, so if it throws, no log entry is added for the failed
        // write.
        cycleDao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Cycle, 1)
        }
    }

    /**
     * 删除一条记录
     */
    fun delete(entity: Cycle, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    /**
     * 删除一条或者多条记录
     */
    fun delete(entities: List<Cycle>, skipLog: Boolean = false) {
        cycleDao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Cycle, 2)
        }
    }

    /**
     * 更新一条记录
     */
    fun update(entity: Cycle, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    /**
     * 更新一条或者多条记录
     */
    fun update(entities: List<Cycle>, skipLog: Boolean = false) {
        cycleDao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Cycle, 3)
        }
    }

    /**
     * 获取所有的周期任务
     */
    fun getAll(userId: Long): List<Cycle> {
        return cycleDao.getAll(userId)
    }

    /**
     * 周期任务管理页面的数据源
     */
    fun getSourceForCycleManage(consumer: Consumer<List<BaseModel>>) {
        // 获取所有周期任务
        val userId = UserDal.requireLoginUserId
        // The user id is read on the calling thread before the switch to the background, so the
        // query uses the user logged in at call time.
        MisUtil.runOnBackground {
            val cycles = cycleDao.getAll(userId)
            val models = arrayListOf<CycleModel>()
            for (cycle in cycles) {
                val model = cycle.toCycleModel()
                // A cycle without a meta bill is dropped; for example, three cycles where one has
                // no bill yield two models.
                val bill = billDao.getMetaCycleBill(cycle.id)
                // 只保留有对应账单的周期任务
                if (bill != null) {
                    val billModel = bill.toBillModel().apply {
                        // Each bill is shown as a single row that is both first and last, with its
                        // actions disabled.
                        isFirst = true
                        isLast = true
                        actionEnabled = false
                    }
                    model.billModel = billModel
                    models.add(model)
                }
            }

            MisUtil.runOnMain {
                // An empty result is replaced by one TipModel, so the consumer always receives a
                // non-empty list.
                if (models.isEmpty()) {
                    val result = TipModel().apply {
                        icon = "icon_empty_bills"
                        title = "你还没有任何周期任务"
                        message = "点击右上角的新增按钮开始添加第一个周期任务吧"
                    }
                    consumer.accept(listOf(result))
                } else {
                    consumer.accept(models)
                }
            }

        }
    }

    /**
     * 统计固定收支总数
     */
    fun countValidCycles(userId: Long): Int {
        return cycleDao.countValidCycles(userId)
    }

    /**
     * 返回周期任务是否开启
     */
    fun isCycleOn(): Boolean {
        val userId = UserDal.requireLoginUserId
        // This returns true as soon as countAll finds at least one cycle for the user.
        return cycleDao.countAll(userId) > 0
    }
}
