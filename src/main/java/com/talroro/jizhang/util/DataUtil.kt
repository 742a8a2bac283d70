/*
 * Persists app settings, flags and small identifiers in the app's private SharedPreferences file,
 * which is named after the package, through a singleton of paired save and fetch methods. Every
 * save opens a fresh editor and commits with apply(), so the new value is readable at once while
 * the disk write happens in the background. Numbers such as the device ID, sync time and bill
 * count are stored as text through saveString and parsed back when fetched. Many fetchers check
 * UserDal first and report a default (false, 0 or null) while the user is logged out. The stored
 * value is left untouched in that case, so it is read again once the user is no longer logged out.
 */
package com.talroro.jizhang.util

import android.content.Context
import android.content.SharedPreferences

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dal.UserDal

object DataUtil {

    /**
     * True only when a device ID has been saved. It parses through fetchDeviceId, so a stored
     * value that is not an integer throws here instead of giving false.
     */
    val deviceIdAvailable: Boolean
        get() = fetchDeviceId() != null

    // 数据存储
    private val sharedPreferences: SharedPreferences
        get() {
            val context = AppDelegate.context
            return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }

    /**
     * Shared writer for values kept as text, including numbers converted with toString(). apply()
     * returns before the disk write finishes.
     */
    private fun saveString(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returns null when the key has never been written or was removed. Callers map that to their
     * own defaults or pass the null on.
     */
    private fun fetchString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    /**
     * Deletes the key outright, so later fetches see null and not an empty value.
     */
    private fun removeString(key: String) {
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    // 服务条款
    fun saveTermsAgreed(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyTermsAgreed, flag)
        editor.apply()
    }

    fun fetchTermsAgreed(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyTermsAgreed, false)
    }

    // 设备ID
    fun saveDeviceId(deviceId: Int) {
        saveString(EnvUtil.preKeyDeviceId, deviceId.toString())
    }

    /**
     * Null when no ID was saved. toInt() throws NumberFormatException if the stored text is not a
     * valid Int.
     */
    fun fetchDeviceId(): Int? {
        val value = fetchString(EnvUtil.preKeyDeviceId)
        return value?.toInt()
    }

    /**
     * For callers that already know an ID exists, for example after checking deviceIdAvailable.
     * With no saved ID the !! throws NullPointerException.
     */
    fun requireFetchDeviceId(): Int {
        return fetchDeviceId()!!
    }

    // 上次同步时间
    fun saveLastSyncTime(time: Long) {
        saveString(EnvUtil.preKeyLastSyncTime, time.toString())
    }

    fun fetchLastSyncTime(): Long? {
        val timestampString = fetchString(EnvUtil.preKeyLastSyncTime)
        return timestampString?.toLong()
    }

    // 当前账本ID
    fun saveCurrentBookId(bookId: String) {
        saveString(EnvUtil.preKeyCurrentBookId, bookId)
    }

    /**
     * Null when no book has been chosen yet; requireCurrentBookId builds on this.
     */
    fun fetchCurrentBookId(): String? {
        return fetchString(EnvUtil.preKeyCurrentBookId)
    }

    /**
     * Throws NullPointerException through !! if no current book has been saved, so it only suits
     * flows that run after a book was chosen.
     */
    fun requireCurrentBookId(): String {
        return fetchCurrentBookId()!!
    }

