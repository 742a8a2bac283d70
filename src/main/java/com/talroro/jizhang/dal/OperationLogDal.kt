/*
 * Records local data changes as pending log rows and replays change logs received from sync into
 * the local database. addLogs serializes each entity into an OperationModel (entity type, entity
 * JSON, operation code), stores it as modelJson on an OperationLog row and inserts the rows.
 * uploadPendingLogs later reads the current user's pending rows on a background thread and sends
 * them through CallUtil, and markUploaded sets the uploaded flag on the rows it is given.
 * handleSyncedLogs goes the other way: it decodes each incoming log, writes its entity with that
 * type's dao, saves the last log's createTime as the sync time, and then signals completion on the
 * main thread. All log-row reads and writes here share the single operationLogDao.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.entity.OperationLog
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.event.OperationLogSyncSuccessEvent
import com.talroro.jizhang.interfaces.Action
import com.talroro.jizhang.model.OperationModel
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import org.greenrobot.eventbus.EventBus

/**
 * Keeps no state apart from the dao reference and the log tag. uploadPendingLogs, markUploaded and
 * handleSyncedLogs hand their work to MisUtil.runOnBackground, while addLogs writes on whatever
 * thread calls it, so callers of addLogs choose the thread.
 */
object OperationLogDal {
    /**
     * Resolved once, when the object is first touched, so the app delegate's database must already
     * exist by then; every read and write of log rows in this object goes through this one dao.
     */
    private val operationLogDao = AppDelegate.shared().db.operationLogDao
    /**
     * Tag passed to MisUtil.log for the upload callback's value and for unknown entity types; it
     * is the fully qualified class name.
     */
    private val tagString = OperationLogDal::class.java.name

    /**
     * Single-item overloads wrap the row in a one-element list and forward to the list form, so
     * each write reaches the dao as one list call.
     */
    private fun insert(t: OperationLog) {
        insert(listOf(t))
    }

    private fun insert(t: List<OperationLog>) {
        operationLogDao.insert(t)
    }

    private fun delete(t: OperationLog) {
        delete(listOf(t))
    }

    private fun delete(t: List<OperationLog>) {
        operationLogDao.delete(t)
    }

    private fun update(t: OperationLog) {
        update(listOf(t))
    }

    private fun update(t: List<OperationLog>) {
        operationLogDao.update(t)
    }

    /**
     * Sends the current user's pending rows to the server and returns nothing. The manual-logout
     * check runs on the caller's thread, and the query and request run later in a background task,
     * so the caller gets no completion signal from this method.
     */
    fun uploadPendingLogs() {
        // 是否手动登出
        if (UserDal.isLogout) {
            // Returning here means no background task is queued, so no user id is read and no
            // request is made while logged out.
            return
        }

        MisUtil.runOnBackground {
            // The login user id is read inside the background task, so it reflects the login state
            // when the task runs, not when the method was called.
            val userId = UserDal.requireLoginUserId
            // The dao decides which rows count as pending; the query is scoped to this user id.
            val logs = operationLogDao.getPendingUploadLogs(userId)
            // An empty result makes no network call.
            if (logs.isNotEmpty()) {
                // The callback's value is only written to the log; this method never sets uploaded
                // on any row, so rows stay pending until markUploaded is called with them.
                CallUtil.reqUploadOperationLogs(logs) {
                    MisUtil.log(tagString, it)
                }
            }
        }
    }

    /**
     * Flags the given rows as uploaded and writes them back. The flags are set on the caller's own
     * objects, inside the background task, so the caller may see them change after this call
     * returns.
     */
    fun markUploaded(entities: List<OperationLog>) {
        MisUtil.runOnBackground {
            entities.forEach { it.uploaded = true }
            // All rows are written in one dao update call after every flag has been set.
            update(entities)
        }
    }

