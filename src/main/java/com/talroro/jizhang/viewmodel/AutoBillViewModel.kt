/*
 * Keeps, in one process-wide object, the draft bill that automatic bookkeeping fills in, a
 * LiveData flag for showing the window, and a weak link to the bookkeeping service. Callers set
 * fields directly; reset returns every field except showWindow to its default.
 */
package com.talroro.jizhang.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talroro.jizhang.service.YifeiAutoBillService
import com.talroro.jizhang.util.DateTimeUtil

import java.lang.ref.WeakReference

object AutoBillViewModel : ViewModel() {

    // 自动记账时要保存的账单信息
    var showWindow = MutableLiveData<Boolean>()
    var billTarget = ""
    var createTime = DateTimeUtil.getCurrentTimeMillis()
    var categoryId = ""
    var billType: Int = 1
    var assetId = ""
    var fromAssetId = ""
    var toAssetId = ""
    var remark = ""
    var bookId = ""
    var appPackage = ""
    var billNo = ""
    var errorMsg = ""
    var amount = 0.0
    var serviceCharge = 0.0
    var discount = 0.0

    // 账单是否已存在
    var billExists = false

    // 自动记账Service
    var autoBillServiceRef: WeakReference<YifeiAutoBillService>? = null

    /**
     * 重置数据
     */
    fun reset() {
        this.billTarget = ""
        // createTime restarts at the moment reset runs, not at zero.
        this.createTime = DateTimeUtil.getCurrentTimeMillis()
        this.categoryId = ""
        this.billType = 1
        this.assetId = ""
        this.fromAssetId = ""
        this.toAssetId = ""
        this.remark = ""
        this.bookId = ""
        this.amount = 0.0
        this.serviceCharge = 0.0
        this.discount = 0.0
        this.appPackage = ""
        this.billNo = ""
        this.billExists = false
        this.autoBillServiceRef = null
        this.errorMsg = ""
    }
}
