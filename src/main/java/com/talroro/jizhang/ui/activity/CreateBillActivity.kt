/*
 * Drives a screen that records a pay, income or transfer bill, either new or edited from a bill
 * passed in as JSON, and can instead produce a meta or template bill. Three fragments in a
 * ViewPager choose the bill type by page index, each paired with its own Bill object, while a
 * keypad builds amountString with at most one pending plus or minus.
 * updateKeyDoneMaybeTransferAmountUI turns that string into the done key's state and the transfer
 * page's amounts. Saving fills the current page's Bill, then returns it, runs a template task, or
 * writes it and asset history in the background.
 */
package com.talroro.jizhang.ui.activity

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.android.material.datepicker.MaterialDatePicker
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.PagerAdapterDefault
import com.talroro.jizhang.custom.AnimatePopupWindow
import com.talroro.jizhang.custom.AssetTypesPopupWindow
import com.talroro.jizhang.custom.BanksPopupWindow
import com.talroro.jizhang.custom.RecyclerPopupWindow
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityCreateBillBinding
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.event.AssetCreateEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.BookChooseModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.thirdparty.pictureselector.GlideEngine
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.ui.fragment.CreateIncomeBillFragment
import com.talroro.jizhang.ui.fragment.CreatePayBillFragment
import com.talroro.jizhang.ui.fragment.CreateTransferBillFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.Arith
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import com.talroro.jizhang.util.OSSUtil
import com.talroro.jizhang.util.PermissionUtil
import com.talroro.jizhang.util.SettingUtil
import com.talroro.jizhang.util.StrUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps one Bill per page, so a category or field set on one page never leaks into another bill
 * type. The chosen asset is the exception: onAssetModelSelected writes it into both payBill and
 * incomeBill.
 */
class CreateBillActivity : BaseActivity() {

    /**
     * Asset id from the caller's extras. When present it wins over both the last used asset and
     * the edited bill's asset, and on the repay path it also becomes the transfer fragment's
     * repayAssetId.
     */
    private var assetDetailId: String? = null
    /**
     * Image name shown on the image button and written to the bill on save, as an empty string
     * when null. It is internal, so other code in the same module can read and set it.
     */
    internal var imageUrl: String? = null
    /**
     * Image picked in selectImage; uploadImage, which runs on every onResume, reads it to start
     * the upload.
     */
    internal var imageMedia: LocalMedia? = null
    lateinit var bing: ActivityCreateBillBinding
    private lateinit var pagerAdapter: PagerAdapterDefault
    /**
     * At most one of these two flags is true at a time, because setting either first runs
     * doCalculate, which clears whichever was pending.
     */
    private var isPendingPlus = false
    private var isPendingMinus = false
    /**
     * Recomputed on every updateKeyDoneMaybeTransferAmountUI call: true only when no operator is
     * pending and the amount is nonzero or zero is allowed. It decides whether the done and again
     * keys save or not.
     */
    private var isFinishValid = false
    /**
     * These indices must match the order of titles, because onCreate adds fragments in that order
     * and the isCreating checks compare pager.currentItem against them.
     */
    private val pagePay = 0
    private val pageIncome = 1
    private val pageTransfer = 2
    private var initialIndex = pagePay
    private val titles = arrayOf(MisUtil.getString(R.string.pay), MisUtil.getString(R.string.income), MisUtil.getString(R.string.transfer))
    private var fragmentList = mutableListOf<Fragment>()
    private val createPayBillFragment = CreatePayBillFragment()
    private val createIncomeBillFragment = CreateIncomeBillFragment()
    internal val createTransferBillFragment = CreateTransferBillFragment()
    private var titleList = mutableListOf<String>()
    internal var payBill = Bill()
    internal var incomeBill = Bill()
    internal var transferBill = Bill()
    private var shouldReim = false
    /**
     * Bill date in milliseconds. On save its hour and minute are replaced by hourOfDay and
     * minuteOfHour when both are set.
     */
    private var createTime = DateTimeUtil.getCurrentTimeMillis()
    /**
     * Null until setupTimeView first runs, after which both hold the shown time;
     * onKeyDeleteLongClick sets them back to null so they are taken again from createTime.
     */
    private var hourOfDay: Int? = null
    private var minuteOfHour: Int? = null
    private var assetsPopupWindow: RecyclerPopupWindow? = null
    private var assetTypesPopupWindow: AssetTypesPopupWindow? = null
    private var banksPopupWindow: BanksPopupWindow? = null
    private var booksPopupWindow: RecyclerPopupWindow? = null
    /**
     * Keypad text exactly as typed, including an operator while one is pending, e.g. "12+3".
     * leftSideString then holds the operand before the operator ("12") and rightSideString the
     * digits typed after it ("3").
     */
    private var amountString = ""
    private var leftSideString = ""
    private var rightSideString = ""
    private val dotString = "."
    /**
     * Limits checked by isLengthMax: 9 integer digits while there is no dot, or 2 digits after the
     * dot.
     */
    private var maxIntegralPartLength = 9
    private var maxFractionalPartLength = 2
    private val toolDefaultTitleColor = MisUtil.getColor(R.color.colorGrayText)
    private val toolHighlightTitleColor = MisUtil.getColor(R.color.colorBlackText)
    private val contentPrefixAmount = "账单金额修改："
    private val contentPrefixAccount = "账单账户修改："
    /**
     * Current image upload. uploadImage will not start another while this one is not completed,
     * and onDestroy cancels it.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null
    /**
     * When set, done returns the bill to the caller as JSON instead of saving it.
     */
    private var useForMetaBill = false
    /**
     * When set, done hands the bill to the background template task instead of saving it directly.
     */
    private var useForTemplateBill = false
    /**
     * Lets the done key turn valid, and lets a transfer pass its to-amount check, with a zero
     * amount.
     */
    private var allowZeroAmount = false
    private var repayRemark: String? = null
    private var showRepay = false
    /**
     * Book the bill is saved into; it starts as the current book and changes only through the book
     * popup.
     */
    private var chosenBookId = ""

    internal companion object {
        /**
         * Log tag: the fully qualified class name.
         */
        @JvmStatic val tagString = CreateBillActivity::class.java.name
    }

    /**
     * Bill parsed from the billJson extra. Non-null means edit mode, and its billType (1 pay, 2
     * income, 3 transfer) selects the type-specific setup. Every !! on it below is reached only
     * after an isEditing check.
     */
    private var mOriginalBill: Bill? = null

    private fun isEditingBill(): Boolean {
        return mOriginalBill != null
    }

    private fun isEditingPayBill(): Boolean {
        return isEditingBill() && mOriginalBill!!.billType == 1
    }

    private fun isEditingIncomeBill(): Boolean {
        return isEditingBill() && mOriginalBill!!.billType == 2
    }

    private fun isEditingTransferBill(): Boolean {
        return isEditingBill() && mOriginalBill!!.billType == 3
    }

    /**
     * True while an operator is waiting for its right operand; the keypad handlers then treat
     * rightSideString as the current operand.
     */
    private fun isPendingCalculate(): Boolean {
        return isPendingPlus || isPendingMinus
    }

    /**
     * These read the pager's current page, so they follow whatever page the user or setupUI last
     * selected.
     */
    private fun isCreatingPayBill(): Boolean {
        return bing.pager.currentItem == pagePay
    }

