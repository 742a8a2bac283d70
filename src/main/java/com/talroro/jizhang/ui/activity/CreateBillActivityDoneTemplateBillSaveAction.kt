/*
 * Records a bill from a template. The given bill becomes a new record for the logged-in user and
 * is inserted. Its effect on assets and history is then applied by bill type, pending operation
 * logs are uploaded, and the UI finish step is passed to the main thread.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

internal class CreateBillActivityDoneTemplateBillSaveAction(
    private val bill: Bill,
    private val activity: CreateBillActivity
) : () -> Unit {
    override fun invoke() {
        // The passed bill is changed in place, and the new id keeps each template use a separate
        // bill.
        bill.id = StrUtil.getUUID()
        bill.billUserId = UserDal.requireLoginUserId
        bill.updateAssetAndHistory = true
        bill.recordType = 5
        bill.metaBill = false
        // The template's bill is found by its template id, so the recorded bill carries none.
        bill.templateId = ""

        BillDal.insert(bill)
        // 1: 支出, 2: 收入, 3: 转账
        if (bill.billType == 1) {
            AssetDal.updateAssetAndHistoryForInsertPayBill(bill)
        } else if (bill.billType == 2) {
            AssetDal.updateAssetAndHistoryForInsertIncomeBill(bill)
        } else if (bill.billType == 3) {
            AssetDal.updateAssetAndHistoryForInsertTransferBill(bill)
        }
        OperationLogDal.uploadPendingLogs()

        // This is queued only after the insert and the asset updates, so the events it posts
        // follow the stored data.
        MisUtil.runOnMain(CreateBillActivityDoneTemplateBillNotifyAction(activity))
    }
}
