/*
 * Keeps the logged-in user's Setting row cached in memory and persists changes through the Setting
 * DAO, with OperationLogDal logging unless skipLog is set. syncSettingFromDb must run before
 * getRequireSetting, updateSettingModel or requireSettingModel, which all dereference the cache
 * with !!.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.SettingDao
import com.talroro.jizhang.entity.Setting
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.model.SettingModel
import com.talroro.jizhang.util.JsonUtil

object SettingDal {
    private val tagString = SettingDal::class.java.name
    val dao: SettingDao = AppDelegate.shared().db.settingDao
    var setting: Setting? = null

    /**
     * Throws NullPointerException while setting is still null; settingAvailable checks for that
     * first.
     */
    fun getRequireSetting(): Setting {
        return setting!!
    }

    val settingAvailable: Boolean
        get() = setting != null

    fun syncSettingFromDb() {
        val s = dao.getSetting(UserDal.requireLoginUserId)
        AssetDal.resetCache()
        CategoryDal.resetCache()
        AccountBookDal.resetCache()
        // The asset, category and account-book caches are reset even when no row is found, and a
        // missing row leaves the previous cached setting in place.
        if (s != null) {
            setting = s
        }
    }

    fun insert(entity: Setting, skipLog: Boolean = false) {
        val list = listOf(entity)
        dao.insert(list)
        if (skipLog) return
        OperationLogDal.addLogs(list, EntityType.Setting, 1)
    }

    fun delete(entity: Setting, skipLog: Boolean = false) {
        val list = listOf(entity)
        dao.delete(list)
        if (skipLog) return
        OperationLogDal.addLogs(list, EntityType.Setting, 2)
    }

    fun update(entity: Setting, skipLog: Boolean = false) {
        val list = listOf(entity)
        dao.update(list)
        if (skipLog) return
        OperationLogDal.addLogs(list, EntityType.Setting, 3)
    }

    fun updateSettingModel(settingModel: SettingModel, skipLog: Boolean = false) {
        // The cached Setting is changed before update runs, so the in-memory copy and the stored
        // row end up with the same JSON.
        getRequireSetting().modelJson = JsonUtil.transformToJsonString(settingModel)
        update(getRequireSetting(), skipLog)
    }

    /**
     * Parses modelJson again on every read, so edits to the returned model persist only when
     * passed to updateSettingModel.
     */
    val requireSettingModel: SettingModel
        get() = JsonUtil.transformToSettingModel(setting!!.modelJson)
}
