/*
 * A Room table row for one bill that Jackson can also read and write as JSON. The constructor
 * properties hold the stored state, with defaults of a fresh UUID id and the current time for both
 * timestamps. Body properties add columns whose values come from the reimbursement and cycle
 * fields, and these are kept out of JSON. toBillModel turns the row into a display BillModel,
 * looking up category, asset and book details through the DAL objects and formatting the amount by
 * bill type. The companion constants give the valid recordType and billType values.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.util.Arith
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * Unknown JSON properties are skipped, so input carrying extra fields still deserializes into this
 * class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "bill")
data class Bill(
    // 标识
    @PrimaryKey var id: String = StrUtil.getUUID(),
    // 记录账单时间
    @ColumnInfo(name = "create_time") var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    // 修改账单时间
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    // 金额
    @ColumnInfo(name = "money_amount") var amount: Double = 0.0,
    // 分类标识
    @ColumnInfo(name = "category_id") var categoryId: String = "",
    // 备注
    var remark: String = "",
    // 地址
    var poiAddress: String = "",
    // 完整地址
    var totalAddress: String = "",
    // 账本标识
    @ColumnInfo(name = "book_id") var bookId: String = "",
    // 记账用户 id
    @ColumnInfo(name = "bill_user_id") var billUserId: Long = 0,
    // 账本用户 id
    var bookUserId: Long = 0,
    // 账单类型，支出``收入``转账
    @ColumnInfo(name = "bill_type") var billType: Int = 1,
    // 记录方式，取值见 recordType 开头的常量
    @ColumnInfo(name = "auto_bill_status") var recordType: Int = 3,
    // 资产标识
    var assetId: String = "",
    // 转出资产
    @ColumnInfo(name = "from_asset_id") var fromAssetId: String = "",
    // 转入资产
    @ColumnInfo(name = "to_asset_id") var toAssetId: String = "",
    // 服务费
    @ColumnInfo(name = "service_charge") var serviceCharge: Double = 0.0,
    // 给予优惠
    var discount: Double = 0.0,
    // 退款金额
    var refundAmount: Double = 0.0,
    // 报销
    var shouldReimbursement: Boolean = false,
    // 報銷完成
    var reimbursementDone: Boolean = false,
    // 報銷金額
    var reimbursementAmount: Double = 0.0,
    // 报销资产
    var reimbursementAssetId: String = "",
    // 报销时间
    var reimbursementTime: Long = 0L,
    // 图片
    var imageUrl: String = "",
    // 借贷
    @ColumnInfo(name = "lend_id") var lendId: String = "",
    // 借贷明细
    @ColumnInfo(name = "lend_detail_id") var lendDetailId: String = "",
    // true 更新资产的值，false 则不更新资产的值
    var updateAssetAndHistory: Boolean = true,
    // 周期标识
    @ColumnInfo(name = "account_cycle_time_id") var cycleId: String = "",
    // 是否是母账单
    var metaBill: Boolean = false,
    // 模板标识
    @ColumnInfo(name = "template_id") var templateId: String = ""
) {
    // Because syncState is declared in the body rather than the constructor, the data class
    // equals, hashCode, copy and toString ignore it.
    @ColumnInfo(name = "sync_state") var syncState: Int = 0
    // Columns read by BillDao, derived from the fields above (the setters Room calls on load are no-ops).
    @ColumnInfo(name = "cycle_bill_item_id") @get:JsonIgnore var cycleBillItemId: String = ""
        get() = cycleId
    // If reimbursementDone is true the result is 1, whatever shouldReimbursement holds. If only
    // shouldReimbursement is true the result is 0. If neither is set the column gets null.
    @ColumnInfo(name = "reim_status") @get:JsonIgnore var reimStatus: Int? = null
        get() = if (reimbursementDone) 1 else if (shouldReimbursement) 0 else null
    // The column is non-null only once reimbursementDone is true. Until then it stays null even if
    // reimbursementAssetId is already filled.
    @ColumnInfo(name = "reim_bill_id") @get:JsonIgnore var reimBillId: String? = null
        get() = if (reimbursementDone) reimbursementAssetId else null

    fun toBillModel(): BillModel {
        val billModel = BillModel()
        billModel.categoryIcon = CategoryDal.getCategoryIcon(categoryId)
        billModel.categoryName = CategoryDal.getCategoryName(categoryId)
        billModel.remark = remark
        // Every billType other than typePay or typeIncome takes the else branch, including
        // typeTransfer and any unexpected value.
        when (billType) {
            typePay -> {
                // Pay and income differ only in the moneyFormat option passed, addMinus versus
                // addPlus.
                billModel.amount = StrUtil.moneyFormat(amount, addMinus = true)
                billModel.asset = AssetDal.getAssetInfo(assetId)
            }

            typeIncome -> {
                billModel.amount = StrUtil.moneyFormat(amount, addPlus = true)
                billModel.asset = AssetDal.getAssetInfo(assetId)
            }

            else -> {
                // The shown transfer amount is amount minus serviceCharge plus discount. For
                // example, amount 100, serviceCharge 2 and discount 1 give 99, formatted with
                // neither a plus nor a minus option.
                val newV1 = Arith.subtract(amount, serviceCharge)
                val newV2 = Arith.add(newV1, discount)
                billModel.amount = StrUtil.moneyFormat(dValue = newV2)
                // Transfers describe their asset through the from and to asset ids plus the
                // service charge, and assetId is not used here.
                billModel.asset = AssetDal.getAssetInfo(fromAssetId, toAssetId, serviceCharge)
            }
        }
        billModel.billType = billType
        billModel.imageUrl = imageUrl
        // The model keeps a reference to this entity, so a caller can get back to the full row
        // from the display data.
        billModel.originalBill = this
        billModel.refundAmount = refundAmount
        billModel.shouldReimbursement = shouldReimbursement
        billModel.reimbursementDone = reimbursementDone
        billModel.reimbursementAmount = reimbursementAmount
        billModel.bookInfo = AccountBookDal.getBookName(bookId)
        return billModel
    }

    companion object {
        /**
         * These values are stored in the auto_bill_status column. The constructor default of 3
         * matches recordTypeManual.
         */
        const val recordTypeFast = 1
        const val recordTypeAudio = 2
        const val recordTypeManual = 3
        const val recordTypeCycle = 4
        const val recordTypeTemplate = 5
        const val recordTypeShortcut = 6
        const val recordTypeAuto = 7

        /**
         * The constructor default billType of 1 matches typePay.
         */
        const val typePay = 1
        const val typeIncome = 2
        const val typeTransfer = 3
    }
}