    /**
     * Builds one pending log row per entity for later upload. Each entity is serialized with
     * JsonUtil and wrapped in an OperationModel with the entity type and operation code, and the
     * model is then serialized again into modelJson. For three entities this builds three rows and
     * writes them in one insert call on the caller's thread.
     */
    fun <T : Any> addLogs(entities: List<T>, entityType: EntityType, operationType: Int) {
        val list = mutableListOf<OperationLog>()
        entities.forEach {
            val operationLog = OperationLog()
            // User id and device id are looked up again for every entity, not once per call.
            operationLog.userId = UserDal.requireLoginUserId
            operationLog.deviceId = DataUtil.requireFetchDeviceId()
            val model = OperationModel()
            model.entityType = entityType
            // The entity JSON is stored as a string inside the model, so modelJson holds JSON
            // nested in JSON. handleSyncedLogs undoes this in two steps: first the model, then
            // entityJson with a type-specific converter.
            model.entityJson = JsonUtil.transformToJsonString(it)
            // The code is stored as given. handleSyncedLogs treats 1 as insert, 3 as update and
            // every other value as delete, so any other value is replayed as a delete.
            model.operationType = operationType
            operationLog.modelJson = JsonUtil.transformToJsonString(model)
            list.add(operationLog)
        }
        // An empty entity list results in no dao call.
        if (list.isNotEmpty()) {
            insert(list)
        }
    }

