/*
 * Remembers the asset last used for a bill in two stores. It writes the setting model and uploads
 * pending logs, then saves the id through DataUtil.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.util.DataUtil

internal class CreateBillActivitySaveLastUsedAssetIdAction(
    private val lastUsedAssetId: String
) : () -> Unit {
    override fun invoke() {
        val setting = SettingDal.requireSettingModel
        setting.lastUsedAssetId = lastUsedAssetId
        SettingDal.updateSettingModel(setting)
        OperationLogDal.uploadPendingLogs()
        DataUtil.saveLastUsedAssetId(lastUsedAssetId)
    }
}
