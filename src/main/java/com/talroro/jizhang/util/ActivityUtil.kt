/*
 * Centralises screen navigation: each function builds an explicit Intent for one screen, packs its
 * arguments into a Bundle and starts it, and two helpers apply transition animations. The
 * launching context comes either from a Context argument or from ALListener.currentActivity, read
 * at call time, so functions without a Context parameter depend on that holder being set when they
 * run. Many functions first check UserDal.isLogout and send the user to startLoginActivity; the
 * create-book and create-category paths check VIP expiry instead. Entities and models cross the
 * screen boundary as JSON strings from JsonUtil.transformToJsonString, and several target screens
 * serve more than one mode, told apart by which extras the caller sets.
 */
package com.talroro.jizhang.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.entity.TemplateBill
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.model.JoinVipInfoDto
import com.talroro.jizhang.ui.activity.AboutActivity
import com.talroro.jizhang.ui.activity.AccountActivity
import com.talroro.jizhang.ui.activity.AssetDetailActivity
import com.talroro.jizhang.ui.activity.AssetDetailsActivity
import com.talroro.jizhang.ui.activity.AutoBillActivity
import com.talroro.jizhang.ui.activity.AutoBillAppsActivity
import com.talroro.jizhang.ui.activity.BillDetailActivity
import com.talroro.jizhang.ui.activity.BillOutputActivity
import com.talroro.jizhang.ui.activity.BookManageActivity
import com.talroro.jizhang.ui.activity.BudgetManageActivity
import com.talroro.jizhang.ui.activity.CategoryDetailActivity
import com.talroro.jizhang.ui.activity.CategoryManageActivity
import com.talroro.jizhang.ui.activity.CreateAssetActivity
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.CreateBookActivity
import com.talroro.jizhang.ui.activity.CreateCategoryActivity
import com.talroro.jizhang.ui.activity.CreateCycleActivity
import com.talroro.jizhang.ui.activity.CreateLendActivity
import com.talroro.jizhang.ui.activity.CreateLendBackActivity
import com.talroro.jizhang.ui.activity.CreateRefundDetailActivity
import com.talroro.jizhang.ui.activity.CreateTemplateActivity
import com.talroro.jizhang.ui.activity.CycleBillsActivity
import com.talroro.jizhang.ui.activity.CycleManageActivity
import com.talroro.jizhang.ui.activity.FreeVipActivity
import com.talroro.jizhang.ui.activity.GroupMembersActivity
import com.talroro.jizhang.ui.activity.InviteActivity
import com.talroro.jizhang.ui.activity.InviteVipActivity
import com.talroro.jizhang.ui.activity.InvitedUsersActivity
import com.talroro.jizhang.ui.activity.JoinVipActivity
import com.talroro.jizhang.ui.activity.LendDetailActivity
import com.talroro.jizhang.ui.activity.LendManageActivity
import com.talroro.jizhang.ui.activity.LoginActivity
import com.talroro.jizhang.ui.activity.MonthBillsActivity
import com.talroro.jizhang.ui.activity.MyLevelActivity
import com.talroro.jizhang.ui.activity.PatchReimActivity
import com.talroro.jizhang.ui.activity.RecognisedBillsActivity
import com.talroro.jizhang.ui.activity.RefundManageActivity
import com.talroro.jizhang.ui.activity.RegisterActivity
import com.talroro.jizhang.ui.activity.ReimManageActivity
import com.talroro.jizhang.ui.activity.ResetPasswordActivity
import com.talroro.jizhang.ui.activity.RewardActivity
import com.talroro.jizhang.ui.activity.SearchActivity
import com.talroro.jizhang.ui.activity.SettingActivity
import com.talroro.jizhang.ui.activity.SimpleAccountActivity
import com.talroro.jizhang.ui.activity.StatisticActivity
import com.talroro.jizhang.ui.activity.TemplateManageActivity
import com.talroro.jizhang.ui.activity.TermsActivity
import com.talroro.jizhang.ui.activity.WebActivity
import com.talroro.jizhang.ui.activity.WithdrawRecordsActivity

/**
 * Stateless singleton whose functions all return Unit, so a caller cannot tell whether a screen
 * opened or a guard stopped the launch. Extra keys such as "bool", "type", "json", "id" and "name"
 * are reused with different meanings for different targets, so each key must be read against the
 * screen that receives it, not compared across functions.
 */