    /**
     * Applies logs received from sync to the local database on a background thread. Each log is
     * decoded into an OperationModel, and its entity is decoded by type and written with that
     * type's dao. Bills, refund details and lend details also adjust assets and asset history
     * through AssetDal. Afterwards the last log's createTime is saved, and on the main thread the
     * hud is dismissed, OperationLogSyncSuccessEvent is posted and completeAction runs.
     */
    fun handleSyncedLogs(list: List<OperationLog>, hud: KProgressHUD?, completeAction: Action? = null) {
        MisUtil.runOnBackground {
            // Logs are applied one at a time in the list's order. An update or delete therefore
            // acts on an entity inserted by an earlier log in the same list only if it comes after
            // that insert.
            list.forEach { operationLog ->
                // 构造OperationModel数据
                val operationModel = JsonUtil.transformToOperationModel(operationLog.modelJson)
                // Each listed branch has the same form: decode entityJson with the matching
                // converter, then choose insert, update or delete by operationType. Entity types
                // with no branch fall to the final else.
                when (operationModel.entityType) {
                    EntityType.AccountBook -> {
                        val entity = JsonUtil.transformToAccountBook(operationModel.entityJson)
                        AppDelegate.shared().db.accountBookDao.let {
                            // Code 1 inserts, 3 updates and any other code deletes. For example, a
                            // log with code 2 reaches the else branch and removes the account
                            // book.
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    // Account books are deleted through AccountBookDal with
                                    // skipLog = true, not with the dao call used for most
                                    // types. Asset and Category deletes below are handled the same
                                    // way.
                                    AccountBookDal.delete(entity, skipLog = true)
                                }
                            }
                        }
                    }
                    EntityType.AccountBookShareUsers -> {
                        val entity = JsonUtil.transformToAccountBookShareUsers(operationModel.entityJson)
                        // Share users, like most of the types below, are written only through
                        // their own dao and touch no other table.
                        AppDelegate.shared().db.accountBookShareUsersDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.AiType -> {
                        val entity = JsonUtil.transformToAiType(operationModel.entityJson)
                        AppDelegate.shared().db.aiTypeDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Asset -> {
                        val entity = JsonUtil.transformToAsset(operationModel.entityJson)
                        AppDelegate.shared().db.assetDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    AssetDal.delete(entity, skipLog = true)
                                }
                            }
                        }
                    }
                    EntityType.AssetHistory -> {
                        val entity = JsonUtil.transformToAssetHistory(operationModel.entityJson)
                        // Asset history rows from the log are written as they are; they are not
                        // recomputed from bills here.
                        AppDelegate.shared().db.assetHistoryDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Bill -> {
                        val entity = JsonUtil.transformToBill(operationModel.entityJson)
                        // Of the branches for whole entities, only bills can also change assets,
                        // and only when they pass the checks below.
                        AppDelegate.shared().db.billDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                    // 更新资产及资产历史
                                    if (entity.lendId.isBlank() && entity.lendDetailId.isBlank() && entity.updateAssetAndHistory) {
                                        if (entity.billType == 1) {
                                            AssetDal.updateAssetAndHistoryForInsertPayBill(entity)
                                        } else if (entity.billType == 2) {
                                            AssetDal.updateAssetAndHistoryForInsertIncomeBill(entity)
                                        } else if (entity.billType == 3) {
                                            AssetDal.updateAssetAndHistoryForInsertTransferBill(entity)
                                        }
                                    }
                                }
                                3 -> {
                                    // The stored bill is read before it is overwritten, because
                                    // the update helpers take both the new bill and the old one.
                                    // If the bill is not stored locally, the whole update is
                                    // skipped; the bill is not inserted instead.
                                    val oldBiLl = BillDal.getById(entity.id)
                                    if (oldBiLl != null) {
                                        it.update(entity)
                                        // 更新资产及资产历史
                                        if (entity.lendId.isBlank() && entity.lendDetailId.isBlank() && entity.updateAssetAndHistory) {
                                            if (entity.billType == 1) {
                                                AssetDal.updateAssetAndHistoryForUpdatePayBill(entity, oldBiLl)
                                            } else if (entity.billType == 2) {
                                                AssetDal.updateAssetAndHistoryForUpdateIncomeBill(entity, oldBiLl)
                                            } else if (entity.billType == 3) {
                                                AssetDal.updateAssetAndHistoryForUpdateTransferBill(entity, oldBiLl)
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // The delete and the asset helper both use the bill as carried
                                    // in the log, not a copy read from local storage.
                                    it.delete(entity)
                                    // 更新资产及资产历史
                                    if (entity.lendId.isBlank() && entity.lendDetailId.isBlank() && entity.updateAssetAndHistory) {
                                        if (entity.billType == 1) {
                                            AssetDal.updateAssetAndHistoryForDeletePayBill(entity)
                                        } else if (entity.billType == 2) {
                                            AssetDal.updateAssetAndHistoryForDeleteIncomeBill(entity)
                                        } else if (entity.billType == 3) {
                                            AssetDal.updateAssetAndHistoryForDeleteTransferBill(entity)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    EntityType.BillFile -> {
                        val entity = JsonUtil.transformToBillFile(operationModel.entityJson)
                        AppDelegate.shared().db.billFileDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.BillTags -> {
                        val entity = JsonUtil.transformToBillTags(operationModel.entityJson)
                        AppDelegate.shared().db.billTagsDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Budget -> {
                        val entity = JsonUtil.transformToBudget(operationModel.entityJson)
                        AppDelegate.shared().db.budgetDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Category -> {
                        val entity = JsonUtil.transformToCategory(operationModel.entityJson)
                        AppDelegate.shared().db.categoryDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    CategoryDal.delete(entity, skipLog = true)
                                }
                            }
                        }
                    }
                    EntityType.CategoryBudget -> {
                        val entity = JsonUtil.transformToCategoryBudget(operationModel.entityJson)
                        AppDelegate.shared().db.categoryBudgetDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Cycle -> {
                        val entity = JsonUtil.transformToCycle(operationModel.entityJson)
                        AppDelegate.shared().db.cycleDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.CycleBills -> {
                        val entity = JsonUtil.transformToCycleBills(operationModel.entityJson)
                        AppDelegate.shared().db.cycleBillsDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.CycleTags -> {
                        val entity = JsonUtil.transformToCycleTags(operationModel.entityJson)
                        AppDelegate.shared().db.cycleTagsDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Gesture -> {
                        val entity = JsonUtil.transformToGesture(operationModel.entityJson)
                        AppDelegate.shared().db.gestureDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.ImportManager -> {
                        val entity = JsonUtil.transformToImportManager(operationModel.entityJson)
                        AppDelegate.shared().db.importManagerDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.ImportManagerBills -> {
                        val entity = JsonUtil.transformToImportManagerBills(operationModel.entityJson)
                        AppDelegate.shared().db.importManagerBillsDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Lend -> {
                        val entity = JsonUtil.transformToLend(operationModel.entityJson)
                        AppDelegate.shared().db.lendDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Refund -> {
                        val entity = JsonUtil.transformToRefund(operationModel.entityJson)
                        AppDelegate.shared().db.refundDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.RefundDetail -> {
                        val entity = JsonUtil.transformToRefundDetail(operationModel.entityJson)
                        // Refund details adjust assets on every operation, without the lend id and
                        // flag checks used for bills.
                        AppDelegate.shared().db.refundDetailDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                    // 更新资产及资产历史
                                    AssetDal.updateAssetAndHistoryForInsertRefundDetail(entity)
                                }
                                3 -> {
                                    // The refund detail is read before the update so the asset
                                    // helper can compare old and new values. When it is not stored
                                    // locally, the update is skipped, as for bills.
                                    val oldRefundDetail = RefundDetailDal.getById(entity.id)
                                    if (oldRefundDetail != null) {
                                        it.update(entity)
                                        // 更新资产及资产历史
                                        AssetDal.updateAssetAndHistoryForUpdateRefundDetail(entity, oldRefundDetail)
                                    }
                                }
                                else -> {
                                    // As with bills, the delete helper receives the refund detail
                                    // carried in the log.
                                    it.delete(entity)
                                    // 更新资产及资产历史
                                    AssetDal.updateAssetAndHistoryForDeleteRefundDetail(entity)
                                }
                            }
                        }
                    }
                    EntityType.RemarkHistory -> {
                        val entity = JsonUtil.transformToRemarkHistory(operationModel.entityJson)
                        AppDelegate.shared().db.remarkHistoryDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.SearchHistory -> {
                        val entity = JsonUtil.transformToSearchHistory(operationModel.entityJson)
                        AppDelegate.shared().db.searchHistoryDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Setting -> {
                        val entity = JsonUtil.transformToSetting(operationModel.entityJson)
                        AppDelegate.shared().db.settingDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.Tag -> {
                        val entity = JsonUtil.transformToTag(operationModel.entityJson)
                        AppDelegate.shared().db.tagDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.TemplateBill -> {
                        val entity = JsonUtil.transformToTemplateBill(operationModel.entityJson)
                        AppDelegate.shared().db.templateBillDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.TemplateBillTags -> {
                        val entity = JsonUtil.transformToTemplateBillTags(operationModel.entityJson)
                        AppDelegate.shared().db.templateBillTagsDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.UserInfo -> {
                        val entity = JsonUtil.transformToUserInfo(operationModel.entityJson)
                        AppDelegate.shared().db.userInfoDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.LendDetail -> {
                        val entity = JsonUtil.transformToLendDetail(operationModel.entityJson)
                        // Lend details follow the refund detail pattern: every insert, update and
                        // delete also calls the matching AssetDal helper, with no extra checks.
                        AppDelegate.shared().db.lendDetailDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                    // 更新资产及资产历史
                                    AssetDal.updateAssetAndHistoryForInsertLendDetail(entity)
                                }
                                3 -> {
                                    // The lend detail is read before the update for the same
                                    // reason as refund details, and is skipped the same way when
                                    // it is not stored locally.
                                    val oldLendDetail = LendDetailDal.getById(entity.id)
                                    if (oldLendDetail != null) {
                                        it.update(entity)
                                        // 更新资产及资产历史
                                        AssetDal.updateAssetAndHistoryForUpdateLendDetail(entity, oldLendDetail)
                                    }
                                }
                                else -> {
                                    it.delete(entity)
                                    // 更新资产及资产历史
                                    AssetDal.updateAssetAndHistoryForDeleteLendDetail(entity)
                                }
                            }
                        }
                    }
                    EntityType.AutoBillHelper -> {
                        val entity = JsonUtil.transformToAutoBillHelper(operationModel.entityJson)
                        // The remaining types, down to AutoBillNo, are plain dao writes with no
                        // effect on other tables.
                        AppDelegate.shared().db.autoBillHelperDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    EntityType.AutoBillNo -> {
                        val entity = JsonUtil.transformToAutoBillNo(operationModel.entityJson)
                        AppDelegate.shared().db.autoBillNoDao.let {
                            when (operationModel.operationType) {
                                1 -> {
                                    it.insert(entity)
                                }
                                3 -> {
                                    it.update(entity)
                                }
                                else -> {
                                    it.delete(entity)
                                }
                            }
                        }
                    }
                    else -> {
                        // An entity type with no branch is only logged. The loop moves on, and
                        // that log can still be the last one whose createTime is saved.
                        MisUtil.log(tagString, "未知类型")
                    }
                }
            }
            // 保存最新的一条操作日志的时间
            if (list.isNotEmpty()) {
                // Only the last log's createTime is kept, so the list must be in ascending
                // createTime order for the saved time to be the newest. For logs with times
                // 100, 200 and 300, the saved time is 300. The time is saved after every log
                // is applied, and an empty list saves nothing.
                DataUtil.saveLastSyncTime(list.last().createTime)
            }

            // This runs on the main thread only after every log has been applied and the sync time
            // saved. The hud is dismissed first, then the success event is posted, then
            // completeAction runs; a null hud or action is skipped. It also runs for an empty
            // list.
            MisUtil.runOnMain {
                hud?.dismiss()
                EventBus.getDefault().post(OperationLogSyncSuccessEvent())
                completeAction?.run()
            }
        }
    }
}
