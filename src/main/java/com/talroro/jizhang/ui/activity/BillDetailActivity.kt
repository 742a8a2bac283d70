/*
 * Shows one bill decoded from the "billJson" intent extra: its category, signed amount, accounts,
 * refund and reimbursement details. It also builds an overflow menu whose items depend on the bill
 * type and reimbursement state. Menu actions either open other screens or, for delete and
 * revoke-reimbursement, ask for confirmation, write through the DAL objects on a background
 * thread, then post EventBus events on the main thread. The activity is registered with EventBus
 * from onCreate to onDestroy. Update and sync events replace mBill and rerun bind, so bind is
 * written to be called repeatedly.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.RefundDetailDal
import com.talroro.jizhang.databinding.ActivityBillDetailBinding
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillDetailActivity : BaseActivity() {
    private companion object{
        private val tagString: String = BillDetailActivity::class.java.name
    }

    /**
     * Set only from the "billJson" extra in onCreate; bind, the menu and every event handler read
     * it, so the activity cannot work without that extra.
     */
    lateinit var mBill: Bill
    private lateinit var bing: ActivityBillDetailBinding

    /**
     * Colour passed to setInput for most detail rows; the book, refund and reimbursement rows use
     * the row's own default.
     */
    private val inputColor = MisUtil.getColor(
        R.color.colorBlackTextLight)

    /**
     * Ids for items added in code to an empty menu resource; onOptionsItemSelected matches on
     * these values, so they must stay distinct.
     */
    private val menuIdRefund: Int = 101
    private val menuIdEdit: Int = 102
    private val menuIdDelete: Int = 103
    private val menuIdRevokeReim: Int = 104
    private val menuIdReim: Int = 105

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the first bind and unregistered in onDestroy, so the update and sync
        // handlers below can fire at any time while the screen exists.
        EventBus.getDefault().register(this)

        // If the extras or the "billJson" key are missing, mBill stays uninitialised and bind()
        // below throws on first access.
        intent.extras?.apply {
            getString("billJson")?.also {
                mBill = JsonUtil.transformToBill(it)
            }
        }

        bing = ActivityBillDetailBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bind()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.bill_detail)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    // bind or rebind
    public fun bind() {
        // The model supplies the display strings; amount arrives as a signed string, and its first
        // character picks the colour below: "+12" is green, "-12" is red, anything else is black.
        val billModel = mBill.toBillModel()
        bing.categoryIconView.setImageDrawable(
            MisUtil.getCategoryIconDrawable(billModel.categoryIcon))
        bing.categoryNameView.text = billModel.categoryName
        if (billModel.refundAmount > 0.0) {
            bing.refundView.visibility = View.VISIBLE
            val show = "退" + StrUtil.doubleOrIntFormat(billModel.refundAmount)
            bing.refundView.text = show
        } else {
            bing.refundView.visibility = View.GONE
        }

        if (billModel.shouldReimbursement) {
            bing.reimView.visibility = View.VISIBLE
            // A zero reimbursement amount means reimbursement is still pending, so the badge shows
            // the to-reimburse text instead of "报" plus an amount.
            if (billModel.reimbursementAmount == 0.0) {
                bing.reimView.text = MisUtil.getString(R.string.to_reim)
            } else {
                val show = "报" + StrUtil.doubleOrIntFormat(billModel.reimbursementAmount)
                bing.reimView.text = show
            }
        } else {
            bing.reimView.visibility = View.GONE
        }
        bing.amountView.text = billModel.amount
        if (billModel.amount.startsWith("+")) {
            bing.amountView.
                setTextColor(MisUtil.getColor(R.color.colorGreen))
        } else if (billModel.amount.startsWith("-")) {
            bing.amountView.
                setTextColor(MisUtil.getColor(R.color.colorRed))
        } else {
            bing.amountView.
                setTextColor(MisUtil.getColor(R.color.colorBlackText))
        }

        // This row reads the raw refund total on mBill; tapping it opens refund management for
        // this bill's id.
        if (mBill.refundAmount > 0.0) {
            bing.refundAmountView.visibility = View.VISIBLE
            bing.refundAmountView.setInput(StrUtil.moneyFormat(mBill.refundAmount))
            bing.refundAmountView.setOnClickListener {
                ActivityUtil.startRefundManageActivity(mBill.id)
            }
        } else {
            bing.refundAmountView.visibility = View.GONE
        }


        val date = DateTimeUtil.getDate(mBill.createTime)
        val createTimeString = DateTimeUtil.dateStringWithTime(date)
        bing.createTimeView.setInput(createTimeString, inputColor)

        // 1: pay out, 2: income, otherwise transfer
        if (mBill.billType == 1) {
            // Each branch sets the visibility of all six account rows, so a rebind after a type
            // change cannot leave rows from the previous type showing.
            bing.payAccountView.visibility = View.VISIBLE
            bing.incomeAccountView.visibility = View.GONE
            bing.fromAccountView.visibility = View.GONE
            bing.toAccountView.visibility = View.GONE
            bing.serviceChargeView.visibility = View.GONE
            bing. discountView.visibility = View.GONE
            val assetInfo = AssetDal.getAssetInfo(mBill.assetId)
            bing.payAccountView.setInput(assetInfo, inputColor)
        } else if (mBill.billType == 2) {
            bing.payAccountView.visibility = View.GONE
            bing.incomeAccountView.visibility = View.VISIBLE
            bing.fromAccountView.visibility = View.GONE
            bing.toAccountView.visibility = View.GONE
            bing.serviceChargeView.visibility = View.GONE
            bing. discountView.visibility = View.GONE
            val assetInfo = AssetDal.getAssetInfo(mBill.assetId)
            bing.incomeAccountView.setInput(assetInfo, inputColor)
        } else {
            bing.payAccountView.visibility = View.GONE
            bing.incomeAccountView.visibility = View.GONE
            bing.fromAccountView.visibility = View.VISIBLE
            bing.toAccountView.visibility = View.VISIBLE
            bing.serviceChargeView.visibility = View.VISIBLE
            bing. discountView.visibility = View.VISIBLE

            bing.fromAccountView.setInput(
                AssetDal.getAssetInfo(mBill.fromAssetId), inputColor)
            bing.toAccountView.setInput(
                AssetDal.getAssetInfo(mBill.toAssetId), inputColor)

            // A charge or discount of zero or less is shown as "无" rather than a formatted amount.
            val serviceCharge =
                if (mBill.serviceCharge > 0.0) StrUtil.moneyFormat(mBill.serviceCharge) else "无"
            bing.serviceChargeView.setInput(serviceCharge, inputColor)
            val discount =
                if (mBill.discount > 0.0) StrUtil.moneyFormat(mBill.discount) else "无"
            bing.discountView.setInput(discount, inputColor)
        }

        val remark = mBill.remark.ifEmpty { "无" }
        bing.remarkView.setInput(remark, inputColor)

        //image
        val imageUrl = mBill.imageUrl
        // Only the first 20 characters of the URL are shown through toMaxString, but the click
        // handler opens the full URL.
        if (imageUrl.length > 0) {
            val show = StrUtil.toMaxString(imageUrl, 20)
            bing.imageView.setInput(show, inputColor)
            bing.imageView.setShowArrow(true)
            bing.imageView.setOnClickListener {
                MisUtil.showImage(imageUrl)
            }
        } else {
            bing.imageView.setInput("无", inputColor)
            bing.imageView.setShowArrow(false)
        }

        // The record time comes from updateTime, while the creation row above uses createTime.
        val dateRecord = DateTimeUtil.getDate(mBill.updateTime)
        val recordTime = DateTimeUtil.dateStringWithTime(dateRecord)
        bing.recordTimeView.setInput(recordTime, inputColor)

        val recordTypeString = MisUtil.getBillRecordTypeString(mBill.recordType)
        bing.recordTypeView.setInput(recordTypeString, inputColor)

        val bookName = AccountBookDal.getBookName(mBill.bookId)
        bing.bookView.setInput(bookName)

        // The reimbursement rows appear only once reimbursement is done, and their date uses the
        // simple format without a time of day.
        if (mBill.reimbursementDone) {
            bing.reimAmountView.visibility = View.VISIBLE
            bing.reimAssetView.visibility = View.VISIBLE
            bing.reimTimeView.visibility = View.VISIBLE
            val amount = StrUtil.moneyFormat(mBill.reimbursementAmount)
            bing.reimAmountView.setInput(amount)
            val asset = AssetDal.getAssetInfo(mBill.reimbursementAssetId)
            bing.reimAssetView.setInput(asset)
            val time = DateTimeUtil.getDate(mBill.reimbursementTime)
            val timeString = DateTimeUtil.dateStringSimple(time)
            bing.reimTimeView.setInput(timeString)
        } else {
            bing.reimAmountView.visibility = View.GONE
            bing.reimAssetView.visibility = View.GONE
            bing.reimTimeView.visibility = View.GONE
        }

        bindActions()
    }

    private fun bindActions() {

    }

    //////////////////////////////////////////////////////////////////
    // options menu
    //////////////////////////////////////////////////////////////////
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Items are added to an empty inflated menu. Refund is offered only for pay-out or income
        // bills with a positive amount. Reimburse and revoke are mutually exclusive, based on
        // reimbursementDone. Edit and delete are always present.
        menuInflater.inflate(R.menu.menu_empty, menu)
        if (mBill.billType == 1 ||
            mBill.billType == 2) {
            if (mBill.amount > 0.0) {
                val item = menu?.add(Menu.NONE, menuIdRefund, 0,
                    getString(R.string.refund))
                item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }
        if (mBill.shouldReimbursement) {
            if (mBill.reimbursementDone) {
                val item = menu?.add(Menu.NONE, menuIdRevokeReim, 0,
                    getString(R.string.revoke_reim))
                item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            } else {
                val item = menu?.add(Menu.NONE, menuIdReim, 0,
                    getString(R.string.reim))
                item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }
        val item1 = menu?.add(Menu.NONE, menuIdEdit, 0,
                        MisUtil.getString(R.string.edit_bill))
        item1?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        val item2 = menu?.add(Menu.NONE, menuIdDelete, 0,
                        MisUtil.getString(R.string.delete_bill))
        item2?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for the five ids added above and defers anything else, such as the home-as-up
     * item, to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == menuIdRefund) {
            ActivityUtil.startCreateRefundDetailActivity(mBill.id)
        } else if (item.itemId == menuIdEdit) {
            // to edit: 0 pay out, 1 income, 2 transfer
            var type = 0
            // Any billType other than 2 or 3 falls back to edit type 0 (pay out).
            if (mBill.billType == 2) {
                type = 1
            } else if (mBill.billType == 3) {
                type = 2
            }
            ActivityUtil.startEditBillActivity(
                type, mBill.createTime, mBill
            )
        } else if (item.itemId == menuIdDelete) {
            // to delete
            MisUtil.showMessageConfirmAlert(
                MisUtil.getString(R.string.tip),
                "确定要删除该条账单记录么？"
            ) {
                // The bill row is deleted first, then balances and history are reversed by the
                // matching type-specific call; a billType outside 1 to 3 gets no asset adjustment.
                // UI work, including finish, waits until the main thread.
                MisUtil.runOnBackground {
                    BillDal.delete(mBill)
                    if (mBill.billType == 1) {
                        AssetDal.updateAssetAndHistoryForDeletePayBill(mBill)
                    } else if (mBill.billType == 2) {
                        AssetDal.updateAssetAndHistoryForDeleteIncomeBill(mBill)
                    } else if (mBill.billType == 3) {
                        AssetDal.updateAssetAndHistoryForDeleteTransferBill(mBill)
                    }
                    // upload delete log
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain {
                        // AssetUpdateEvent lets asset screens refresh their balances, and
                        // BillDeleteEvent carries the deleted bill to other listeners before this
                        // screen closes.
                        EventBus.getDefault().
                            post(AssetUpdateEvent())
                        EventBus.getDefault().
                            post(BillDeleteEvent(mBill))
                        finish()
                        MisUtil.showToastSuccess("账单删除成功")
                    }
                }
            }

        } else if (item.itemId == menuIdReim) {
            // to reim
            ActivityUtil.startCreateReimActivity(mBill.id)
        } else if (item.itemId == menuIdRevokeReim) {
            // to revoke reim
            val title = getString(R.string.tip)
            val msg = "确定对这个账单进行撤销报销处理？"
            MisUtil.showMessageConfirmAlert(title, msg) {
                MisUtil.runOnBackground {
                    // The revoke item is only offered when reimbursementDone is true, so a
                    // reimbursement record is expected for this bill id; if none is found, the
                    // non-null assertion throws.
                    val reimItem = RefundDetailDal.getReimItem(mBill.id)!!
                    AssetDal.updateAssetAndHistoryForDeleteRefundDetail(reimItem)
                    // The reimbursed amount is added back to the bill amount. For example, an
                    // amount of 80 with 20 reimbursed becomes 100, with the reimbursement amount
                    // reset to 0.0.
                    mBill.amount += mBill.reimbursementAmount
                    mBill.reimbursementAmount = 0.0
                    mBill.reimbursementDone = false
                    mBill.updateAssetAndHistory = false
                    BillDal.update(mBill)
                    // The bill is updated before the reimbursement record is deleted, and the
                    // asset reversal above already used that record.
                    RefundDetailDal.delete(reimItem)
                    MisUtil.runOnMain {
                        // This activity receives its own event too: onSyncSettingFromDbSuccess
                        // reloads the bill and rebuilds the menu, so "revoke" turns back into
                        // "reimburse".
                        EventBus.getDefault().
                            post(SyncSettingFromDbSuccessEvent())
                        OperationLogDal.uploadPendingLogs()
                    }
                }
            }
        } else {
            return super.onOptionsItemSelected(item)
        }
        // Reached only for the handled ids; the unmatched case already returned through super.
        return true
    }

    //////////////////////////////////////////////////////////////////
    // events
    //////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onBillUpdate(event: BillUpdateEvent) {
        // The event's bill replaces mBill and the views are rebound; the menu is not rebuilt here,
        // so menu items keep the previous state until something invalidates it.
        mBill = event.bill
        bind()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        // Reloads the bill by id off the main thread; the non-null assertion throws if the bill no
        // longer exists.
        MisUtil.runOnBackground {
            val tmp = BillDal.getById(mBill.id)
            mBill = tmp!!
            // Rebinding and rebuilding the options menu both touch views, so they run back on the
            // main thread after the read.
            MisUtil.runOnMain {
                bind()
                invalidateOptionsMenu()
            }
        }
    }

}
