/*
 * Room entity for the "asset" table that Jackson can also read from JSON, plus three converters
 * that build view models from it. Every constructor parameter has a default, so an Asset can be
 * created with only the fields a caller knows. The id is a fresh UUID, and both timestamps are set
 * to the time of creation. The type field takes one of the companion constants and controls how
 * the detail header labels the amount. The credit and default models keep a reference back to this
 * same instance in originalAsset.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.AssetCreditModel
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.AssetDetailHeaderModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * With ignoreUnknown set, JSON keys that have no matching property are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "asset")
data class Asset(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    // 图标
    var icon: String = "",
    // 账户
    var name: String = "",
    // 账户简称
    @ColumnInfo(name = "simple_name") var simpleName: String = "",
    // 备注
    var remark: String = "",
    // 总额度
    var totalQuota: Double = 0.0,
    // 出账日
    var chargeOffDate: Int = 0,
    // 还款日
    var repaymentDate: Int = 0,
    // 位置权重
    var positionWeight: Int = 0,
    // 用户id
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    var inTotalAsset: Boolean = true,
    // 金额
    @ColumnInfo(name = "asset_amount") var amount: Double = 0.0,
    // 创建时间
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    // 更新时间
    @ColumnInfo(name = "update_time") var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    // 类型，取值见 companion 中的 type 常量
    var type: Int = 1,
    var bookId: String = "",
    
    var cardNumber: String = "",
    var bankName: String = "",
    var assetIsBank: Boolean = false
) {
    /**
     * This property is declared in the class body, so the data class equals, hashCode, copy and
     * toString leave it out, while Room still stores it in sync_state.
     */
    @ColumnInfo(name = "sync_state") var syncState: Int = 0

    /**
     * The repayment text comes from DateTimeUtil.repaymentInfo(repaymentDate), not from a stored
     * string.
     */
    fun toAssetCreditModel(): AssetCreditModel {
        return AssetCreditModel().apply {
            id = this@Asset.id
            icon = this@Asset.icon
            name = this@Asset.name
            repaymentInfo = DateTimeUtil.repaymentInfo(this@Asset.repaymentDate)
            amount = this@Asset.amount
            totalQuota = this@Asset.totalQuota
            originalAsset = this@Asset
        }
    }

    /**
     * The caller must pass forPopup, while displayAmount defaults to true; type is copied so the
     * model can tell account kinds apart.
     */
    fun toAssetDefaultModel(forPopup: Boolean, displayAmount: Boolean = true): AssetDefaultModel {
        return AssetDefaultModel().apply {
            id = this@Asset.id
            icon = this@Asset.icon
            name = this@Asset.name
            amount = this@Asset.amount
            this.forPopup = forPopup
            type = this@Asset.type
            this.displayAmount = displayAmount
            originalAsset = this@Asset
        }
    }

    fun toAssetDetailHeaderModel(): AssetDetailHeaderModel {
        return AssetDetailHeaderModel().apply {
            // Only type 2 (typeCredit) counts as credit; for example, the default type 1 gets the
            // "账户余额" title.
            isCredit = this@Asset.type == typeCredit
            // This reads the model's isCredit, so it must stay after the assignment above.
            amountTitle = if (isCredit) "当前欠款" else "账户余额"
            amount = this@Asset.amount
            totalQuota = this@Asset.totalQuota
            chargeOffDate = this@Asset.chargeOffDate
            repaymentDate = this@Asset.repaymentDate
            assetId = this@Asset.id
        }
    }

    /**
     * Default type 1 in the constructor equals typeFund.
     */
    companion object {
        const val typeFund = 1
        const val typeCredit = 2
        const val typePrepaid = 3
        const val typeInvest = 4
        const val typeSecondHand = 5
        const val typeDebt = 6
    }
}
