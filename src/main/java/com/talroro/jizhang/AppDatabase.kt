/*
 * Declares the app's Room database over 32 entity classes and exposes one abstract DAO property
 * per data area, 32 in all, for Room to implement. Callers obtain an instance through Room's
 * builder and then reach every table only through these DAO getters.
 */
package com.talroro.jizhang

import androidx.room.Database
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
import com.talroro.jizhang.entity.*

@Database(
    entities = [AccountBook::class, AccountBookShareUsers::class, AiType::class, Asset::class, AssetHistory::class, AutoBillHelper::class, AutoBillNo::class, Bill::class, BillFile::class, BillTags::class, Budget::class, Category::class, CategoryBudget::class, Cycle::class, CycleBills::class, CycleTags::class, Gesture::class, ImportManager::class, ImportManagerBills::class, Lend::class, LendDetail::class, OperationLog::class, Refund::class, RefundDetail::class, RemarkHistory::class, SearchHistory::class, Setting::class, Tag::class, TemplateBill::class, TemplateBillTags::class, User::class, UserInfo::class],
    version = 12,
    exportSchema = false
)
/**
 * Room generates the concrete subclass at build time. Because version is 12, any change to the
 * entity list or to an entity's columns needs a higher version plus a migration or a destructive
 * fallback, or opening the database fails. With exportSchema false, no schema JSON is written for
 * migration testing.
 */
abstract class AppDatabase : RoomDatabase() {
    // Each getter returns a Room-generated implementation of the DAO. Each DAO type must be an
    // interface or abstract class annotated with @Dao.
    abstract val userDao: UserDao
    abstract val billDao: BillDao
    abstract val aiTypeDao: AiTypeDao
    abstract val cycleDao: CycleDao
    abstract val cycleBillsDao: CycleBillsDao
    abstract val accountBookDao: AccountBookDao
    abstract val accountBookShareUsersDao: AccountBookShareUsersDao
    abstract val assetDao: AssetDao
    abstract val categoryDao: CategoryDao
    abstract val billFileDao: BillFileDao
    abstract val settingDao: SettingDao
    abstract val tagDao: TagDao
    abstract val billTagsDao: BillTagsDao
    abstract val cycleTagsDao: CycleTagsDao
    abstract val refundDao: RefundDao
    abstract val refundDetailDao: RefundDetailDao
    abstract val lendDao: LendDao
    abstract val lendDetailDao: LendDetailDao
    abstract val autoBillHelperDao: AutoBillHelperDao
    abstract val gestureDao: GestureDao
    abstract val userInfoDao: UserInfoDao
    abstract val budgetDao: BudgetDao
    abstract val categoryBudgetDao: CategoryBudgetDao
    abstract val importManagerDao: ImportManagerDao
    abstract val importManagerBillsDao: ImportManagerBillsDao
    abstract val searchHistoryDao: SearchHistoryDao
    abstract val assetHistoryDao: AssetHistoryDao
    abstract val autoBillNoDao: AutoBillNoDao
    abstract val remarkHistoryDao: RemarkHistoryDao
    abstract val templateBillDao: TemplateBillDao
    abstract val templateBillTagsDao: TemplateBillTagsDao
    // A new entity needs both an entry in the annotation's entities array and, if it is queried, a
    // matching DAO getter here.
    abstract val operationLogDao: OperationLogDao
}
