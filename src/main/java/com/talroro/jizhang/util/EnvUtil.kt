/*
 * Holds the app's environment switches, its server address and the names it stores data under. The
 * environment and the domain are read from JVM system properties on every call and never cached,
 * so a property set before a call changes the result, as the test harness does for jizhang.domain.
 * Everything else is a compile-time constant used as a database or SharedPreferences name.
 */
package com.talroro.jizhang.util

/**
 * Environment settings. The server address and the environment come from JVM system properties, so
 * a run can point the app at another server without a rebuild.
 */
object EnvUtil {

    /**
     * These are the only two values the checks below compare against. Any other jizhang.env value,
     * e.g. "test", makes isProdEnv and isDevEnv both false.
     */
    private const val envProd = "prod"
    private const val envDev = "dev"

    /**
     * "prod" unless the system property jizhang.env says "dev".
     */
    private val env: String
        get() = System.getProperty("jizhang.env", envProd)

    fun isProdEnv(): Boolean = env == envProd

    fun isDevEnv(): Boolean = env == envDev

    /**
     * Logging follows the dev check alone, so prod and any unrecognised env both turn it off.
     */
    val canLog: Boolean
        get() = isDevEnv()

    /**
     * As a const, this value is copied into each caller at compile time.
     */
    const val dbName = "jizhang.db"

    const val umengAppKey = "YOUR_UMENG_APP_KEY"

    /**
     * scheme://host:port of the app's server, without a trailing slash.
     */
    fun getDomain(): String {
        return System.getProperty("jizhang.domain", "http://127.0.0.1:8080").trimEnd('/')
    }

    // SharedPreferences keys
    const val preKeyTermsAgreed = "termsAgreed"
    /**
     * Each value is the name a setting is saved under, so renaming one leaves values saved under
     * the old name unread.
     */
    const val preKeyDeviceId = "deviceId"
    const val preKeyLastSyncTime = "lastSyncTime"
    const val preKeyCurrentBookId = "currentBookId"
    const val preKeyAutoBillEnabled = "autoBillEnabled"
    const val preKeyAutoBillSuspended = "autoBillSuspended"
    const val preKeyAutoBillStopCheck = "autoBillStopCheck"
    const val preKeyAutoBillNotificationEnabled = "autoBillNotificationEnabled"
    const val preKeyAutoBillRepetitionPop = "autoBillRepetitionPop"
    const val preKeyAutoBillShowSuccessTip = "autoBillShowSuccessTip"
    const val preKeyAutoBillWeixinEnabled = "autoBillWeixinEnabled"
    const val preKeyAutoBillAlipayEnabled = "autoBillAlipayEnabled"
    const val preKeyAutoBillUnionpayEnabled = "autoBillUnionpayEnabled"
    const val preKeyAutoBillJdJrappEnabled = "autoBillJdJrappEnabled"
    const val preKeyAutoBillTaobaoEnabled = "autoBillTaobaoEnabled"
    const val preKeyAutoBillShowTaobaoTip = "autoBillShowTaobaoTip"
    const val preKeyAutoBillTmallEnabled = "autoBillTmallEnabled"
    const val preKeyAutoBillShowTmallTip = "autoBillShowTmallTip"
    const val preKeyAutoBillIdleFishEnabled = "autoBillIdleFishEnabled"
    const val preKeyAutoBillShowIdleFishTip = "autoBillShowIdleFishTip"
    const val preKeyAutoBillJingdongEnabled = "autoBillJingdongEnabled"
    const val preKeyAutoBillMeituanEnabled = "autoBillMeituanEnabled"
    const val preKeyAutoBillMeiTakeEnabled = "autoBillMeiTakeEnabled"
    const val preKeyAutoBillShowMIUITip = "autoBillShowMIUITip"
    const val preKeyHideAmount = "hideAmount"
    const val preKeyLastUsedAssetId = "lastUsedAssetId"
    const val preKeyReimInCreateBill = "reimInCreateBill"
    const val preKeyReimInHome = "reimInHome"
    const val preKeyInviteAlertShowed = "inviteAlertShowed"
    const val preKeyDownloadStated = "downloadStated"
    const val preKeyTodayStatActiveCalled = "todayStatActiveCalled"
    const val preKeyTodayFreeVipAlertShowed = "todayFreeVipAlertShowed"
    const val preKeyUseMultiBook = "useMultiBook"
    const val preKeyUseAddCat = "useAddCat"
    const val preKeyUseEditCat = "useEditCat"
    const val preKeyUseDeleteCat = "useDeleteCat"
    const val preKeyUseSetBudget = "useSetBudget"
    const val preKeyShowBudget = "showBudget"
    const val preKeyReimOn = "reimOn"
    const val preKeyCycleOn = "cycleOn"
    const val preKeyTemplateOn = "templateOn"
    const val preKeyOutputBillOn = "outputBillOn"
    const val preKeySearchBillOn = "searchBillOn"
    const val preKeyBillsCount = "billsCount"
    const val preKeyGroupCode = "groupCode"
    const val preKeyTradeNumber = "tradeNumber"
}