object ActivityUtil {

    /**
     * overridePendingTransition affects the transition that is about to run, so this belongs right
     * after startActivity: R.anim.enter_bottom animates the incoming screen and
     * R.anim.exit_no_anim the outgoing one.
     */
    fun enterActivityBottom(activity: Activity) {
        activity.overridePendingTransition(R.anim.enter_bottom, R.anim.exit_no_anim)
    }

    /**
     * Counterpart for closing, to be called right after finish: R.anim.enter_no_anim is used for
     * the screen being revealed and R.anim.exit_bottom for the one leaving.
     * overridePendingTransition is deprecated from API 34 in favour of overrideActivityTransition.
     */
    fun exitActivityBottom(activity: Activity) {
        activity.overridePendingTransition(R.anim.enter_no_anim, R.anim.exit_bottom)
    }

    /**
     * Target of every isLogout guard in this object; it starts LoginActivity with no extras, so
     * the login screen gets no record of which function redirected there.
     */
    fun startLoginActivity() {
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    /**
     * RegisterActivity also serves startForgetPassActivity and startBindEmailActivity; this call
     * differs from both by putting no "type" extra. MainActivity's class name goes under "name",
     * the slot that startForgetPassActivity fills from backActivityName.
     */
    fun startRegisterActivity() {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, RegisterActivity::class.java)
        val bundle = Bundle()
        bundle.putString("name", MainActivity::class.java.name)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Uses "type" 2 on RegisterActivity. A null account leaves the "account" key absent instead of
     * storing null. backActivityName goes under "name" and triggerLoginEvent under "bool"; when
     * the last argument is omitted, "bool" is true.
     */
    fun startForgetPassActivity(
        account: String?,
        backActivityName: String,
        triggerLoginEvent: Boolean = true
    ) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, RegisterActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", 2)
        account?.let { bundle.putString("account", it) }
        bundle.putString("name", backActivityName)
        bundle.putBoolean("bool", triggerLoginEvent)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * "type" 3 on the same screen, with AccountActivity's class name under "name" and "bool" fixed
     * to false, the triggerLoginEvent slot that startForgetPassActivity defaults to true.
     */
    fun startBindEmailActivity() {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, RegisterActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", 3)
        bundle.putString("name", AccountActivity::class.java.name)
        bundle.putBoolean("bool", false)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Callers should pass an Activity here and to every other Context-taking function: starting an
     * activity from a non-Activity Context such as the application context requires
     * FLAG_ACTIVITY_NEW_TASK, and none of these functions add it.
     */
    fun startAccountActivity(context: Context) {
        context.startActivity(Intent(context, AccountActivity::class.java))
    }

    fun startSimpleAccountActivity() {
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, SimpleAccountActivity::class.java))
    }

