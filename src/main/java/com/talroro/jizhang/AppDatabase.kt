package com.talroro.jizhang

import androidx.room.RoomDatabase

import com.talroro.jizhang.dao.AccountBookDao
import com.talroro.jizhang.dao.AccountBookShareUsersDao
import com.talroro.jizhang.dao.AiTypeDao
import com.talroro.jizhang.dao.AssetDao
import com.talroro.jizhang.dao.AssetHistoryDao
import com.talroro.jizhang.dao.AutoBillHelperDao
import com.talroro.jizhang.dao.AutoBillNoDao
import com.talroro.jizhang.dao.BillDao
import com.talroro.jizhang.dao.BillFileDao
import com.talroro.jizhang.dao.BillTagsDao
import com.talroro.jizhang.dao.BudgetDao
import com.talroro.jizhang.dao.CategoryBudgetDao
import com.talroro.jizhang.dao.CategoryDao
import com.talroro.jizhang.dao.CycleBillsDao
import com.talroro.jizhang.dao.CycleDao
import com.talroro.jizhang.dao.CycleTagsDao
import com.talroro.jizhang.dao.GestureDao
import com.talroro.jizhang.dao.ImportManagerBillsDao
import com.talroro.jizhang.dao.ImportManagerDao
import com.talroro.jizhang.dao.LendDao
import com.talroro.jizhang.dao.LendDetailDao
import com.talroro.jizhang.dao.OperationLogDao
import com.talroro.jizhang.dao.RefundDao
import com.talroro.jizhang.dao.RefundDetailDao
import com.talroro.jizhang.dao.RemarkHistoryDao
import com.talroro.jizhang.dao.SearchHistoryDao
import com.talroro.jizhang.dao.SettingDao
import com.talroro.jizhang.dao.TagDao
import com.talroro.jizhang.dao.TemplateBillDao
import com.talroro.jizhang.dao.TemplateBillTagsDao
import com.talroro.jizhang.dao.UserDao
import com.talroro.jizhang.dao.UserInfoDao

/**
 * Room generates the concrete subclass of this class and implements every abstract getter below. A
 * new DAO only becomes reachable through a getter added here.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each getter returns a DAO bound to this database instance. Callers go through these getters
     * rather than constructing DAOs themselves.
     */
    abstract fun getUserDao(): UserDao
    abstract fun getBillDao(): BillDao
    abstract fun getAiTypeDao(): AiTypeDao
    abstract fun getCycleDao(): CycleDao
    abstract fun getCycleBillsDao(): CycleBillsDao
    abstract fun getAccountBookDao(): AccountBookDao
    abstract fun getAccountBookShareUsersDao(): AccountBookShareUsersDao
    abstract fun getAssetDao(): AssetDao
    abstract fun getCategoryDao(): CategoryDao
    abstract fun getBillFileDao(): BillFileDao
    abstract fun getSettingDao(): SettingDao
    abstract fun getTagDao(): TagDao
    abstract fun getBillTagsDao(): BillTagsDao
    abstract fun getCycleTagsDao(): CycleTagsDao
    abstract fun getRefundDao(): RefundDao
    abstract fun getRefundDetailDao(): RefundDetailDao
    abstract fun getLendDao(): LendDao
    abstract fun getLendDetailDao(): LendDetailDao
    abstract fun getAutoBillHelperDao(): AutoBillHelperDao
    abstract fun getGestureDao(): GestureDao
    abstract fun getUserInfoDao(): UserInfoDao
    abstract fun getBudgetDao(): BudgetDao
    abstract fun getCategoryBudgetDao(): CategoryBudgetDao
    abstract fun getImportManagerDao(): ImportManagerDao
    abstract fun getImportManagerBillsDao(): ImportManagerBillsDao
    abstract fun getSearchHistoryDao(): SearchHistoryDao
    abstract fun getAssetHistoryDao(): AssetHistoryDao
    abstract fun getAutoBillNoDao(): AutoBillNoDao
    abstract fun getRemarkHistoryDao(): RemarkHistoryDao
    abstract fun getTemplateBillDao(): TemplateBillDao
    abstract fun getTemplateBillTagsDao(): TemplateBillTagsDao
    abstract fun getOperationLogDao(): OperationLogDao
}