    // 自动记账
    fun saveAutoBillEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillEnabled, flag)
        editor.apply()
    }

    /**
     * Logged-out users always get false, even if true was saved. The stored flag survives logout
     * and is read again once UserDal.isLogout turns false.
     */
    fun fetchAutoBillEnabled(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillEnabled, false)
        } else {
            false
        }
    }

    // 自动记账暂停
    fun saveAutoBillSuspended(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillSuspended, flag)
        editor.apply()
    }

    /**
     * Not gated on login, unlike fetchAutoBillEnabled, so a suspension saved earlier is still
     * reported while logged out.
     */
    fun fetchAutoBillSuspended(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillSuspended, false)
    }

    // 关闭自动记账时是否询问
    fun saveAutoBillStopCheck(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillStopCheck, flag)
        editor.apply()
    }

    /**
     * Defaults to true, so the check stays on until saveAutoBillStopCheck(false) has been called.
     */
    fun fetchAutoBillStopCheck(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillStopCheck, true)
    }

    // 自动记账通知
    fun saveAutoBillNotificationEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillNotificationEnabled, flag)
        editor.apply()
    }

    /**
     * This flag and the per-source switches below all default to true when nothing is stored, so
     * each one is on until it is explicitly saved as false. None of them look at login state.
     */
    fun fetchAutoBillNotificationEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillNotificationEnabled, true)
    }

    // 重复账单提示
    fun saveAutoBillRepetitionPop(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillRepetitionPop, flag)
        editor.apply()
    }

    /**
     * Defaults to true like the source switches, so the repeated-bill prompt stays on until it is
     * saved as false.
     */
    fun fetchAutoBillRepetitionPop(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillRepetitionPop, true)
    }

    // 自动记账成功通知
    fun saveAutoBillShowSuccessTip(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillShowSuccessTip, flag)
        editor.apply()
    }

    fun fetchAutoBillShowSuccessTip(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillShowSuccessTip, true)
    }

    // 启用微信自动记账通知
    fun saveAutoBillWeixinEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillWeixinEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillWeixinEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillWeixinEnabled, true)
    }

    // 启用支付宝自动记账通知
    fun saveAutoBillAlipayEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillAlipayEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillAlipayEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillAlipayEnabled, true)
    }

    // 启用银联闪付自动记账通知
    fun saveAutoBillUnionpayEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillUnionpayEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillUnionpayEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillUnionpayEnabled, true)
    }

    // 启用京东金融自动记账通知
    fun saveAutoBillJdJrappEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillJdJrappEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillJdJrappEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillJdJrappEnabled, true)
    }

    // 启用淘宝自动记账通知
    fun saveAutoBillTaobaoEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillTaobaoEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillTaobaoEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillTaobaoEnabled, true)
    }

    // 显示淘宝自动记账提示
    fun saveAutoBillShowTaobaoTip(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillShowTaobaoTip, flag)
        editor.apply()
    }

    /**
     * The tip flags also default to true: the tip counts as due until
     * saveAutoBillShowTaobaoTip(false) records otherwise.
     */
    fun fetchAutoBillShowTaobaoTip(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillShowTaobaoTip, true)
    }

    // 启用天猫自动记账通知
    fun saveAutoBillTmallEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillTmallEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillTmallEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillTmallEnabled, true)
    }

    // 显示天猫自动记账提示
    fun saveAutoBillShowTmallTip(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillShowTmallTip, flag)
        editor.apply()
    }

    fun fetchAutoBillShowTmallTip(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillShowTmallTip, true)
    }

    // 启用闲鱼自动记账通知
    fun saveAutoBillIdleFishEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillIdleFishEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillIdleFishEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillIdleFishEnabled, true)
    }

    // 显示闲鱼自动记账提示
    fun saveAutoBillShowIdleFishTip(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillShowIdleFishTip, flag)
        editor.apply()
    }

    fun fetchAutoBillShowIdleFishTip(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillShowIdleFishTip, true)
    }

    // 启用京东自动记账通知
    fun saveAutoBillJingdongEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillJingdongEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillJingdongEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillJingdongEnabled, true)
    }

    // 启用美团自动记账通知
    fun saveAutoBillMeituanEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillMeituanEnabled, flag)
        editor.apply()
    }

    fun fetchAutoBillMeituanEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillMeituanEnabled, true)
    }

    // 启用美团外卖自动记账通知
    fun saveAutoBillMeiTakeEnabled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillMeiTakeEnabled, flag)
        editor.apply()
    }

    /**
     * Each source has its own EnvUtil key and its own save and fetch pair. Adding a source
     * therefore means adding both a key and a pair.
     */
    fun fetchAutoBillMeiTakeEnabled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillMeiTakeEnabled, true)
    }

    // 显示自动记账 MIUI 限制提示
    fun saveAutoBillShowMIUITip(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyAutoBillShowMIUITip, flag)
        editor.apply()
    }

    fun fetchAutoBillShowMIUITip(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyAutoBillShowMIUITip, true)
    }

    // 主页隐藏或显示账单金额
    fun saveHideAmountFlag(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyHideAmount, flag)
        editor.apply()
    }

    fun fetchHideAmountFlag(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyHideAmount, false)
    }

    /**
     * Combines login state with the stored flag. Logged in with the flag true gives true. Logged
     * in with nothing stored gives false through fetchHideAmountFlag's default. Not logged in
     * gives false whatever is stored. This getter checks UserDal.isLogin, while the gated fetchers
     * elsewhere check UserDal.isLogout.
     */
    val isHideAmount: Boolean get() {
        if (UserDal.isLogin) {
            return fetchHideAmountFlag()
        }
        return false
    }

    // 资金账户最后使用
    fun saveLastUsedAssetId(id: String) {
        // Written with putString directly, not through saveString. fetchLastUsedAssetId returns
        // null until this runs, and again after removeLastUsedAssetId.
        val editor = sharedPreferences.edit()
        editor.putString(EnvUtil.preKeyLastUsedAssetId, id)
        editor.apply()
    }

    fun fetchLastUsedAssetId(): String? {
        return sharedPreferences.getString(EnvUtil.preKeyLastUsedAssetId, null)
    }

    /**
     * Removes the key instead of writing an empty ID, so fetchLastUsedAssetId returns null again.
     */
    fun removeLastUsedAssetId() {
        removeString(EnvUtil.preKeyLastUsedAssetId)
    }

    // 创建账单时标识报销
    fun saveReimInCreateBillFlag(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyReimInCreateBill, flag)
        editor.apply()
    }

    /**
     * Defaults to true, as fetchReimInHomeFlag does, and neither depends on login state.
     */
    fun fetchReimInCreateBillFlag(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyReimInCreateBill, true)
    }

    // 主页账单标识报销
    fun saveReimInHomeFlag(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyReimInHome, flag)
        editor.apply()
    }

    fun fetchReimInHomeFlag(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyReimInHome, true)
    }

    // 邀请提醒
    fun saveInviteAlertShowed() {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyInviteAlertShowed, true)
        editor.apply()
    }

    fun fetchInviteAlertShowed(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyInviteAlertShowed, false)
    }

    // 是否发送过下载统计
    fun saveDownloadStated(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyDownloadStated, flag)
        editor.apply()
    }

    /**
     * Defaults to false, so a fresh install reads as not yet reported. Like the daily flags below,
     * it is not gated on login.
     */
    fun fetchDownloadStated(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyDownloadStated, false)
    }

    // 是否发送过当日活跃用户统计
    fun saveTodayStatActiveCalled(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyTodayStatActiveCalled, flag)
        editor.apply()
    }

    /**
     * Nothing here resets this flag per day. The stored value stays until
     * saveTodayStatActiveCalled writes another.
     */
    fun fetchTodayStatActiveCalled(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyTodayStatActiveCalled, false)
    }

    // 是否提醒领取Vip
    fun saveTodayFreeVipAlertShowed(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyTodayFreeVipAlertShowed, flag)
        editor.apply()
    }

    fun fetchTodayFreeVipAlertShowed(): Boolean {
        return sharedPreferences.getBoolean(EnvUtil.preKeyTodayFreeVipAlertShowed, false)
    }

    // 使用过多账本
    fun saveUseMultiBook(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyUseMultiBook, flag)
        editor.apply()
    }

    /**
     * Uses the same login gating as fetchAutoBillEnabled. This marker and the other usage markers
     * below default to false and read false while logged out, whatever was saved.
     */
    fun fetchUseMultiBook(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyUseMultiBook, false)
        } else {
            false
        }
    }

    // 添加分类
    fun saveUseAddCat(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyUseAddCat, flag)
        editor.apply()
    }

    fun fetchUseAddCat(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyUseAddCat, false)
        } else {
            false
        }
    }

    // 编辑分类
    fun saveUseEditCat(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyUseEditCat, flag)
        editor.apply()
    }

    fun fetchUseEditCat(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyUseEditCat, false)
        } else {
            false
        }
    }

    // 删除分类
    fun saveUseDeleteCat(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyUseDeleteCat, flag)
        editor.apply()
    }

    fun fetchUseDeleteCat(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyUseDeleteCat, false)
        } else {
            false
        }
    }

    // 使用过设置预算
    fun saveUseSetBudget(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyUseSetBudget, flag)
        editor.apply()
    }

    /**
     * Same pattern: saveUseSetBudget(true) takes effect for reads only while UserDal.isLogout is
     * false.
     */
    fun fetchUseSetBudget(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyUseSetBudget, false)
        } else {
            false
        }
    }

    // 使用过显示预算
    fun saveShowBudget(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyShowBudget, flag)
        editor.apply()
    }

    fun fetchShowBudget(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyShowBudget, false)
        } else {
            false
        }
    }

    // 使用过报销
    fun saveReimOn(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyReimOn, flag)
        editor.apply()
    }

    fun fetchReimOn(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyReimOn, false)
        } else {
            false
        }
    }

    // 使用过周期记账
    fun saveCycleOn(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyCycleOn, flag)
        editor.apply()
    }

    fun fetchCycleOn(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyCycleOn, false)
        } else {
            false
        }
    }

    // 使用过模板记账
    fun saveTemplateOn(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyTemplateOn, flag)
        editor.apply()
    }

    fun fetchTemplateOn(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyTemplateOn, false)
        } else {
            false
        }
    }

    // 使用过导出账单
    fun saveOutputBillOn(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeyOutputBillOn, flag)
        editor.apply()
    }

    fun fetchOutputBillOn(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeyOutputBillOn, false)
        } else {
            false
        }
    }

    // 使用过账单搜索
    fun saveSearchBillOn(flag: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EnvUtil.preKeySearchBillOn, flag)
        editor.apply()
    }

    fun fetchSearchBillOn(): Boolean {
        return if (!UserDal.isLogout) {
            sharedPreferences.getBoolean(EnvUtil.preKeySearchBillOn, false)
        } else {
            false
        }
    }

    // 账单数量
    fun saveBillsCount(count: Int) {
        // Stored as text: saving 12 writes "12".
        saveString(EnvUtil.preKeyBillsCount, count.toString())
    }

    /**
     * Returns 0 when logged out or when no count is stored. Otherwise it parses the text, so "12"
     * gives 12, and text that is not an Int throws NumberFormatException.
     */
    fun fetchBillsCount(): Int {
        if (UserDal.isLogout) {
            return 0
        }
        val value = fetchString(EnvUtil.preKeyBillsCount)
        return value?.toInt() ?: 0
    }

    // 群组码
    fun saveGroupCode(groupCode: String) {
        saveString(EnvUtil.preKeyGroupCode, groupCode)
    }

    /**
     * Null both when logged out and when nothing was saved, so callers cannot tell the two cases
     * apart from the result alone.
     */
    fun fetchGroupCode(): String? {
        if (UserDal.isLogout) {
            return null
        }
        return fetchString(EnvUtil.preKeyGroupCode)
    }

    // 交易号
    fun saveTradeNumber(tradeNumber: String) {
        saveString(EnvUtil.preKeyTradeNumber, tradeNumber)
    }

    /**
     * Not gated on login, unlike fetchGroupCode, so a saved trade number is returned whatever the
     * login state.
     */
    fun fetchTradeNumber(): String? {
        return fetchString(EnvUtil.preKeyTradeNumber)
    }

}
