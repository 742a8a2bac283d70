/*
 * Collects app-wide helpers in one singleton object: shared constants, unit and money conversions,
 * resource lookups, dialogs, toasts, image loading, threading and a few device checks. UI helpers
 * mostly take their context from ALListener.currentActivity, while resource lookups go through
 * AppDelegate.context, so both must be available before these helpers are called. Toasts and
 * alerts are posted through runOnMain, so they can be called from any thread. Confirm dialogs also
 * defer their button actions by materialDialogDismissDelay through runOnMainDelayed. Both alert
 * builders pass their dialog to roundAlert, which sizes it from screenWidthInPixel.
 */
package com.talroro.jizhang.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Action
import com.talroro.jizhang.mnimagebrowser.GlideImageEngine
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.model.base.BaseModel
import com.kaopiz.kprogresshud.KProgressHUD
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

import es.dmoral.toasty.Toasty

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.Executors

import kotlin.math.roundToInt

object MisUtil {
    /**
     * Used as the log tag when loadHeadImg logs which context it loads with.
     */
    private val tagString: String = MisUtil::class.java.name

    // Constant Constraint
    const val daysMax: Int = 40
    const val searchPageLimit: Int = 300
    const val pageSize: Int = 100
    const val statTypePay: Int = 1
    const val statTypeIncome: Int = 2
    const val valid = 1
    const val invalid = 0
    const val vipOrderStatusNone = 0
    const val vipOrderStatusFailed = 1
    const val vipOrderStatusSucceeded = 2
    const val deviceValid = 1
    const val deviceInvalid = 0
    const val DEFAULT_ID: Long = 0
    /**
     * Action codes form one contiguous block from 30000 to 30006, so each stays distinct from the
     * others.
     */
    const val actionGoLeft = 30000
    const val actionGoRight = 30001
    const val actionStatHeaderPrimary = 30002
    const val actionStatHeaderLeft = 30003
    const val actionStatHeaderRight = 30004
    const val actionCalendarPay = 30005
    const val actionCalendarIncome = 30006
    const val chartAnimDuration = 1000
    const val chartAnimDurationPie = 1000
    const val entriesThreshold = 15
    const val separatorTypeThousand = 1
    const val separatorTypeWan = 2
    const val filterAnimationDuration = 300L
    /**
     * Vertical offset in pixels, applied only when a Toasty toast is placed at Gravity.BOTTOM, so
     * it clears the bottom of the screen.
     */
    private const val TOAST_BOTTOM_OFFSET = 250