    private fun isCreatingIncomeBill(): Boolean {
        return bing.pager.currentItem == pageIncome
    }

    private fun isCreatingTransferBill(): Boolean {
        return bing.pager.currentItem == pageTransfer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys missing from the extras fall back to the Bundle defaults: 0 for index and
        // timestamp, null for strings and false where a default is given.
        intent.extras?.let {
            initialIndex = it.getInt("index")
            createTime  = it.getLong("timestamp")
            assetDetailId = it.getString("assetId")
            useForMetaBill = it.getBoolean("useForMetaBill", false)
            allowZeroAmount = it.getBoolean("allowZeroAmount", false)
            useForTemplateBill = it.getBoolean("useForTemplateBill", false)
            showRepay = it.getBoolean("showRepay", false)
            repayRemark = it.getString("repayRemark")
            // The mere presence of billJson switches the screen into edit mode.
            it.getString("billJson")?.let { json ->
                mOriginalBill = JsonUtil.transformToBill(json)
            }
        }
        // The bill goes into the current book unless another one is chosen through the book popup.
        chosenBookId = DataUtil.requireCurrentBookId()
        // Registration is needed for onAssetCreate and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        bing = ActivityCreateBillBinding.inflate(layoutInflater)
        setContentView(bing.root)
        // The transfer fragment gets this activity before it is attached to the pager.
        createTransferBillFragment.activity = this
        // Fragments are added in the same order as titles, so page 0 is pay, 1 income and 2
        // transfer, matching pagePay, pageIncome and pageTransfer. Any title other than pay and
        // income gets the transfer fragment.
        for (title in titles) {
            titleList.add(title)
            if (title == MisUtil.getString(R.string.pay)) {
                fragmentList.add(createPayBillFragment)
            } else if (title == MisUtil.getString(R.string.income)) {
                fragmentList.add(createIncomeBillFragment)
            } else {
                fragmentList.add(createTransferBillFragment)
            }
        }
        pagerAdapter = PagerAdapterDefault(supportFragmentManager, fragmentList, titleList)
        // setupUI must run before bindActions, and both need bing to be inflated first.
        setupUI()
        bindActions()
    }

    /**
     * Starting the upload here means it begins once the gallery picker has closed and this screen
     * is shown again; the in-progress check in uploadImage keeps repeated resumes from starting a
     * second upload.
     */
    override fun onResume() {
        super.onResume()
        uploadImage()
    }

    /**
     * Unregisters from EventBus and cancels any running upload before the activity goes away.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        uploadTask?.cancel()
        super.onDestroy()
    }

    /**
     * For a null task isCompleted == false is false, so the first call proceeds; only a started,
     * unfinished upload blocks a new one. The compressed file is used when the picker compressed
     * it, otherwise the real path. The object key is MD5.calculateMD5 of that file plus ".jpeg",
     * and the progress HUD and key are handed to the callback class that handles the result.
     */
    private fun uploadImage() {
        if (uploadTask?.isCompleted == false) {
            return
        }
        imageMedia?.let {
            val path = if (it.isCompressed) it.compressPath else it.realPath
            val filename = "${MD5.calculateMD5(File(path))}.jpeg"
            val hud = MisUtil.showHud("图片上传中...")
            val obj = PutObjectRequest("gs-jz", filename, path)
            uploadTask = OSSUtil.ossClient.asyncPutObject(obj, uploadImageCallback(hud, this, filename))
        }
    }