    fun startResetPasswordActivity() {
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, ResetPasswordActivity::class.java))
    }

    // assetType 2 marks a credit account
    fun startCreateAssetActivity(
        context: Context,
        assetName: String,
        assetIcon: String,
        assetType: Int,
        assetIsBank: Boolean
    ) {
        // Derived once so the receiver gets both the raw type and the flag: assetType 2 gives
        // assetIsCredit true, while 1 or 3 give false. assetIsBank is passed through unchanged.
        val assetIsCredit = assetType == 2
        val intent = Intent(context, CreateAssetActivity::class.java)
        val bundle = Bundle()
        bundle.putString("assetName", assetName)
        bundle.putString("assetIcon", assetIcon)
        bundle.putInt("assetType", assetType)
        bundle.putBoolean("assetIsCredit", assetIsCredit)
        bundle.putBoolean("assetIsBank", assetIsBank)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Edit mode of CreateAssetActivity: the whole Asset travels as JSON under "assetJson" and none
     * of the create-mode keys from startCreateAssetActivity are set, so the two calls differ by
     * which keys exist.
     */
    fun startEditAssetActivity(asset: Asset) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateAssetActivity::class.java)
        val bundle = Bundle()
        bundle.putString("assetJson", JsonUtil.transformToJsonString(asset))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Default arguments are evaluated on each call, so an omitted timestamp is DateTimeUtil's
     * current time at the moment of the call. Two guards run in order before any Intent is built:
     * a logged-out user is sent to login, then a null device id ends the call.
     */
    fun startCreateBillActivity(context: Context, index: Int, timestamp: Long = DateTimeUtil.getCurrentTimeMillis(), assetId: String? = null, showRepay: Boolean = false, repayRemark: String = "") {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        // Returns without any toast or alert, unlike the login guard, so while
        // DataUtil.fetchDeviceId gives null the call simply does nothing visible.
        if (DataUtil.fetchDeviceId() == null) {
            return
        }
        val intent = Intent(context, CreateBillActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("index", index)
        bundle.putLong("timestamp", timestamp)
        // assetId is written only when given, so the receiver finds the key absent rather than
        // null. showRepay and repayRemark are always written, repayRemark as an empty string by
        // default.
        if (assetId != null) {
            bundle.putString("assetId", assetId)
        }
        bundle.putBoolean("showRepay", showRepay)
        bundle.putString("repayRemark", repayRemark)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Edit mode of CreateBillActivity: the same "index" and "timestamp" keys as
     * startCreateBillActivity plus "billJson", and neither the login check nor the device-id check
     * runs on this path.
     */
    fun startEditBillActivity(index: Int, timestamp: Long, bill: Bill) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateBillActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("index", index)
        bundle.putLong("timestamp", timestamp)
        bundle.putString("billJson", JsonUtil.transformToJsonString(bill))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Passes the full Asset as JSON, a snapshot taken at call time, whereas startStatisticActivity
     * and startAssetDetailsActivity below pass only its id under "assetId".
     */
    fun startAssetDetailActivity(context: Context, asset: Asset) {
        val intent = Intent(context, AssetDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("assetJson", JsonUtil.transformToJsonString(asset))
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startStatisticActivity(assetId: String) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, StatisticActivity::class.java)
        val bundle = Bundle()
        bundle.putString("assetId", assetId)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startAssetDetailsActivity(assetId: String) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, AssetDetailsActivity::class.java)
        val bundle = Bundle()
        bundle.putString("assetId", assetId)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startCategoryManageActivity(index: Int) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CategoryManageActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("index", index)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * index defaults to 0 when omitted and is passed unchanged under "index".
     */
    fun startReimManageActivity(index: Int = 0) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        val intent = Intent(activity, ReimManageActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("index", index)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Gated on VIP expiry rather than login: when UserDal.requireLoginUser.isVipExpired is true,
     * MisUtil.showVipExpiredAlert runs and nothing starts. type goes under the same "type" key
     * that startEditCategoryActivity fills from category.type.
     */
    fun startCreateCategoryActivity(type: Int) {
        if (UserDal.requireLoginUser.isVipExpired) {
            MisUtil.showVipExpiredAlert()
            return
        }
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateCategoryActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", type)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Sends "categoryJson" together with "type" from category.type, so CreateCategoryActivity
     * receives "type" in both create and edit mode; the edit path has no VIP check.
     */
    fun startEditCategoryActivity(category: Category) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateCategoryActivity::class.java)
        val bundle = Bundle()
        bundle.putString("categoryJson", JsonUtil.transformToJsonString(category))
        bundle.putInt("type", category.type)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startCategoryDetailActivity(category: Category) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CategoryDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("categoryJson", JsonUtil.transformToJsonString(category))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * The DateComponentsModel goes as JSON under "json" and billType under "type"; both are
     * required arguments, so every launch of MonthBillsActivity carries both keys.
     */
    fun startMonthBillsActivity(context: Context, billType: Int, dateComponentsModel: DateComponentsModel) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val intent = Intent(context, MonthBillsActivity::class.java)
        val bundle = Bundle()
        bundle.putString("json", JsonUtil.transformToJsonString(dateComponentsModel))
        bundle.putInt("type", billType)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startBookManageActivity() {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, BookManageActivity::class.java))
    }

    /**
     * respondFlag travels under the generic "bool" key.
     */
    fun startTemplateManageActivity(context: Context, respondFlag: Boolean) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val intent = Intent(context, TemplateManageActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("bool", respondFlag)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startCreateTemplateActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val intent = Intent(context, CreateTemplateActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Create and edit share CreateTemplateActivity: only this edit call sets "json", and only
     * startCreateTemplateActivity checks login.
     */
    fun startEditTemplateActivity(context: Context, template: TemplateBill) {
        val intent = Intent(context, CreateTemplateActivity::class.java)
        val bundle = Bundle()
        bundle.putString("json", JsonUtil.transformToJsonString(template))
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startCycleManageActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val intent = Intent(context, CycleManageActivity::class.java)
        context.startActivity(intent)
    }

    fun startCreateCycleActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val intent = Intent(context, CreateCycleActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Same pattern as templates: edit adds the Cycle as "json" with no login guard, while
     * startCreateCycleActivity sends no extras.
     */
    fun startEditCycleActivity(context: Context, cycle: Cycle) {
        val intent = Intent(context, CreateCycleActivity::class.java)
        val bundle = Bundle()
        bundle.putString("json", JsonUtil.transformToJsonString(cycle))
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Gated on VIP expiry like startCreateCategoryActivity; startEditBookActivity below has no
     * such check.
     */
    fun startCreateBookActivity() {
        if (UserDal.requireLoginUser.isVipExpired) {
            MisUtil.showVipExpiredAlert()
            return
        }
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, CreateBookActivity::class.java))
    }

    fun startEditBookActivity(book: AccountBook) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateBookActivity::class.java)
        val bundle = Bundle()
        bundle.putString("bookJson", JsonUtil.transformToJsonString(book))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startSearchActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val intent = Intent(context, SearchActivity::class.java)
        context.startActivity(intent)
    }

    fun startBudgetManageActivity() {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, BudgetManageActivity::class.java))
    }

    /**
     * type goes under "type" and isEnded under "bool", both unchanged.
     */
    fun startLendManageActivity(type: Int, isEnded: Boolean) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        val intent = Intent(activity, LendManageActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putBoolean("bool", isEnded)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startCreateLendActivity(type: Int) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateLendActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", type)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Guards run in order: login first, then an ended lend is refused with a toast and nothing
     * starts. lend.type 2 picks the first message and any other type the second; a lend of type 1
     * shows the second. Only open lends reach CreateLendActivity, with "type" copied from the lend
     * so that screen gets "type" in both create and edit mode.
     */
    fun startEditLendActivity(lend: Lend) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        if (lend.isEnded) {
            if (lend.type == 2) {
                MisUtil.showToast("该借入已结束，不支持修改噢。")
            } else {
                MisUtil.showToast("该借出已结束，不支持修改噢。")
            }
            return
        }
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateLendActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", lend.type)
        bundle.putString("lendJson", JsonUtil.transformToJsonString(lend))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startLendDetailActivity(lend: Lend) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, LendDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("lendJson", JsonUtil.transformToJsonString(lend))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Receives the whole Lend as JSON; unlike startEditLendActivity, no login or ended-lend check
     * runs here.
     */
    fun startCreateLendBackActivity(lend: Lend) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateLendBackActivity::class.java)
        val bundle = Bundle()
        bundle.putString("lendJson", JsonUtil.transformToJsonString(lend))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startSettingActivity() {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }

    /**
     * Builds an implicit Intent with the action string behind
     * Settings.ACTION_APPLICATION_DETAILS_SETTINGS and a "package:" URI built from the current
     * activity's packageName, which opens the system details page for this app. Launching from an
     * Activity means no NEW_TASK flag is needed.
     */
    fun startSystemPrivilegeActivity() {
        val mContext = ALListener.currentActivity
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.parse("package:" + mContext.packageName)
        mContext.startActivity(intent)
    }

    /**
     * putByteArray runs even when params is null, so by default "byteArray" is present with a null
     * value and receiving code has to handle that. doPost is stored under "bool" and defaults to
     * false.
     */
    fun startWebActivity(urlString: String, doPost: Boolean = false, params: ByteArray? = null) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("urlString", urlString)
        bundle.putBoolean("bool", doPost)
        bundle.putByteArray("byteArray", params)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startAboutActivity(context: Context) {
        context.startActivity(Intent(context, AboutActivity::class.java))
    }

    fun startJoinVipActivity() {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, JoinVipActivity::class.java))
    }

    fun startRewardActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        context.startActivity(Intent(context, RewardActivity::class.java))
    }

    fun startStarActivity() {
        val activity = ALListener.currentActivity
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    fun startBillDetailActivity(bill: Bill) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, BillDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("billJson", JsonUtil.transformToJsonString(bill))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun startAutoBillActivity() {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, AutoBillActivity::class.java))
    }

    /**
     * Neither this nor startRecognisedBillsActivity checks login, unlike startAutoBillActivity
     * above.
     */
    fun startAutoBillAppsActivity() {
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, AutoBillAppsActivity::class.java))
    }

    fun startRecognisedBillsActivity() {
        val activity = ALListener.currentActivity
        activity.startActivity(Intent(activity, RecognisedBillsActivity::class.java))
    }

    /**
     * CreateRefundDetailActivity has three entry points: this one, which sets only "id" to the
     * bill id, startEditRefundDetailActivity and startCreateReimActivity.
     */
    fun startCreateRefundDetailActivity(billId: String) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateRefundDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("id", billId)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Here "id" holds detail.refundId rather than a bill id, and this is the only one of the three
     * entry points that sets "refundDetailJson".
     */
    fun startEditRefundDetailActivity(detail: RefundDetail) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateRefundDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("refundDetailJson", JsonUtil.transformToJsonString(detail))
        bundle.putString("id", detail.refundId)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Same screen and same "id" key as startCreateRefundDetailActivity; the only difference is
     * "bool" set to true.
     */
    fun startCreateReimActivity(billId: String) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, CreateRefundDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("id", billId)
        bundle.putBoolean("bool", true)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Serialises the whole list into one string under "billModelsJson". Intent extras pass through
     * a Binder transaction, whose buffer is limited to about 1 MB, so the list size is bounded by
     * that.
     */
    fun startPatchReimActivity(list: List<BillModel>) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, PatchReimActivity::class.java)
        val bundle = Bundle()
        bundle.putString("billModelsJson", JsonUtil.transformToJsonString(list))
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Passes a plain bill id under "id", the same key startCycleBillsActivity uses for a cycle id.
     */
    fun startRefundManageActivity(billId: String) {
        val activity = ALListener.currentActivity
        val intent = Intent(activity, RefundManageActivity::class.java)
        val bundle = Bundle()
        bundle.putString("id", billId)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Takes a Context and runs no login check; the cycle id is the only extra.
     */
    fun startCycleBillsActivity(context: Context, cycleId: String) {
        val intent = Intent(context, CycleBillsActivity::class.java)
        val bundle = Bundle()
        bundle.putString("id", cycleId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startBillOutputActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        context.startActivity(Intent(context, BillOutputActivity::class.java))
    }

    fun startInviteActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        context.startActivity(Intent(context, InviteActivity::class.java))
    }

    /**
     * No login check, unlike startInviteActivity and startInviteVipActivity beside it;
     * startGroupMembersActivity and startTermsActivity also start without any guard.
     */
    fun startFreeVipActivity(context: Context) {
        context.startActivity(Intent(context, FreeVipActivity::class.java))
    }

    /**
     * dto goes as JSON under "json", the same key the month-bills, template and cycle screens read
     * for their own models.
     */
    fun startInviteVipActivity(context: Context, dto: JoinVipInfoDto) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        val intent = Intent(context, InviteVipActivity::class.java)
        val bundle = Bundle()
        bundle.putString("json", JsonUtil.transformToJsonString(dto))
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startInvitedUsersActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        context.startActivity(Intent(context, InvitedUsersActivity::class.java))
    }

    fun startGroupMembersActivity(context: Context) {
        context.startActivity(Intent(context, GroupMembersActivity::class.java))
    }

    fun startWithdrawRecordsActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        context.startActivity(Intent(context, WithdrawRecordsActivity::class.java))
    }

    fun startMyLevelActivity(context: Context) {
        if (UserDal.isLogout) {
            startLoginActivity()
            return
        }
        context.startActivity(Intent(context, MyLevelActivity::class.java))
    }

    /**
     * Starts TermsActivity with no extras and no guard, so it opens whether or not a user is
     * logged in.
     */
    fun startTermsActivity(context: Context) {
        context.startActivity(Intent(context, TermsActivity::class.java))
    }
}