    /**
     * Computed on each read. It returns true as soon as any one of the Build fields matches a
     * known emulator brand, fingerprint, hardware, model, manufacturer or product pattern, and
     * returns false only when none match.
     */
    val isEmulator: Boolean
        get() {
            if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
                return true
            }
            if (Build.FINGERPRINT.startsWith("generic")) {
                return true
            }
            if (Build.FINGERPRINT.startsWith("unknown")) {
                return true
            }
            if (Build.HARDWARE.contains("goldfish")) {
                return true
            }
            if (Build.HARDWARE.contains("ranchu")) {
                return true
            }
            if (Build.MODEL.contains("google_sdk")) {
                return true
            }
            if (Build.MODEL.contains("Emulator")) {
                return true
            }
            if (Build.MODEL.contains("Android SDK built for x86")) {
                return true
            }
            if (Build.MANUFACTURER.contains("Genymotion")) {
                return true
            }
            if (Build.PRODUCT.contains("sdk_google")) {
                return true
            }
            if (Build.PRODUCT.contains("google_sdk")) {
                return true
            }
            if (Build.PRODUCT.contains("sdk")) {
                return true
            }
            if (Build.PRODUCT.contains("sdk_x86")) {
                return true
            }
            if (Build.PRODUCT.contains("vbox86p")) {
                return true
            }
            if (Build.PRODUCT.contains("emulator")) {
                return true
            }
            if (Build.PRODUCT.contains("simulator")) {
                return true
            }
            return false
        }

    /**
     * BigDecimal.valueOf goes through the double's string form, so 2.345 rounds HALF_UP to 2.35
     * rather than to the binary value's 2.34. A negative places value fails the require check with
     * IllegalArgumentException.
     */
    fun roundTo2FractionDigits(value: Double, places: Int = 2): Double {
        require(places >= 0)

        var bd = BigDecimal.valueOf(value)
        bd = bd.setScale(places, RoundingMode.HALF_UP)
        return bd.toDouble()
    }

    fun openBrowser(urlString: String) {
        val holdingUri = Uri.parse(urlString)
        val intent = Intent(Intent.ACTION_VIEW, holdingUri)
        // The intent is started from the application context rather than an Activity, and Android
        // refuses that without FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppDelegate.context.startActivity(intent)
    }

    @Suppress("unused")
    fun openSettings() {
        // This opens the system app-details page for the foreground activity's own package, built
        // from its package name as a package: URI.
        val activity = ALListener.currentActivity
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .apply {
                data = Uri.parse("package:${activity.packageName}")
            }
            .also { activity.startActivity(it) }
    }

    /**
     * Load-more is turned off here. Callers that need paging must enable it again after this call.
     */
    fun configRefreshLayout(refreshLayout: RefreshLayout) {
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableHeaderTranslationContent(true)
    }

    fun configRefreshHeader(refreshLayout: RefreshLayout, context: Context) {
        // These labels are static fields on ClassicsHeader, so assigning them changes the text for
        // every header in the app. They are set before the header below is constructed.
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉刷新"
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载"
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载"
        ClassicsHeader.REFRESH_HEADER_RELEASE = "松开刷新"
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成"

        val header = ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate)
        header.setPrimaryColorId(R.color.colorGrayBg)
        header.setAccentColorId(R.color.colorBlackTextLight)
        // Hides the last-refreshed timestamp line that ClassicsHeader can show under its title.
        header.setEnableLastTime(false)
        refreshLayout.setRefreshHeader(header)
    }

    fun configRefreshFooter(refreshLayout: RefreshLayout, context: Context) {
        // Like the header labels, these are static fields shared by all ClassicsFooter instances,
        // and they are assigned before the footer is built.
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载"
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "松开加载"
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在加载"
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载"
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成"
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了"

        val footer = ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
        footer.setPrimaryColorId(R.color.colorGrayBg)
        footer.setAccentColorId(R.color.colorBlackTextLight)
        refreshLayout.setRefreshFooter(footer)
    }

    /**
     * Screen size helpers read system display metrics, not a particular window's. pixelToDp then
     * converts using the same system density.
     */
    fun screenWidthInDp(): Int {
        return Resources.getSystem()
            .displayMetrics
            .run {
                pixelToDp(this.widthPixels)
            }
    }

    fun screenWidthInPixel(): Int {
        return Resources.getSystem()
            .displayMetrics
            .run {
                this.widthPixels
            }
    }

    fun screenHeightInDp(): Int {
        return Resources.getSystem()
            .displayMetrics
            .run {
                pixelToDp(this.heightPixels)
            }
    }

    fun screenHeightInPixel(): Int {
        return Resources.getSystem()
            .displayMetrics
            .run {
                this.heightPixels
            }
    }

    /**
     * Example: 1080 px at density 3.0 gives 360 dp. The result is rounded to the nearest integer,
     * not truncated.
     */
    fun pixelToDp(pixel: Int): Int {
        return (pixel / Resources.getSystem().displayMetrics.density).roundToInt()
    }

    /**
     * Example: 16 dp at density 2.75 gives 44 px after rounding.
     */
    fun dpToPixel(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    fun showToastSuccess(message: String, gravity: Int = Gravity.CENTER) {
        runOnMain {
            val toast = Toasty.success(ALListener.currentActivity, message, Toast.LENGTH_SHORT, true)
            // Only BOTTOM gravity gets the 250 px lift. Any other gravity keeps a zero offset.
            toast.setGravity(gravity, 0, if (gravity == Gravity.BOTTOM) TOAST_BOTTOM_OFFSET else 0)
            toast.show()
        }
    }

    fun showToast(message: String, gravity: Int = Gravity.CENTER) {
        runOnMain {
            log("UI thread", "I am the UI thread")
            // Unlike showToastSuccess, this toast uses LENGTH_LONG and Toasty's plain style.
            val toast = Toasty.normal(ALListener.currentActivity, message, Toast.LENGTH_LONG)
            toast.setGravity(gravity, 0, if (gravity == Gravity.BOTTOM) TOAST_BOTTOM_OFFSET else 0)
            toast.show()
        }
    }

    /**
     * This uses the caller's context instead of the current activity, and it applies no bottom
     * offset.
     */
    fun showSystemToast(context: Context, message: String, gravity: Int = Gravity.BOTTOM) {
        runOnMain {
            val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    /**
     * This runs on the calling thread, not through runOnMain, so it must be called from the main
     * thread. The HUD cannot be cancelled by the user, so the caller must keep the returned
     * instance and dismiss it.
     */
    fun showHud(message: String? = null, activity: Activity? = null): KProgressHUD {
        val hud = KProgressHUD.create(activity ?: ALListener.currentActivity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.2f)
            .show()

        // The label is applied after show(), and only when a message was passed in.
        message?.let {
            hud.setLabel(it)
        }

        return hud
    }

    fun showMessageAlert(title: String, message: String, action: Action? = null) {
        runOnMain {
            val activity = ALListener.currentActivity

            // The positive action here runs right away on tap. Only the confirm dialogs below
            // delay their actions.
            AlertDialog.Builder(activity, R.style.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("好的") { _, _ ->
                    action?.run()
                }
                .show()
                .also { roundAlert(it) }
        }
    }

    fun showMessageConfirmAlert(
        title: String,
        message: String,
        positiveButtonTitle: String = getString(R.string.confirm),
        action: Action,
    ) {
        runOnMain {
            // The dialog is both built and shown inside the posted block, so it reads
            // ALListener.currentActivity on the main thread at post time. No negative action is
            // given, so Cancel only dismisses the dialog.
            getMessageConfirmAlert(
                title = title,
                message = message,
                positiveButtonTitle = positiveButtonTitle,
                positiveAction = action,
            )
                .show()
        }
    }

    /**
     * Returns the dialog without showing it, so callers can show it later or keep a reference.
     * Both button actions run 0.2 s after the tap, once the dialog has begun to dismiss. A null
     * negativeAction makes Cancel a plain dismiss.
     */
    fun getMessageConfirmAlert(
        title: String,
        message: String,
        positiveButtonTitle: String = getString(R.string.confirm),
        positiveAction: Action,
        negativeAction: Action? = null,
    ): AlertDialog {
        val activity = ALListener.currentActivity

        return AlertDialog.Builder(activity, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonTitle) { _, _ ->
                runOnMainDelayed(materialDialogDismissDelay) {
                    positiveAction.run()
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                runOnMainDelayed(materialDialogDismissDelay) {
                    negativeAction?.run()
                }
            }
            .create()
            .also { roundAlert(it) }
    }

    fun showVipExpiredAlert(message: String? = null) {
        MisUtil.showMessageConfirmAlert(
            title = if (UserDal.requireLoginUser.vipType == 0) "体验 VIP 已到期" else "VIP 已到期",
            message = message
                ?: "该功能为 VIP 权益功能，你的 VIP 已到期。我们提供了多种方式，来继续你的 VIP 权益。",
            positiveButtonTitle = getString(R.string.go_check),
            action = Action {
                ActivityUtil.startJoinVipActivity()
            },
        )
    }

    /**
     * Every step is null-safe on window. Example: on a 1080 px wide screen the dialog becomes 864
     * px wide, and its height wraps its content.
     */
    fun roundAlert(dialog: AlertDialog) {
        val window = dialog.window
        window?.setBackgroundDrawable(getDrawable(R.drawable.shape_round_white))
        val attributes = window?.attributes
        attributes?.width = (MisUtil.screenWidthInPixel() * 0.8).roundToInt()
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
    }

    @Suppress("SameParameterValue")
    fun getRid(name: String): Int =
        AppDelegate.context.resources.getIdentifier(name, "id", AppDelegate.context.packageName)

    @Suppress("unused")
    fun getDimension(resourceId: Int): Float = AppDelegate.context.resources.getDimension(
        resourceId
    )

    /**
     * Looks up a drawable by resource name. An unknown name gives id 0, and the function returns
     * null instead of throwing.
     */
    fun getDrawable(name: String): Drawable? {
        AppDelegate.context.let {
            val id = it.resources.getIdentifier(
                name,
                "drawable",
                it.packageName
            )

            return if (id == 0) null else ResourcesCompat.getDrawable(
                it.resources,
                id,
                null
            )
        }
    }

    fun getDrawable(id: Int): Drawable? = ResourcesCompat.getDrawable(
        AppDelegate.context.resources,
        id,
        null
    )

    fun getDimensionPixelSize(id: Int): Int {
        return AppDelegate.context.resources.getDimensionPixelSize(id)
    }

    fun getColor(id: Int): Int {
        return ContextCompat.getColor(AppDelegate.context, id)
    }

    fun getString(id: Int): String {
        return AppDelegate.context.resources.getString(id)
    }

    @Suppress("unused")
    fun getInteger(id: Int): Int {
        return AppDelegate.context.resources.getInteger(id)
    }

    fun getLong(id: Int): Long {
        // Reads an integer resource and widens it. It does not read a separate long resource.
        return getInteger(id).toLong()
    }

    fun loadHeadImg(
        url: String?,
        imageView: ImageView,
        placeholderId: Int = R.drawable.mine_headimg_default,
        context: Context = ALListener.currentActivity
    ) {
        // The placeholder is set first, so a null or blank url still leaves a visible default
        // image.
        imageView.setImageResource(placeholderId)

        // Glide runs only for non-blank urls and draws the image cropped to a circle. Its
        // placeholder covers the time until the load finishes.
        if (!url.isNullOrBlank()) {
            log(tagString, "loadHeadImgContext: $context")

            Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(imageView)
        }
    }

    fun loadImage(url: String?, imageView: ImageView) {
        // A null or blank url leaves the view untouched, so any earlier image stays in place.
        if (!url.isNullOrBlank()) {
            Glide.with(ALListener.currentActivity)
                .load(url)
                .into(imageView)
        }
    }

    fun doVibrate(context: Context) {
        // When the user is logged out, the || short-circuits, so the vibration setting is never
        // read and the device always vibrates. Otherwise it vibrates only if the setting is on.
        if (UserDal.isLogout || SettingDal.requireSettingModel.vibrateEnabled) {
            val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // API 29 and above use VibrationEffect. Older versions fall back to the plain duration
            // call. Both paths vibrate for 23 ms.
            if (Build.VERSION.SDK_INT >= 29) {
                vibrator.vibrate(VibrationEffect.createOneShot(23, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(23)
            }
        }
    }

    fun runOnBackground(action: () -> Unit) {
        // Each call creates its own single-thread executor. Calling shutdown right after execute
        // still lets the queued action run, and the thread ends once the action finishes.
        val backgroundExecutor = Executors.newSingleThreadExecutor()

        backgroundExecutor.execute {
            action.invoke()
        }
        backgroundExecutor.shutdown()
    }

    fun runOnMain(action: () -> Unit) {
        // The action is always posted, even when the caller is already on the main thread, so it
        // runs later and never inline.
        Handler(Looper.getMainLooper())
            .post {
                action.invoke()
            }
    }

    fun runOnMainDelayed(
        delayInSeconds: Double,
        action: () -> Unit,
    ) {
        Handler(Looper.getMainLooper())
            .postDelayed({
                action.invoke()
            }, (delayInSeconds * 1000).toLong())
    }

    fun containsBillsTitle(list: List<BaseModel>, target: BillsTitleModel): Boolean {
        // Items that are not BillsTitleModel are skipped. A match depends only on equal dates, so
        // an empty list gives false.
        val index = list.indexOfFirst {
            val billsTitleModel = (it as? BillsTitleModel) ?: return@indexOfFirst false
            return@indexOfFirst (billsTitleModel.date == target.date)
        }

        return (index != -1)
    }

    fun enablePrimary(button: Button) {
        button.setBackgroundResource(R.drawable.shape_round_primary_button)
        button.setTextColor(getColor(R.color.colorWhite))
    }

    fun enableGray(button: Button) {
        button.setBackgroundResource(R.drawable.shape_round_gray_button)
        button.setTextColor(getColor(R.color.colorGrayTextButton))
    }

    fun showImage(imageUrl: String?) {
        // With no url, the user gets a toast instead of the image browser.
        if (imageUrl.isNullOrBlank()) {
            showToast(getString(R.string.no_lend_image))
            return
        }

        MNImageBrowser.with(ALListener.currentActivity)
            .setCurrentPosition(0)
            .setImageEngine(GlideImageEngine())
            .setImageList(arrayListOf(imageUrl))
            .setOnLongClickListener { _, v, _, _ ->
                // Long press shares the currently displayed image
                if (v is ImageView) {
                    // The view is invalidated before its current drawable is converted to a
                    // bitmap. The bitmap is then handed to FileUtil.shareImage with the foreground
                    // activity.
                    v.invalidate()
                    val bmap = v.drawable.toBitmap()
                    FileUtil.shareImage(ALListener.currentActivity, bmap)
                }
            }
            .show()
    }

    fun getVersionString(): String {
        return AppDelegate.context.let {
            // Reads versionName from this app's own package info, with no flags.
            it.packageManager.getPackageInfo(it.packageName, 0).versionName
        }
    }

    fun copyText(text: String) {
        val systemService = ContextCompat.getSystemService(
            AppDelegate.context,
            ClipboardManager::class.java
        )
        // The clip label is left empty. Only the plain text is used.
        val clipData = ClipData.newPlainText("", text)
        // If the clipboard service is unavailable, the safe call skips the copy and nothing
        // happens.
        systemService?.setPrimaryClip(clipData)
    }

    fun getVipImageId(loginUser: User): Int? {
        val isVipValid = loginUser.isVipValid()
        // Returns null when the VIP is not valid or when vipType falls outside 0 to 3. Callers
        // must handle a missing badge.
        return when {
            isVipValid && loginUser.vipType == 0 -> R.drawable.vip_none
            isVipValid && loginUser.vipType == 1 -> R.drawable.vip_month
            isVipValid && loginUser.vipType == 2 -> R.drawable.vip_year
            isVipValid && loginUser.vipType == 3 -> R.drawable.vip_lifetime
            else -> null
        }
    }

    fun getCategoryIconDrawable(icon: String): Drawable? {
        // An unknown icon name falls back to a fixed default category drawable. The result is null
        // only if that default is also missing.
        return getDrawable(icon)
            ?: getDrawable("cat_3006")
    }

    fun getAssetIconImage(icon: String): Drawable? {
        // Same fallback as for category icons, but with a fixed default asset drawable.
        return getDrawable(icon)
            ?: getDrawable("asset_6006")
    }

    fun getScreenWidth(context: Context): Int {
        // Unlike screenWidthInPixel, this reads the metrics of the context's default display
        // through WindowManager.
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            dm
        )
        return dm.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            dm
        )
        return dm.heightPixels
    }

    fun hideSoftInput(
        view: View,
        callClearFocus: Boolean = true,
        completeAction: Action? = null,
    ) {
        // Clearing focus first means the view does not keep focus after the keyboard hides.
        if (callClearFocus) {
            view.clearFocus()
        }
        // hideSoftInputFromWindow reports back through the ResultReceiver. The action is then
        // posted to the main thread because the receiver has no handler of its own.
        val ok = (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0, object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    runOnMain {
                        completeAction?.run()
                    }
                }
            })
        // A false return means no hide request was made, so no result will arrive and the action
        // runs here instead. If the input method service is missing, ok is null and neither path
        // runs the action.
        if (ok == false) {
            runOnMain {
                completeAction?.run()
            }
        }
    }

    fun consoleLogAutoBillDto(dto: AutoBillDto, dtoType: String) {
        log("AutoBillDto", buildString {
            // The leading line break starts the dump on a fresh line. Each later field gets its
            // own line, prefixed with dtoType so that dumps of different DTOs can be told apart.
            append(" \n")
            append("$dtoType billTarget - ${dto.billTarget}\n")
            append("$dtoType billType - ${dto.billType}\n")
            append("$dtoType amount - ${dto.amount}\n")
            append("$dtoType serviceCharge - ${dto.serviceCharge}\n")
            append("$dtoType discount - ${dto.discount}\n")
            append("$dtoType remark - ${dto.remark}\n")
            append("$dtoType createTime - ${dto.createTime}\n")
            append("$dtoType assetId - ${dto.assetId}\n")
            append("$dtoType fromAssetId - ${dto.fromAssetId}\n")
            append("$dtoType toAssetId - ${dto.toAssetId}\n")
            append("$dtoType appPackage - ${dto.appPackage}\n")
            append("$dtoType billNo - ${dto.billNo}\n")
            append("$dtoType categoryId - ${dto.categoryId}\n")
        })
    }

    fun log(tag: String, msg: String) {
        // Every debug log in this object passes through here, so EnvUtil.canLog turns all of them
        // on or off together.
        if (EnvUtil.canLog) {
            Log.d(tag, msg)
        }
    }

    fun setupImmersionBar(bar: ImmersionBar) {
        bar.statusBarDarkFont(true)
        // titleBar applies the status bar offset to the view with id toolbar, so each layout using
        // this helper needs that id.
        bar.titleBar(R.id.toolbar)
        bar.navigationBarColor(R.color.colorWhiteLight)
        bar.navigationBarDarkIcon(true)
    }

    fun setupAnimateButtonHighlight(view: TextView) {
        view.background = getDrawable(R.drawable.shape_oval_button_primary)
        view.setTextColor(getColor(R.color.colorWhite))
    }

    fun setupAnimateButtonDefault(view: TextView) {
        view.background = getDrawable(R.drawable.shape_oval_button_gray)
        view.setTextColor(getColor(R.color.colorGrayText))
    }

    /**
     * Fen are hundredths of a yuan. Example: 1234 becomes 12.34, computed in floating point.
     */
    fun fenToYuan(fen: Int): Double {
        return fen.toDouble() / 100
    }

    fun getBillRecordTypeString(type: Int): String {
        // Codes 1 to 7 map to record-source labels. Any other code returns an empty string.
        return when (type) {
            1 -> "智能记账"
            2 -> "语音记账"
            3 -> "手动记账"
            4 -> "周期记账"
            5 -> "模板记账"
            6 -> "快速记账"
            7 -> "自动记账"
            else -> ""
        }
    }

    /**
     * The delay is given in seconds. runOnMainDelayed turns it into 200 ms before running a
     * confirm dialog's button action.
     */
    const val materialDialogDismissDelay = 0.2

    fun getPictureSelectAnimationStyle(): PictureWindowAnimationStyle =
        R.anim.picture_anim_up_in.run {
            PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
                this,
                R.anim.picture_anim_down_out
            )
        }
}