    private fun setupUI() {
        window.navigationBarColor = MisUtil.getColor(R.color.colorWhite)
        // A title is set only when editing a bill; the three modes differ only in the prefix. For
        // a new bill the title display is turned off below and the tabs stand in for it.
        if (useForMetaBill) {
            if (isEditingPayBill()) {
                bing.toolbar.title = "修改元账单 - 支出"
            } else if (isEditingIncomeBill()) {
                bing.toolbar.title = "修改元账单 - 收入"
            } else if (isEditingTransferBill()) {
                bing.toolbar.title = "修改元账单 - 转账"
            }
        } else if (useForTemplateBill) {
            if (isEditingPayBill()) {
                bing.toolbar.title = "模板记账 - 支出"
            } else if (isEditingIncomeBill()) {
                bing.toolbar.title = "模板记账 - 收入"
            } else if (isEditingTransferBill()) {
                bing.toolbar.title = "模板记账 - 转账"
            }
        } else {
            if (isEditingPayBill()) {
                bing.toolbar.title = "修改账单 - 支出"
            } else if (isEditingIncomeBill()) {
                bing.toolbar.title = "修改账单 - 收入"
            } else if (isEditingTransferBill()) {
                bing.toolbar.title = "修改账单 - 转账"
            }
        }
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Editing hides the tabs and, further down, disables paging, so the bill's type cannot
        // change while editing.
        if (isEditingBill()) {
            bing.tabLayoutContainer.visibility = View.GONE
        } else {
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        bing.pager.adapter = pagerAdapter
        // offscreenPageLimit equals the page count, so all three fragments stay alive and keep
        // their state, such as the selected category or transfer assets, when switching pages.
        bing.pager.offscreenPageLimit = titles.size
        bing.pager.currentItem = initialIndex
        bing.tabLayout.setupWithViewPager(bing.pager)
        // Called by hand because currentItem is set before the page listener is added, so
        // onPageSelected does not fire for the initial page.
        onSelectPage(initialIndex)
        bing.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                MisUtil.log(tagString, "action - onPageSelected $p0")
                onSelectPage(p0)
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })
        // Only the Bill matching the original type gets a copy of it; the other two stay fresh.
        // mOriginalBill is kept alongside and later passed with the edited bill to the AssetDal
        // update methods.
        if (isEditingBill()) {
            bing.pager.pagingEnabled = false
            if (isEditingPayBill()) {
                payBill = mOriginalBill!!.copy()
            } else if (isEditingIncomeBill()) {
                incomeBill = mOriginalBill!!.copy()
            } else {
                transferBill = mOriginalBill!!.copy()
            }
        }
        setupDateView()
        // Priority from lowest to highest: last used asset, the edited pay or income bill's asset,
        // then the assetId extra. Example: last used "a", edited bill "b", extra "c" gives "c";
        // editing a transfer keeps "a" unless an extra is given. An empty id is still passed to
        // the background loader.
        var assetId = ""
        val lastUsedAssetId = SettingUtil.getLastUsedAssetId()
        if (lastUsedAssetId.isNotEmpty()) {
            assetId = lastUsedAssetId
        }
        if (isEditingPayBill() || isEditingIncomeBill()) {
            assetId = mOriginalBill!!.assetId
        }
        assetDetailId?.let {
            assetId = it
        }
        // The asset lookup for the chosen id runs off the main thread in the setup task.
        MisUtil.runOnBackground(setupUiBackgroundTask(assetId, this))
        bing.accountBookView.text = AccountBookDal.requireCurrentName
        if (isEditingBill()) {
            if (mOriginalBill!!.imageUrl.isNotBlank()) {
                imageUrl = mOriginalBill!!.imageUrl
            }
            // Called even when the edited bill has no image, so the button shows its default grey
            // label.
            setupImageView()
        }
        if (isEditingPayBill()) {
            shouldReim = mOriginalBill!!.shouldReimbursement
            setupReimView()
        }
        if (isEditingTransferBill()) {
            setupServiceChargeView(mOriginalBill!!.serviceCharge)
            setupDiscountView(mOriginalBill!!.discount)
        }
        if (isEditingPayBill()) {
            createPayBillFragment.originalCategoryId = mOriginalBill!!.categoryId
        } else if (isEditingIncomeBill()) {
            createIncomeBillFragment.originalCategoryId = mOriginalBill!!.categoryId
        } else if (isEditingTransferBill()) {
            createTransferBillFragment.originalFromAssetId = mOriginalBill!!.fromAssetId
            createTransferBillFragment.originalToAssetId = mOriginalBill!!.toAssetId
        }
        // Repay mode preselects the repay asset on the transfer page and prefills the remark when
        // one was passed.
        if (showRepay) {
            createTransferBillFragment.repayAssetId = assetDetailId
            if (!repayRemark.isNullOrBlank()) {
                bing.remarkView.setText(repayRemark)
                bing.clearRemarkView.visibility = View.VISIBLE
            }
        }
        // Runs after the repay block, so when editing, a non-blank original remark replaces the
        // repay remark.
        if (isEditingBill() && mOriginalBill!!.remark.isNotBlank()) {
            bing.remarkView.setText(mOriginalBill!!.remark)
            bing.clearRemarkView.visibility = View.VISIBLE
        }
        // The amount is replayed through the keypad path so amountString, the display and the done
        // key end up as if typed. Transfers are left out here; their display in
        // updateKeyDoneMaybeTransferAmountUI depends on the fragment's setupBingsFinished, and
        // setupOriginalAmountForTransfer replays them.
        if ((isEditingPayBill() || isEditingIncomeBill()) && mOriginalBill!!.amount > 0) {
            onKeyNumberClick(StrUtil.doubleOrIntFormat(mOriginalBill!!.amount))
        }
        // Both mode setups run when both flags are set; template setup runs last.
        if (useForMetaBill) {
            setupUIForMetaBill()
        }
        if (useForTemplateBill) {
            setupUIForTemplateBill()
        }
    }

    /**
     * Meta bills carry no date, so date and time are hidden. The again key becomes INVISIBLE
     * rather than GONE, so it keeps its slot in the keypad layout. With allowZeroAmount the done
     * key is refreshed at once so it is already valid before any key press.
     */
    private fun setupUIForMetaBill() {
        createPayBillFragment.useForMetaBill = useForMetaBill
        createIncomeBillFragment.useForMetaBill = useForMetaBill
        createTransferBillFragment.useForMetaBill = useForMetaBill
        bing.dateView.visibility = View.GONE
        bing.timeView.visibility = View.GONE
        bing.keyAgain.visibility = View.INVISIBLE
        if (allowZeroAmount) {
            updateKeyDoneMaybeTransferAmountUI()
        }
    }

    /**
     * Template mode sets the fragments' useForMetaBill flag too, so they behave as for meta bills,
     * but date and time stay visible here.
     */
    private fun setupUIForTemplateBill() {
        createPayBillFragment.useForMetaBill = useForTemplateBill
        createIncomeBillFragment.useForMetaBill = useForTemplateBill
        createTransferBillFragment.useForMetaBill = useForTemplateBill
        bing.keyAgain.visibility = View.INVISIBLE
    }

    /**
     * Replays the edited transfer's amount into the keypad, and does nothing unless editing a
     * transfer with amount above 0. It appends to amountString, so it gives the original amount
     * only while the keypad is still empty.
     */
    fun setupOriginalAmountForTransfer() {
        if (isEditingTransferBill() && mOriginalBill!!.amount > 0) {
            onKeyNumberClick(StrUtil.doubleOrIntFormat(mOriginalBill!!.amount))
        }
    }

    /**
     * Always refreshes the time label too, which on the first call seeds hourOfDay and
     * minuteOfHour from createTime.
     */
    private fun setupDateView() {
        val date = DateTimeUtil.getDate(createTime)
        val str = DateTimeUtil.dateString(date, true)
        bing.dateView.text = str
        setupTimeView()
    }

    /**
     * Once seeded, the stored hour and minute win over createTime, so picking a new date keeps the
     * time that is shown.
     */
    private fun setupTimeView() {
        if (hourOfDay != null && minuteOfHour != null) {
            bing.timeView.text = StrUtil.timeString(hourOfDay!!, minuteOfHour!!)
        } else {
            val date = DateTimeUtil.getDate(createTime)
            val dt = org.joda.time.DateTime(date)
            val h = dt.hourOfDay
            val m = dt.minuteOfHour
            bing.timeView.text = StrUtil.timeString(h, m)
            hourOfDay = h
            minuteOfHour = m
        }
    }

    /**
     * Shows at most 10 characters of the image name via StrUtil.toMaxString; highlighted text
     * means an image is set, grey means none.
     */
    internal fun setupImageView() {
        if (imageUrl != null) {
            val text = StrUtil.toMaxString(imageUrl!!, 10)
            bing.imageView.text = "图片：$text"
            bing.imageView.setTextColor(toolHighlightTitleColor)
        } else {
            bing.imageView.text = "图片"
            bing.imageView.setTextColor(toolDefaultTitleColor)
        }
    }

    /**
     * Both branches show the same text; only the button's highlight differs.
     */
    private fun setupReimView() {
        if (shouldReim) {
            bing.reimView.text = getString(R.string.reim)
            MisUtil.setupAnimateButtonHighlight(bing.reimView)
        } else {
            bing.reimView.text = getString(R.string.reim)
            MisUtil.setupAnimateButtonDefault(bing.reimView)
        }
    }

    /**
     * Zero and negative values both go through resetServiceCharge, which sets the fragment's fee
     * to 0.0. A positive fee such as 2.5 is shown inside the label, formatted by
     * StrUtil.doubleOrIntFormat, and stored on the transfer fragment.
     */
    private fun setupServiceChargeView(serviceCharge: Double) {
        if (serviceCharge > 0) {
            val string = MisUtil.getString(R.string.service_charge)
            bing.serviceChargeView.text = "$string(${StrUtil.doubleOrIntFormat(serviceCharge)})"
            bing.serviceChargeView.setTextColor(toolHighlightTitleColor)
            createTransferBillFragment.serviceCharge = serviceCharge
        } else {
            resetServiceCharge()
        }
    }

    /**
     * Same as the service charge: a positive discount is shown in the label and stored on the
     * transfer fragment, anything else resets it to 0.0.
     */
    private fun setupDiscountView(discount: Double) {
        if (discount > 0) {
            val string = MisUtil.getString(R.string.discount)
            bing.discountView.text = "$string(${StrUtil.doubleOrIntFormat(discount)})"
            bing.discountView.setTextColor(toolHighlightTitleColor)
            createTransferBillFragment.discount = discount
        } else {
            resetDiscount()
        }
    }

    /**
     * Every keypad key vibrates first and then calls its on-click handler below. Number keys pass
     * their digit as a one-character string.
     */
    private fun bindActions() {
        bing.key0.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("0")
        }
        bing.key1.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("1")
        }
        bing.key2.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("2")
        }
        bing.key3.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("3")
        }
        bing.key4.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("4")
        }
        bing.key5.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("5")
        }
        bing.key6.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("6")
        }
        bing.key7.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("7")
        }
        bing.key8.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("8")
        }
        bing.key9.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyNumberClick("9")
        }
        bing.keyDot.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyDotClick()
        }
        bing.keyDelete.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyDeleteClick()
        }
        // Returning onKeyDeleteLongClick's true consumes the long press, so no ordinary delete
        // click follows it.
        bing.keyDelete.setOnLongClickListener {
            MisUtil.doVibrate(this)
            onKeyDeleteLongClick()
        }
        bing.keyMinus.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyMinusClick()
        }
        bing.keyPlus.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyPlusClick()
        }
        bing.keyAgain.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyAgainClick()
        }
        bing.keyDone.setOnClickListener {
            MisUtil.doVibrate(this)
            onKeyDoneClick()
        }
        bing.dateView.setOnClickListener {
            onDateViewClick()
        }
        bing.timeView.setOnClickListener {
            onTimeViewClick()
        }
        bing.assetView.setOnClickListener {
            onAssetViewClick()
        }
        bing.reimView.setOnClickListener {
            onReimViewClick()
        }
        bing.accountBookView.setOnClickListener {
            onAccountBookViewClick()
        }
        // The tag button has no action, and onSelectPage keeps it hidden on every page.
        bing.tagView.setOnClickListener {
        }
        bing.imageView.setOnClickListener {
            onImageViewClick()
        }
        bing.serviceChargeView.setOnClickListener {
            onServiceChargeViewClick()
        }
        bing.discountView.setOnClickListener {
            onDiscountViewClick()
        }
        // Only onTextChanged does work: the clear button is shown while the remark has text and
        // hidden when it is empty.
        bing.remarkView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!p0.isNullOrEmpty()) {
                    bing.clearRemarkView.visibility = View.VISIBLE
                } else {
                    bing.clearRemarkView.visibility = View.GONE
                }
            }

        })
        bing.clearRemarkView.setOnClickListener {
            bing.remarkView.text.clear()
            bing.clearRemarkView.visibility = View.GONE
        }
        // Tapping the amount hides the soft keyboard, which the remark field may have opened.
        bing.amountView.setOnClickListener {
            hideSoftInput()
        }
    }

    /**
     * The category manage menu appears only for new, ordinary bills, not when editing or in meta
     * or template mode.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!isEditingBill() && !useForMetaBill && !useForTemplateBill) {
            menuInflater.inflate(R.menu.menu_create_bill_activity, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.tool_category_manage) {
            // Passes 1 on the income page and 0 otherwise, so the transfer page also opens the pay
            // categories.
            ActivityUtil.startCategoryManageActivity(if (isCreatingIncomeBill()) 1 else 0)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Without storage permission, an explanatory confirm alert is shown first, and confirming it
     * proceeds to doOnImageViewClick.
     */
    private fun onImageViewClick() {
        if (!PermissionUtil.isStorageEnabled(this)) {
            MisUtil.showMessageConfirmAlert("申请获取存储权限",
                "允许后可以在记账时添加图片。") {
                doOnImageViewClick()
            }
        } else {
            doOnImageViewClick()
        }
    }

    /**
     * With an image set, a popup offers view, pick again or delete. Items are added without ids,
     * so they are matched by title text. Deleting only clears imageUrl here; the bill loses the
     * image when saved. With no image, picking is blocked for users whose VIP has expired.
     */
    private fun doOnImageViewClick() {
        if (imageUrl != null) {
            val viewImageString = MisUtil.getString(R.string.view_image)
            val uploadAgainString = MisUtil.getString(R.string.upload_again)
            val deleteImageString = MisUtil.getString(R.string.delete_image)
            val menu = PopupMenu(this, bing.imageView)
            menu.gravity = Gravity.END
            menu.menu.add(viewImageString)
            menu.menu.add(uploadAgainString)
            menu.menu.add(deleteImageString)
            menu.setOnMenuItemClickListener {
                val title = it.title
                if (title == viewImageString) {
                    MisUtil.showImage(imageUrl)
                } else if (title == uploadAgainString) {
                    selectImage()
                } else if (title == deleteImageString) {
                    imageUrl = null
                    setupImageView()
                }
                true
            }
            menu.show()
        } else {
            if (UserDal.requireLoginUser.isVipExpired) {
                MisUtil.showVipExpiredAlert()
                return
            }
            selectImage()

        }
    }

    /**
     * Opens the gallery for a single image with compression on and minimumCompressSize 500. The
     * result is only stored in imageMedia; the upload starts from onResume.
     */
    private fun selectImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(MisUtil.getPictureSelectAnimationStyle())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: MutableList<LocalMedia>) {
                    // result[0] is read as nullable and checked, so a null first entry shows a
                    // toast instead of being stored.
                    val w: LocalMedia? = result[0]
                    if (w == null) {
                        MisUtil.showToast("图片异常，请重试。")
                        return
                    }
                    imageMedia = w
                }
            })
    }

    /**
     * Prefills the current fee, or nothing when it is 0. Empty input means 0, which resets the
     * fee. The transfer amounts are then recomputed, e.g. amount 100 with fee 2 gives a to-amount
     * of 98. MoneyInputFilter is set on the input field after show returns, replacing its filters.
     */
    private fun onServiceChargeViewClick() {
        val prefill = if (createTransferBillFragment.serviceCharge > 0) StrUtil.doubleOrIntFormat(createTransferBillFragment.serviceCharge) else ""
        MaterialDialog(this).show {
            title(text = "请输入手续费")
            message(text = "转入账户的到账金额为扣除手续费后的金额。")
            input(prefill = prefill, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                allowEmpty = true) { _, text ->
                MisUtil.log(tagString, "action - MaterialDialog confirm: $text")
                val string = text.toString()
                val serviceCharge = if (string.isNotEmpty()) StrUtil.safeDouble(string) else 0.0
                setupServiceChargeView(serviceCharge)
                updateKeyDoneMaybeTransferAmountUI()
            }
            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
        }.getInputField().filters = arrayOf(MoneyInputFilter())
    }

    /**
     * Same flow as the service charge dialog. The discount is added to the to-amount, e.g. amount
     * 10 with discount 1 and no fee gives 11.
     */
    private fun onDiscountViewClick() {
        val prefill = if (createTransferBillFragment.discount > 0) StrUtil.doubleOrIntFormat(createTransferBillFragment.discount) else ""
        MaterialDialog(this).show {
            title(text = "请输入优惠")
            message(text = "例：花9块和1块白条还款优惠券，还了10块的京东白条欠款，这时候优惠输入1。")
            input(prefill = prefill, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                allowEmpty = true) { _, text ->
                MisUtil.log(tagString, "action - MaterialDialog confirm: $text")
                val string = text.toString()
                val discount = if (string.isNotEmpty()) StrUtil.safeDouble(string) else 0.0
                setupDiscountView(discount)
                updateKeyDoneMaybeTransferAmountUI()
            }
            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
        }.getInputField().filters = arrayOf(MoneyInputFilter())
    }

    /**
     * The transfer page swaps the asset and reimbursement buttons for service charge and discount,
     * since transfer assets are chosen in the fragment, and recomputes the transfer amounts for
     * the current input. The reimbursement button shows only on the pay page, and only when
     * DataUtil.fetchReimInCreateBillFlag is true.
     */
    private fun onSelectPage(index: Int) {
        if (index == pageTransfer) {
            bing.assetView.visibility = View.GONE
            bing.reimView.visibility = View.GONE
            bing.tagView.visibility = View.GONE
            bing.serviceChargeView.visibility = View.VISIBLE
            bing.discountView.visibility = View.VISIBLE
            updateKeyDoneMaybeTransferAmountUI()
        } else {
            bing.assetView.visibility = View.VISIBLE
            bing.tagView.visibility = View.GONE
            bing.serviceChargeView.visibility = View.GONE
            bing.discountView.visibility = View.GONE
            if (index == pagePay && DataUtil.fetchReimInCreateBillFlag()) {
                bing.reimView.visibility = View.VISIBLE
            } else {
                bing.reimView.visibility = View.GONE
            }
        }
    }

    /**
     * The picker works with UTC values, so createTime is converted for it and the result converted
     * back with DateTimeUtil.getLocalTimestamp. DateTimeUtil.millisecondsSinceStartOfToday is then
     * added as the time of day; on save that part is replaced whenever hourOfDay and minuteOfHour
     * are set, which they are after setupTimeView has run.
     */
    private fun onDateViewClick() {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("请选择账单日期")
            .setSelection(DateTimeUtil.getUTCTimestamp(createTime))
            .build()
        picker.show(supportFragmentManager, null)
        picker.addOnPositiveButtonClickListener {
            val localTime = DateTimeUtil.getLocalTimestamp(it) + DateTimeUtil.millisecondsSinceStartOfToday()
            MisUtil.log(tagString, "账单日期时间戳：$localTime")
            createTime = localTime
            setupDateView()
        }
    }

    /**
     * Opens a 24-hour picker at the stored hour and minute, or at createTime's when they are not
     * set yet. The listener's parameters shadow the fields, so this. is needed to assign them.
     */
    private fun onTimeViewClick() {
        val date = DateTimeUtil.getDate(createTime)
        val dt = org.joda.time.DateTime(date)
        val h = hourOfDay ?: dt.hourOfDay
        val m = minuteOfHour ?: dt.minuteOfHour
        val dialog = TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minuteOfHour ->
            this.hourOfDay = hourOfDay
            this.minuteOfHour = minuteOfHour
            setupTimeView()
        }, h, m, true)
        dialog.setTitle("请选择账单时间")
        dialog.show()
    }

    /**
     * When both parts are set, createTime's day gets the chosen hour and minute while seconds and
     * milliseconds stay as they were. Example: createTime at 08:15:42 with 21 and 30 gives
     * 21:30:42 on the same day. Otherwise createTime is returned unchanged.
     */
    private fun getDateTimeResult(): Long {
        return if (hourOfDay != null && minuteOfHour != null) {
            val date = DateTimeUtil.getDate(createTime)
            val result = org.joda.time.DateTime(date).withHourOfDay(hourOfDay!!).withMinuteOfHour(minuteOfHour!!).toDate()
            DateTimeUtil.getMillisTimestamp(result)
        } else {
            createTime
        }
    }

    /**
     * The asset list loads in the order AssetDal.getAllAssetsByUpdateTime gives; an empty list
     * shows a single tip entry. The popup is created once and reused, and its title, list, dismiss
     * listener and add button are set again on every open. Tapping while it shows closes it. A
     * picked asset is selected and saved as the last used asset.
     */
    private fun onAssetViewClick() {
        AssetDal.getAllAssetsByUpdateTime {
            val list = mutableListOf<BaseModel>()
            if (it.isEmpty()) {
                val model = TipModel().apply {
                    icon = "icon_empty_assets"
                    title = MisUtil.getString(R.string.asset_empty_title)
                    message = MisUtil.getString(R.string.asset_empty_message_create_bill)
                }
                list.add(model)
            } else {
                it.forEach { asset ->
                    list.add(asset.toAssetDefaultModel(true))
                }
            }
            // 创建
            if (assetsPopupWindow == null) {
                assetsPopupWindow = RecyclerPopupWindow(this, ActionBar.LayoutParams.MATCH_PARENT) { which ->
                    val model = which as AssetDefaultModel
                    onAssetModelSelected(model)
                    saveLastUsedAssetId(model.id)
                }
            }
            assetsPopupWindow?.setTitle(MisUtil.getString(R.string.popup_asset_tip))
            assetsPopupWindow?.adapter?.list = list
            assetsPopupWindow?.setOnDismissListener(object : AnimatePopupWindow.OnDismissPopupWindowListener {
                override fun onDismiss() {

                }

                override fun onStartDismiss() {

                }

            })
            assetsPopupWindow?.showTextButton(getString(R.string.add_asset), addAssetAction(this))
            assetsPopupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    it.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
                    it.dimBehind()
                }
            }
        }
    }

    /**
     * Closes the asset list and toggles the asset type popup. The fund and credit bank choices
     * both open the bank popup and differ only in assetIsCredit.
     */
    fun onAddItemClick() {
        assetsPopupWindow?.dismiss()
        // 创建
        if (assetTypesPopupWindow == null) {
            assetTypesPopupWindow = AssetTypesPopupWindow(this, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        }
        assetTypesPopupWindow?.setOnDismissListener(addItemDismissListener())
        assetTypesPopupWindow?.onSelectFundBankAction = {
            onSelectBank(false)
        }
        assetTypesPopupWindow?.onSelectCreditBankAction = {
            onSelectBank(true)
        }
        assetTypesPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
                it.dimBehind()
            }
        }
    }

    /**
     * The bank popup is created once with 70% of the screen height; assetIsCredit and its dismiss
     * listener are set again on each open.
     */
    private fun onSelectBank(assetIsCredit: Boolean) {
        if (banksPopupWindow == null) {
            banksPopupWindow = BanksPopupWindow(this,
                ActionBar.LayoutParams.MATCH_PARENT,
                (MisUtil.screenHeightInPixel() * 0.7).toInt())
        }
        banksPopupWindow?.assetIsCredit = assetIsCredit
        banksPopupWindow?.setOnDismissListener(selectBankDismissListener())
        banksPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
                it.dimBehind()
            }
        }
    }

    private fun onReimViewClick() {
        shouldReim = !shouldReim
        setupReimView()
    }

    /**
     * With exactly one book there is nothing to choose, so no popup opens. Picking a book changes
     * only chosenBookId and its label; bills saved afterwards go into that book.
     */
    private fun onAccountBookViewClick() {
        AccountBookDal.getAllBooksByCreateTime {
            if (it.size == 1) {
                return@getAllBooksByCreateTime
            }
            val list = mutableListOf<BaseModel>()
            for (book in it) {
                list.add(book.toBookChooseModel())
            }
            // 创建
            if (booksPopupWindow == null) {
                booksPopupWindow = RecyclerPopupWindow(this, ActionBar.LayoutParams.MATCH_PARENT) { which ->
                    val model = which as BookChooseModel
                    onBookChooseModelSelected(model)
                }
            }
            booksPopupWindow?.setTitle("请选择账本")
            booksPopupWindow?.adapter?.list = list
            booksPopupWindow?.setOnDismissListener(object : AnimatePopupWindow.OnDismissPopupWindowListener {
                override fun onDismiss() {

                }

                override fun onStartDismiss() {

                }

            })
            booksPopupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    it.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
                    it.dimBehind()
                }
            }
        }
    }

    private fun onBookChooseModelSelected(model: BookChooseModel) {
        chosenBookId = model.id
        bing.accountBookView.text = model.name
        booksPopupWindow?.dismiss()
    }

    /**
     * Writes the asset into both pay and income bills, so the choice carries over between those
     * two pages; the transfer bill is untouched.
     */
    fun onAssetModelSelected(model: AssetDefaultModel) {
        bing.assetView.text = model.name
        bing.assetView.setTextColor(toolHighlightTitleColor)
        payBill.assetId = model.id
        incomeBill.assetId = model.id
        assetsPopupWindow?.dismiss()
    }

    /**
     * Evaluates the pending operation with Arith and writes the result back as the whole amount.
     * Example: "12+3" with operands "12" and "3" becomes "15"; "12-3" becomes "9". Both operands
     * are cleared even when nothing was pending.
     */
    private fun doCalculate() {
        val leftNumber = StrUtil.safeDouble(leftSideString)
        val rightNumber = StrUtil.safeDouble(rightSideString)
        if (isPendingPlus) {
            amountString = StrUtil.doubleOrIntFormat(Arith.add(leftNumber, rightNumber))
            bing.amountView.text = amountString
            isPendingPlus = false
        } else if (isPendingMinus) {
            amountString = StrUtil.doubleOrIntFormat(Arith.subtract(leftNumber, rightNumber))
            bing.amountView.text = amountString
            isPendingMinus = false
        }
        leftSideString = ""
        rightSideString = ""
    }

    /**
     * Deleting a trailing operator cancels the pending operation and forgets both operands, so
     * "12+" becomes "12" with nothing pending. Otherwise one character is dropped and, while it
     * has digits, rightSideString is shortened too, so "12+34" becomes "12+3" with right operand
     * "3". An empty string shows "0.00".
     */
    private fun onKeyDeleteClick() {
        if (amountString.isNotEmpty()) {
            val lastString = amountString.takeLast(1)
            if (lastString == "+") {
                isPendingPlus = false
                leftSideString = ""
                rightSideString = ""
            } else if (lastString == "-") {
                isPendingMinus = false
                leftSideString = ""
                rightSideString = ""
            }
            amountString = amountString.substring(0, amountString.length - 1)
            if (amountString.isNotEmpty()) {
                bing.amountView.text = amountString
            } else {
                bing.amountView.text = "0.00"
            }
        }
        val length = rightSideString.length
        if (length > 0) {
            rightSideString = rightSideString.substring(0, rightSideString.length - 1)
        }
        updateKeyDoneMaybeTransferAmountUI()
    }

    /**
     * Posted to the main thread. Clears all keypad state and, for new bills only, resets the date
     * and time to now. Returns true so the long press is consumed.
     */
    internal fun onKeyDeleteLongClick(): Boolean {
        MisUtil.runOnMain {
            amountString = ""
            bing.amountView.text = "0.00"
            isPendingPlus = false
            isPendingMinus = false
            leftSideString = ""
            rightSideString = ""
            updateKeyDoneMaybeTransferAmountUI()
            if (!isEditingBill()) {
                createTime = DateTimeUtil.getCurrentTimeMillis()
                hourOfDay = null
                minuteOfHour = null
                setupDateView()
            }
        }
        return true
    }

    /**
     * Clears what should not carry into the next bill after saving with again: remark,
     * reimbursement, image, fee and discount. The amount, selected category, asset and book are
     * not touched here.
     */
    internal fun doAgainResetData() {
        bing.remarkView.text.clear()
        shouldReim = false
        setupReimView()
        imageUrl = null
        setupImageView()
        resetServiceCharge()
        resetDiscount()
    }

    /**
     * Ignored on empty input or right after a minus. A pending operation is evaluated first, so
     * "5+3" followed by minus gives "8-", with "8" as the left operand.
     */
    private fun onKeyMinusClick() {
        if (amountString.isEmpty()) {
            return
        }
        if (amountString.endsWith("-")) {
            return
        }
        if (this.isPendingCalculate()) {
            doCalculate()
        }
        isPendingMinus = true
        leftSideString = amountString
        amountString += "-"
        bing.amountView.text = amountString
        updateKeyDoneMaybeTransferAmountUI()
    }

    /**
     * Mirrors onKeyMinusClick: "5-3" followed by plus gives "2+", with "2" as the left operand.
     */
    private fun onKeyPlusClick() {
        if (amountString.isEmpty()) {
            return
        }
        if (amountString.endsWith("+")) {
            return
        }
        if (this.isPendingCalculate()) {
            doCalculate()
        }
        isPendingPlus = true
        leftSideString = amountString
        amountString += "+"
        bing.amountView.text = amountString
        updateKeyDoneMaybeTransferAmountUI()
    }

    /**
     * Three states: with an operator pending the done key shows equal; with a nonzero amount, or
     * zero allowed, it shows finish in the primary color and isFinishValid is set; otherwise it is
     * greyed. The transfer fragment's views are only touched after its setupBingsFinished is true.
     */
    private fun updateKeyDoneMaybeTransferAmountUI() {
        isFinishValid = false
        val amount = StrUtil.safeDouble(amountString)
        if (isPendingCalculate()) {
            bing.keyDone.text = MisUtil.getString(R.string.equal)
            bing.keyDone.setTextColor(MisUtil.getColor(R.color.colorWhite))
            bing.keyDone.background = MisUtil.getDrawable(R.color.colorPrimary)
        } else if ((amountString.isNotEmpty() && amount != 0.0) || allowZeroAmount) {
            bing.keyDone.text = MisUtil.getString(R.string.finish)
            bing.keyDone.setTextColor(MisUtil.getColor(R.color.colorWhite))
            bing.keyDone.background = MisUtil.getDrawable(R.color.colorPrimary)
            isFinishValid = true
            if (isCreatingTransferBill() && createTransferBillFragment.setupBingsFinished) {
                val b = createTransferBillFragment.bing
                if (amount > 0) {
                    b.fromAssetTransferAmountView.text = "-$amountString"
                    b.fromAssetTransferAmountView.visibility = View.VISIBLE
                    createTransferBillFragment.fromAmount = amount
                } else {
                    b.fromAssetTransferAmountView.visibility = View.GONE
                    createTransferBillFragment.fromAmount = 0.0
                }
                // to-amount = amount - service charge + discount. Example: 100, fee 2, discount 1
                // shows "-100" for the from asset and "+99" for the to asset. A to-amount of 0 or
                // less hides its label and stores 0.0, which doDoneTransfer rejects unless zero is
                // allowed.
                val subtractServiceCharge = Arith.subtract(amount, createTransferBillFragment.serviceCharge)
                val toAmount = Arith.add(subtractServiceCharge, createTransferBillFragment.discount)
                if (toAmount > 0) {
                    b.toAssetTransferAmountView.text = "+${StrUtil.doubleOrIntFormat(toAmount)}"
                    b.toAssetTransferAmountView.visibility = View.VISIBLE
                    createTransferBillFragment.toAmount = toAmount
                } else {
                    b.toAssetTransferAmountView.visibility = View.GONE
                    createTransferBillFragment.toAmount = 0.0
                }
            }
        } else {
            bing.keyDone.text = MisUtil.getString(R.string.finish)
            bing.keyDone.setTextColor(MisUtil.getColor(R.color.colorGrayTextButton))
            bing.keyDone.background = MisUtil.getDrawable(R.color.colorGrayBgButton)
            if (isCreatingTransferBill() && createTransferBillFragment.setupBingsFinished) {
                val b = createTransferBillFragment.bing
                b.fromAssetTransferAmountView.visibility = View.GONE
                b.toAssetTransferAmountView.visibility = View.GONE
            }
        }
    }

    /**
     * Blocks a second dot in the current operand: the right side while an operation is pending,
     * otherwise the whole string. A dot skips the length check in onKeyNumberClick, so "9 digits"
     * followed by a dot is still accepted.
     */
    private fun onKeyDotClick() {
        if (isPendingCalculate()) {
            if (rightSideString.contains(dotString)) {
                return
            }
        } else {
            if (amountString.contains(dotString)) {
                return
            }
        }
        onKeyNumberClick(dotString)
    }

    /**
     * The length limit is checked on the current operand before appending. The character goes into
     * amountString first and into rightSideString only while an operation is pending. Example:
     * "12+" then "3" gives amountString "12+3" and rightSideString "3".
     */
    private fun onKeyNumberClick(number: String) {
        if (number != dotString) {
            if (isPendingCalculate()) {
                if (isLengthMax(rightSideString)) {
                    return
                }
            } else {
                if (isLengthMax(amountString)) {
                    return
                }
            }
        }
        amountString += number
        bing.amountView.text = amountString
        updateKeyDoneMaybeTransferAmountUI()
        if (isPendingCalculate()) {
            rightSideString += number
        }
    }

    /**
     * With a dot only the fractional part is checked, without one only the integer part. Examples:
     * "123456789" blocks more digits; "12.34" blocks more; "12." and "12.3" do not.
     */
    private fun isLengthMax(numberString: String): Boolean {
        val array = numberString.split(dotString)
        if (array.size == 2) {
            val fractionalPart = array[1]
            if (fractionalPart.length == maxFractionalPartLength) {
                return true
            }
        } else {
            val integralPart = array[0]
            if (integralPart.length == maxIntegralPartLength) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike done, an invalid state here only shows a toast; it never evaluates a pending
     * operation.
     */
    private fun onKeyAgainClick() {
        if (!isFinishValid) {
            MisUtil.showToast("请输入有效金额")
        } else {
            doDone(true)
        }
    }

    /**
     * While invalid, done acts as equal: it evaluates any pending operation and refreshes the key,
     * which can make it valid for the next press. With nothing pending this only repaints the
     * greyed key.
     */
    private fun onKeyDoneClick() {
        if (!isFinishValid) {
            doCalculate()
            updateKeyDoneMaybeTransferAmountUI()
        } else {
            doDone(false)
        }
    }

    /**
     * Does nothing when logged out. For a logged-in target user it sets the app-wide free VIP
     * alert flag and records that this was done today, so it happens at most once per day.
     */
    fun updateFreeVipAlertShowStatus() {
        if (UserDal.isLogout) {
            return
        }
        val todayAlreadyShowed = DataUtil.fetchTodayFreeVipAlertShowed()
        val freeVipTargetUser = UserDal.requireLoginUser.isFreeVipAlertTarget()
        if (!todayAlreadyShowed && freeVipTargetUser) {
            AppDelegate.shared().setShouldShowFreeVipAlert(true)
            DataUtil.saveTodayFreeVipAlertShowed(true)
        }
    }

    /**
     * Chooses the save path by the page currently shown in the pager.
     */
    private fun doDone(doAgain: Boolean) {
        if (isCreatingPayBill()) {
            doDonePay(doAgain)
        } else if (isCreatingIncomeBill()) {
            doDoneIncome(doAgain)
        } else if (isCreatingTransferBill()) {
            doDoneTransfer(doAgain)
        }
    }

    /**
     * Requires an asset and a highlighted category in the pay fragment. Fields are written into
     * payBill in place, so a failed check leaves it as it was. billType 1 here is the same value
     * isEditingPayBill tests. Edits call BillDal.update and the asset update that compares against
     * mOriginalBill; new bills call insert and the insert asset update. Both then upload pending
     * logs and post a callback to the main thread.
     */
    private fun doDonePay(doAgain: Boolean) {
        if (payBill.assetId.isEmpty()) {
            MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "请点击数字键盘上面的【账户】按钮选择一个资产账户，作为扣款账户。")
            return
        }
        val holder = createPayBillFragment.highlightedCatView
        if (holder == null) {
            MisUtil.showToast("请选择分类")
            return
        }
        val category = holder.item
        payBill.createTime = getDateTimeResult()
        payBill.imageUrl = imageUrl ?: ""
        payBill.updateTime = DateTimeUtil.getCurrentTimeMillis()
        payBill.amount = StrUtil.safeDouble(amountString)
        payBill.categoryId = category.id
        payBill.remark = StrUtil.safeStringTrimmed(bing.remarkView.text)
        payBill.shouldReimbursement = shouldReim
        payBill.bookId = chosenBookId
        payBill.billUserId = UserDal.requireLoginUserId
        payBill.billType = 1
        payBill.updateAssetAndHistory = true
        if (useForMetaBill) {
            doDoneMetaBill(payBill)
        } else if (useForTemplateBill) {
            doDoneTemplateBill(payBill)
        } else {
            if (isEditingBill()) {
                MisUtil.runOnBackground {
                    BillDal.update(payBill)
                    AssetDal.updateAssetAndHistoryForUpdatePayBill(payBill, mOriginalBill!!)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain(donePayUpdateCallback(this, doAgain))
                }
            } else {
                MisUtil.runOnBackground {
                    BillDal.insert(payBill)
                    AssetDal.updateAssetAndHistoryForInsertPayBill(payBill)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain(donePayInsertCallback(doAgain, this))
                }
            }
        }
    }

    /**
     * Same flow as doDonePay with billType 2, except that there is no reimbursement flag to set.
     */
    private fun doDoneIncome(doAgain: Boolean) {
        if (incomeBill.assetId.isEmpty()) {
            MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "请点击数字键盘上面的【账户】按钮选择一个资产账户，作为收款账户。")
            return
        }
        val holder = createIncomeBillFragment.highlightedCatView
        if (holder == null) {
            MisUtil.showToast("请选择分类")
            return
        }
        val category = holder.item
        incomeBill.createTime = getDateTimeResult()
        incomeBill.imageUrl = imageUrl ?: ""
        incomeBill.updateTime = DateTimeUtil.getCurrentTimeMillis()
        incomeBill.amount = StrUtil.safeDouble(amountString)
        incomeBill.categoryId = category.id
        incomeBill.remark = StrUtil.safeStringTrimmed(bing.remarkView.text)
        incomeBill.bookId = chosenBookId
        incomeBill.billUserId = UserDal.requireLoginUserId
        incomeBill.billType = 2
        incomeBill.updateAssetAndHistory = true
        if (useForMetaBill) {
            doDoneMetaBill(incomeBill)
        } else if (useForTemplateBill) {
            doDoneTemplateBill(incomeBill)
        } else {
            if (isEditingBill()) {
                MisUtil.runOnBackground {
                    BillDal.update(incomeBill)
                    AssetDal.updateAssetAndHistoryForUpdateIncomeBill(incomeBill, mOriginalBill!!)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain(doneIncomeUpdateCallback(this, doAgain))
                }
            } else {
                MisUtil.runOnBackground {
                    BillDal.insert(incomeBill)
                    AssetDal.updateAssetAndHistoryForInsertIncomeBill(incomeBill)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain(doneIncomeInsertCallback(doAgain, this))
                }
            }
        }
    }

    /**
     * Needs both assets picked in the transfer fragment and a positive to-amount, which is amount
     * - fee + discount, unless zero is allowed. The bill stores the typed amount, not the
     * to-amount, with the fee and discount kept in their own fields. categoryId is the fixed
     * string "transfer".
     */
    private fun doDoneTransfer(doAgain: Boolean) {
        if (createTransferBillFragment.fromAssetModel == null) {
            MisUtil.showToast("请选择转出账户")
            return
        }
        if (createTransferBillFragment.toAssetModel == null) {
            MisUtil.showToast("请选择转入账户")
            return
        }
        if (createTransferBillFragment.toAmount <= 0 && !allowZeroAmount) {
            MisUtil.showToast("到账金额需要大于0")
            return
        }
        transferBill.createTime = getDateTimeResult()
        transferBill.imageUrl = imageUrl ?: ""
        transferBill.updateTime = DateTimeUtil.getCurrentTimeMillis()
        transferBill.amount = StrUtil.safeDouble(amountString)
        transferBill.categoryId = "transfer"
        transferBill.remark = StrUtil.safeStringTrimmed(bing.remarkView.text)
        transferBill.bookId = chosenBookId
        transferBill.billUserId =  UserDal.requireLoginUserId
        transferBill.billType = 3
        val fromAsset = createTransferBillFragment.fromAssetModel!!
        val toAsset = createTransferBillFragment.toAssetModel!!
        transferBill.fromAssetId = fromAsset.id
        transferBill.toAssetId = toAsset.id
        transferBill.serviceCharge = createTransferBillFragment.serviceCharge
        transferBill.discount = createTransferBillFragment.discount
        transferBill.updateAssetAndHistory = true
        if (useForMetaBill) {
            doDoneMetaBill(transferBill)
        } else if (useForTemplateBill) {
            doDoneTemplateBill(transferBill)
        } else {
            if (isEditingBill()) {
                MisUtil.runOnBackground {
                    BillDal.update(transferBill)
                    AssetDal.updateAssetAndHistoryForUpdateTransferBill(transferBill, mOriginalBill!!)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain(doneTransferUpdateCallback(this, doAgain))
                }
            } else {
                MisUtil.runOnBackground {
                    BillDal.insert(transferBill)
                    AssetDal.updateAssetAndHistoryForInsertTransferBill(transferBill)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain(doneTransferInsertCallback(doAgain, this))
                }
            }
        }
    }

    /**
     * Meta bills get billUserId 0, updateAssetAndHistory false and metaBill true. The bill goes
     * back to the caller as JSON under the "jsonString" extra with RESULT_OK and the screen
     * closes; nothing is stored here.
     */
    private fun doDoneMetaBill(bill: Bill) {
        bill.billUserId = 0
        bill.updateAssetAndHistory = false
        bill.metaBill = true
        val intent = android.content.Intent()
        intent.putExtra("jsonString", JsonUtil.transformToJsonString(bill))
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Saving a template bill runs off the main thread in a task that also receives this activity.
     */
    private fun doDoneTemplateBill(bill: Bill) {
        MisUtil.runOnBackground(doneTemplateBillTask(bill, this))
    }

    /**
     * Restores the default label and grey color and zeroes the fee on the transfer fragment;
     * doAgainResetData also uses this.
     */
    private fun resetServiceCharge() {
        bing.serviceChargeView.text = MisUtil.getString(R.string.service_charge)
        bing.serviceChargeView.setTextColor(toolDefaultTitleColor)
        createTransferBillFragment.serviceCharge = 0.0
    }

    private fun resetDiscount() {
        bing.discountView.text = MisUtil.getString(R.string.discount)
        bing.discountView.setTextColor(toolDefaultTitleColor)
        createTransferBillFragment.discount = 0.0
    }

    /**
     * EventBus delivers new assets here on the main thread; the new asset is selected as if it had
     * been picked from the list and saved as the last used asset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetCreate(event: AssetCreateEvent) {
        val model = event.asset.toAssetDefaultModel(true)
        onAssetModelSelected(model)
        saveLastUsedAssetId(model.id)
    }

    /**
     * Persisting the last used asset id runs off the main thread.
     */
    private fun saveLastUsedAssetId(lastUsedAssetId: String) {
        MisUtil.runOnBackground(saveLastUsedAssetIdTask(lastUsedAssetId))
    }

    /**
     * Each of these helpers wraps a callback or task class; the ones that need this screen get the
     * activity passed explicitly.
     */
    private fun uploadImageCallback(hud: com.kaopiz.kprogresshud.KProgressHUD, activity: CreateBillActivity, objectKey: String) = CreateBillActivityUploadImageCallback(hud, activity, objectKey)
    /**
     * The asset id is passed to the loader inside a Ref.ObjectRef holder rather than as a plain
     * string.
     */
    private fun setupUiBackgroundTask(assetId: String, activity: CreateBillActivity) = CreateBillActivitySetupUiLoadAssetAction(kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = assetId }, activity)
    private fun addAssetAction(activity: CreateBillActivity) = CreateBillActivityAssetViewAddItemAction(activity)
    private fun addItemDismissListener() = CreateBillActivityAddItemDismissListener()
    private fun selectBankDismissListener() = CreateBillActivitySelectBankDismissListener()
    private fun saveLastUsedAssetIdTask(lastUsedAssetId: String) = CreateBillActivitySaveLastUsedAssetIdAction(lastUsedAssetId)
    private fun doneTemplateBillTask(bill: Bill, activity: CreateBillActivity) = CreateBillActivityDoneTemplateBillSaveAction(bill, activity)
    /**
     * Insert and update factories take their arguments in opposite order: insert takes doAgain
     * first, update takes the activity first.
     */
    private fun donePayInsertCallback(doAgain: Boolean, activity: CreateBillActivity) = CreateBillActivityDonePayCreateAction(doAgain, activity)
    private fun donePayUpdateCallback(activity: CreateBillActivity, doAgain: Boolean) = CreateBillActivityDonePayUpdateAction(activity, doAgain)
    private fun doneIncomeInsertCallback(doAgain: Boolean, activity: CreateBillActivity) = CreateBillActivityDoneIncomeCreateAction(doAgain, activity)
    private fun doneIncomeUpdateCallback(activity: CreateBillActivity, doAgain: Boolean) = CreateBillActivityDoneIncomeUpdateAction(activity, doAgain)
    private fun doneTransferInsertCallback(doAgain: Boolean, activity: CreateBillActivity) = CreateBillActivityDoneTransferCreateAction(doAgain, activity)
    private fun doneTransferUpdateCallback(activity: CreateBillActivity, doAgain: Boolean) = CreateBillActivityDoneTransferUpdateAction(activity, doAgain)
}
