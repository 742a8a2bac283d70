/*
 * Wraps the template DAO so every template insert, delete and update can also be logged through
 * OperationLogDal unless skipLog is passed. Single-entity overloads put the item in a list and
 * defer to the list versions. It also builds the template management list on a background thread,
 * pairing each template with its meta bill, and hands the result to the consumer on the main
 * thread. uploadLogs re-logs every template before pushing pending logs.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.BillDao
import com.talroro.jizhang.dao.TemplateBillDao
import com.talroro.jizhang.entity.TemplateBill
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

/**
 * TemplateBill数据访问层
 * <p>
 * 提供TemplateBill的增删改查操作
 */
object TemplateBillDal {
    private val tagString = TemplateBillDal::class.java.name

    private val templateDao: TemplateBillDao
    private val billDao: BillDao

    /**
     * Runs on first access to the object, so AppDelegate's database must already exist by then.
     */
    init {
        templateDao = AppDelegate.shared().db.templateBillDao
        billDao = AppDelegate.shared().db.billDao
    }

    // Entity insertion.
    fun insert(entity: TemplateBill, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<TemplateBill>, skipLog: Boolean = false) {
        templateDao.insert(entities)

        if (!skipLog) {
            // The code passed here is 1, delete passes 2 and update passes 3, so the log records
            // which kind of change each entity went through.
            OperationLogDal.addLogs(entities, EntityType.TemplateBill, 1)
        }
    }

    // Entity deletion.
    fun delete(entity: TemplateBill, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<TemplateBill>, skipLog: Boolean = false) {
        templateDao.delete(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.TemplateBill, 2)
        }
    }

    // Entity updating.
    fun update(entity: TemplateBill, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<TemplateBill>, skipLog: Boolean = false) {
        templateDao.update(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.TemplateBill, 3)
        }
    }

    fun getSourceForTemplateManage(consumer: Consumer<List<BaseModel>>) {
        // Read before the background hop, so a missing login throws on the caller's thread rather
        // than inside the task.
        val userId = UserDal.requireLoginUserId
        MisUtil.runOnBackground {
            // Shown in the saved drag order (positionWeight).
            val models = templateDao.getAll(userId).sortedBy { it.positionWeight }.map {
                val templateModel = it.toTemplateModel()

                // 获取模板对应的元数据帐单。
                val metaTemplateBill = billDao.getMetaTemplateBill(it.id)
                // Templates with no meta bill map to null and are dropped by filterNotNull; for
                // example, three templates where one lacks a meta bill yield two models.
                if (metaTemplateBill != null) {
                    val billModel = metaTemplateBill.toBillModel()
                    billModel.isFirst = true
                    billModel.isLast = true
                    billModel.actionEnabled = false
                    templateModel.billModel = billModel
                    templateModel
                } else
                    null
            }.filterNotNull()

            MisUtil.runOnMain {
                // When nothing survives, the consumer gets a single TipModel instead of an empty
                // list.
                if (models.isEmpty()) {
                    val model = TipModel().apply {
                        this.icon = "icon_empty_bills"
                        this.title = "你还没有任何模板"
                        this.message = "点击右上角的新增按钮开始添加第一个模板吧"
                    }

                    consumer.accept(listOf(model))
                }
                else {
                    consumer.accept(models)
                }
            }
        }
    }

    fun countTemplates(userId: Long): Int {
        return templateDao.countTemplates(userId)
    }

    // Data synchronization.
    fun uploadLogs() {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            // Each update call writes a log entry per template because skipLog is false, so every
            // template is queued before the pending logs are uploaded.
            templateDao.getAll(userId)
                .forEach { update(it) }

            OperationLogDal.uploadPendingLogs()
        }
    }

    fun isTemplateOn(): Boolean {
        val userId = UserDal.requireLoginUserId
        return templateDao.countAll(userId) > 0
    }
}
