/*
 * Manages asset accounts. It passes inserts, updates and deletes to the asset DAO, records
 * operation logs and account-history rows, and reloads an in-memory list of the logged-in user's
 * assets after every write. getSource reads totals and per-type asset lists on a background
 * thread, turns them into display models and hands the list to a Consumer through runOnMain. The
 * updateAssetAndHistoryFor… methods keep balances in step with bills, lend details and refund
 * details. Each one loads the asset with getById, changes amount and updateTime, saves it with
 * update(..., true) so no operation log is written, and inserts an AssetHistory row holding the
 * signed change and the new balance. When a record is edited and its account is unchanged, only
 * the difference is applied; when the account changes, the new account gets the new effect and the
 * original account has the old effect reversed.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.AssetHistory
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.LendDetail
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.AssetsLendModel
import com.talroro.jizhang.model.AssetsTitleModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.Arith
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.talroro.jizhang.util.StrUtil
import kotlin.math.abs

/**
 * A singleton, so the DAO handles and cacheList below are shared by every caller in the process.
 * getSource and getAllAssetsByUpdateTime use the DAOs from a background thread, while the other
 * methods run on whatever thread calls them.
 */
object AssetDal {

    private val tagString = AssetDal::class.java.name
    /**
     * Each DAO is taken from the app-wide database once, when the object is first used, so
     * AppDelegate.shared().db must be ready before any member of AssetDal is touched.
     */
    private val assetDao = AppDelegate.shared().db.assetDao
    private val lendDao = AppDelegate.shared().db.lendDao
    private val lendDetailDao = AppDelegate.shared().db.lendDetailDao
    private val billDao = AppDelegate.shared().db.billDao
    private val assetHistoryDao = AppDelegate.shared().db.assetHistoryDao
    private val refundDetailDao = AppDelegate.shared().db.refundDetailDao

    /**
     * Every asset of the logged-in user, as last read by getAllAssets. checkCache fills it lazily
     * and resetCache reloads it after each insert, update or delete here. An empty list counts as
     * not loaded, so a user with no assets triggers a fresh query on each checkCache call.
     */
    private var cacheList: List<Asset> = emptyList()

    /**
     * Wraps the single asset in a list so that logging, opening history rows and the cache reload
     * stay in one place.
     */
    fun insert(entity: Asset, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    /**
     * Writes the assets, then, unless skipLog is set, records an operation log and one opening
     * history row per asset. The cache is reloaded in either case, so name lookups see the new
     * accounts.
     */
    fun insert(entities: List<Asset>, skipLog: Boolean = false) {
        assetDao.insert(entities)

        if (!skipLog) {

            // The trailing 1 is the operation code passed for inserts; the delete path passes 2
            // and update passes 3.
            OperationLogDal.addLogs(entities, EntityType.Asset, 1)

            // Each new account gets a history row whose changeAmount and amount both equal its
            // starting balance, dated with the asset's own createTime. An account opened with 500
            // therefore shows +500 and balance 500 as its first entry.
            entities.forEach {
                val assetHistory = AssetHistory()
                assetHistory.assetId = it.id
                assetHistory.content = "账户创建"
                assetHistory.changeAmount = it.amount
                assetHistory.amount = it.amount
                assetHistory.createTime = it.createTime
                assetHistory.userId = it.userId

                AssetHistoryDal.insert(assetHistory)
            }

        }

        resetCache()
    }

    /**
     * 删除账户时，账户内的所有数据都会被删除
     * @param entity Asset
     * @param skipLog Boolean
     */
    fun delete(entity: Asset, skipLog: Boolean = false) {
        // The asset row goes first through the private delete, which logs and reloads the cache.
        // The bills, history rows, lends, lend details and refund details tied to this asset id
        // are then removed directly through their DAOs, with no operation logs for those rows.
        delete(listOf(entity), skipLog)
        billDao.deleteByAsset(entity.id)
        assetHistoryDao.deleteByAsset(entity.id)
        lendDao.deleteByAsset(entity.id)
        lendDetailDao.deleteByAsset(entity.id)
        refundDetailDao.deleteByAsset(entity.id)

        // Clears the stored last-used account when it points at the deleted asset, so DataUtil no
        // longer hands back an id whose asset is gone.
        if (DataUtil.fetchLastUsedAssetId() == entity.id) {
            DataUtil.removeLastUsedAssetId()
        }
    }

    /**
     * Private list form. Only the single-asset delete calls it, so the cascade over related rows
     * always runs after the asset itself is removed.
     */
    private fun delete(entities: List<Asset>, skipLog: Boolean = false) {
        assetDao.delete(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Asset, 2)
        }

        resetCache()
    }

    fun update(entity: Asset, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    /**
     * Used for user edits and, with skipLog true, by every balance adjustment below. Each call
     * therefore reloads the whole cache from the database; the transfer insert passes both
     * accounts in one call, so a single reload covers both.
     */
    fun update(entities: List<Asset>, skipLog: Boolean = false) {
        assetDao.update(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Asset, 3)
        }

        resetCache()
    }

    /**
     * Name checks are scoped to the logged-in user's id, so accounts of other users with the same
     * name do not count.
     */
    fun existsByName(name: String): Boolean {
        val userId = UserDal.requireLoginUserId
        return assetDao.existsByName(userId, name)
    }

    fun existsBySimpleName(simpleName: String): Boolean {
        val userId = UserDal.requireLoginUserId
        return assetDao.existsBySimpleName(userId, simpleName)
    }

    /**
     * Looks up by id alone, with no user filter. Every balance method below loads through this and
     * writes back the object it gets.
     */
    fun getById(id: String): Asset? {
        return assetDao.getById(id)
    }

    /**
     * Variant that passes userId to the DAO as well as the id.
     */
    fun getByIdAndUserId(id: String, userId: Long): Asset? {
        return assetDao.getByIdAndUserId(id, userId)
    }

    /**
     * Builds the asset overview in a fixed order: the totals header, the borrow/lend row, then the
     * credit, fund, prepaid and investment groups. If all four groups are empty, a single
     * empty-state tip takes their place. All queries run inside runOnBackground, and the finished
     * list is delivered through runOnMain.
     */
    fun getSource(consumer: Consumer<List<BaseModel>>) {

        MisUtil.runOnBackground {

            val userId = UserDal.requireLoginUserId

            val assetSum = assetDao.getTotalAsset(userId)
            val creditAssetDebt = assetDao.getTotalDebtInCredit(userId)
            val creditAssetSum = assetDao.getTotalAssetInCredit(userId)

            val lend = lendDao.getTotalLend(userId)
            val borrow = lendDao.getTotalBorrow(userId)

            // 总资产
            val totalAsset = assetSum + creditAssetSum + lend
            // Worked through: with assetSum 1000, creditAssetSum 200 and lend 300, totalAsset is
            // 1500. With creditAssetDebt -400 and borrow 100, debt is -500. The header then shows
            // the net 1000 as primary, 1500 on the left and 500 on the right, since the right side
            // uses abs(debt).
            val debt = creditAssetDebt - borrow

            val assetTitleModel = ObjectUtil.statHeaderModelAssets()
            assetTitleModel.primaryMessage = StrUtil.moneyFormat(totalAsset + debt)
            assetTitleModel.leftMessage = StrUtil.moneyFormat(totalAsset)
            assetTitleModel.rightMessage = StrUtil.moneyFormat(abs(debt))

            val assetsLendModel = AssetsLendModel()
            assetsLendModel.leftTitle = "总借入"
            assetsLendModel.leftMessage = StrUtil.moneyFormat(borrow)
            assetsLendModel.rightTitle = "总借出"
            assetsLendModel.rightMessage = StrUtil.moneyFormat(lend)
            // Every model built here copies DataUtil.isHideAmount at build time, so toggling it
            // later needs getSource to run again.
            assetsLendModel.hideAmount = DataUtil.isHideAmount

            // 账户类型：1 资金，2 信用，3 充值，4 投资
            val creditAssets = assetDao.getAssetsByType(userId, 2)
            // Each type is fetched by its own query, and the helpers below filter each result by
            // type again.
            val fundAssets = assetDao.getAssetsByType(userId, 1)
            val prepaidAssets = assetDao.getAssetsByType(userId, 3)
            val investAssets = assetDao.getAssetsByType(userId, 4)

            val creditModels = creditAssetModels(creditAssets)
            val fundModels = assetModels(fundAssets, 1)
            val prepaidModels = assetModels(prepaidAssets, 3)
            val investModels = assetModels(investAssets, 4)

            // The header and the borrow/lend row are always present; only the grouped account rows
            // can collapse into the empty tip.
            val modelList = arrayListOf<BaseModel>(assetTitleModel, assetsLendModel)
            val childList: MutableList<BaseModel> = arrayListOf()

            childList.addAll(creditModels)
            childList.addAll(fundModels)
            childList.addAll(prepaidModels)
            childList.addAll(investModels)

            // The tip is added only when all four groups are empty, so it replaces them rather
            // than appearing beside them.
            if (childList.isEmpty()) {
                childList.add(ObjectUtil.tipEmptyAssets())
            }

            modelList.addAll(childList)

            // The list is built in full on the background thread and only passed to the consumer
            // inside runOnMain.
            MisUtil.runOnMain {
                consumer.accept(modelList)
            }
        }
    }

    /**
     * Produces a title row followed by one row per credit account, or an empty list when there are
     * none, so no bare group header appears. The title's amount sums only accounts flagged
     * inTotalAsset. For example, accounts of -100, -50 (excluded) and -30 give -130, and the -30
     * row, being last after sorting, gets isLast.
     */
    private fun creditAssetModels(allAssets: List<Asset>): List<BaseModel> {
        val assetsTitleModel = AssetsTitleModel()
        assetsTitleModel.type = MisUtil.getString(R.string.asset_type_credit)
        assetsTitleModel.isCredit = true
        assetsTitleModel.hideAmount = DataUtil.isHideAmount

        val assets = arrayListOf<Asset>()

        // Listed in the order the user dragged them to (the query itself has no order).
        allAssets.sortedBy { it.positionWeight }.forEach {
            // The input came from a type 2 query, and this check keeps only type 2 entries from
            // it.
            if (it.type == 2) {
                assets.add(it)
            }
        }

        if (assets.isEmpty()) {
            return emptyList()
        }

        var amount = 0.0

        val modelList = arrayListOf<BaseModel>()

        modelList.add(assetsTitleModel)

        assets.forEachIndexed { index, asset ->

            if (asset.inTotalAsset) {
                // Accounts kept out of totals still get a row; they only skip the title sum.
                amount += asset.amount
            }

            val assetCreditModel = asset.toAssetCreditModel()
            assetCreditModel.hideAmount = DataUtil.isHideAmount
            // isLast is set only on the final row of this group, because each group is built
            // separately.
            if (index == assets.size - 1) {
                assetCreditModel.isLast = true
            }

            modelList.add(assetCreditModel)
        }

        assetsTitleModel.amount = amount

        return modelList
    }

    /**
     * Same shape as creditAssetModels for the other three types, but rows are built with
     * toAssetDefaultModel(false) and isCredit is not set on the title.
     */
    private fun assetModels(allAssets: List<Asset>, type: Int): List<BaseModel> {
        val assetTitleModel = AssetsTitleModel()
        // Only 1, 3 and 4 set a label. Any other type leaves the title's type field at whatever
        // AssetsTitleModel starts with.
        when (type) {
            1 -> {
                assetTitleModel.type = MisUtil.getString(R.string.asset_type_fund)
            }
            3 -> {
                assetTitleModel.type = MisUtil.getString(R.string.asset_type_prepaid)
            }
            4 -> {
                assetTitleModel.type = MisUtil.getString(R.string.asset_type_invest)
            }
        }
        assetTitleModel.hideAmount = DataUtil.isHideAmount

        val assets = arrayListOf<Asset>()

        // Sorting by positionWeight before filtering keeps rows in weight order, and only assets
        // of the requested type survive.
        allAssets.sortedBy { it.positionWeight }.forEach {
            if (it.type == type) {
                assets.add(it)
            }
        }

        if (assets.isEmpty()) {
            return emptyList()
        }

        val modelList = arrayListOf<BaseModel>()

        modelList.add(assetTitleModel)

        var amount = 0.0

        // As in the credit group, balances of inTotalAsset accounts are summed into the title and
        // the last row is flagged.
        assets.forEachIndexed { index, asset ->

            if (asset.inTotalAsset) {
                amount += asset.amount
            }

            val assetModel: AssetDefaultModel = asset.toAssetDefaultModel(false)
            assetModel.hideAmount = DataUtil.isHideAmount

            if (index == assets.size - 1) {
                assetModel.isLast = true
            }

            modelList.add(assetModel)
        }

        assetTitleModel.amount = amount

        return modelList
    }

    /**
     * Loads all of the user's assets through the update-time query off the main thread and hands
     * them to the consumer through runOnMain.
     */
    fun getAllAssetsByUpdateTime(consumer: Consumer<List<Asset>>) {

        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val assets = assetDao.getAllAssetsByUpdateTime(userId)

            MisUtil.runOnMain {
                consumer.accept(assets)
            }
        }
    }

    /**
     * Synchronous form of the per-type query, run on the caller's thread.
     */
    fun getAssetsByType(type: Int): List<Asset> {
        val userId = UserDal.requireLoginUserId
        return assetDao.getAssetsByType(userId, type)
    }

    /**
     * Loads the cache only when it is empty. Reading it needs a logged-in user, because the query
     * takes requireLoginUserId.
     */
    private fun checkCache() {
        if (cacheList.isEmpty()) {
            val userId = UserDal.requireLoginUserId
            cacheList = assetDao.getAllAssets(userId)
        }
    }

    /**
     * Reports whether the cache holds anything without loading it, so it returns false until some
     * method has filled the cache.
     */
    fun isCacheNotEmpty(): Boolean {
        return cacheList.isNotEmpty()
    }

    private fun clearCache() {
        cacheList = emptyList()
    }

    /**
     * Drops and immediately reloads the cached assets. It runs after every write here, so names
     * returned by getAssetInfo follow renames and deletions.
     */
    fun resetCache() {
        clearCache()
        checkCache()
    }

    /**
     * Scans the cached assets for the id and returns that asset's name.
     */
    fun getAssetInfo(assetId: String): String {
        checkCache()

        for (asset in cacheList) {
            if (asset.id == assetId) {
                return asset.name
            }
        }

        // Reached when no cached asset has the id, for example after the asset was deleted.
        return ""
    }

    /**
     * Builds a transfer label from the two account names joined by " > ". The formatted service
     * charge is appended in brackets only when it is above zero; a charge of 0.0 or less adds
     * nothing. Unknown ids contribute empty names, leaving just the separator.
     */
    fun getAssetInfo(fromAssetId: String, toAssetId: String, serviceCharge: Double): String {
        val accountBuilder = StringBuilder()
        accountBuilder.append(getAssetInfo(fromAssetId))
        accountBuilder.append(" > ")
        accountBuilder.append(getAssetInfo(toAssetId))

        if (serviceCharge > 0.0) {
            accountBuilder.append(" 手续费(")
            accountBuilder.append(StrUtil.doubleOrIntFormat(serviceCharge))
            accountBuilder.append(")")
        }

        return accountBuilder.toString()
    }

    /**
     * Returns the id of the first cached asset, in cache order, whose name contains keyword, or
     * null when none matches. It reads cacheList as currently held and does not call checkCache
     * first.
     */
    fun searchAssetId(keyword: String): String? {
        cacheList.forEach {
            if (it.name.contains(keyword)) {
                return it.id
            }
        }

        return null
    }

    /**
     * Applies a newly saved expense bill. Its amount comes off the bound account, so 1000 less 200
     * gives 800, and a history row records -200 with balance 800. If the account no longer exists,
     * nothing changes.
     */
    fun updateAssetAndHistoryForInsertPayBill(payBill: Bill) {
        // 扣款
        val bindAsset = getById(payBill.assetId)

        if (bindAsset != null) {
            // The subtraction goes through Arith, and the resulting balance is also the value the
            // history row stores.
            bindAsset.amount = Arith.subtract(bindAsset.amount, payBill.amount)
            bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            // skipLog is true for the asset update and the history insert alike, so balance moves
            // are traced only through AssetHistory rows, not operation logs.
            update(bindAsset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = bindAsset.id
            assetHistory.changeAmount = -payBill.amount
            assetHistory.amount = bindAsset.amount
            assetHistory.createTime = bindAsset.updateTime
            assetHistory.userId = bindAsset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }
    }

    /**
     * Mirror of the pay-bill case: the income amount is added, so 800 plus 150 gives 950 with a
     * +150 history row. A missing account is ignored.
     */
    fun updateAssetAndHistoryForInsertIncomeBill(incomeBill: Bill) {
        // 加款
        val bindAsset = getById(incomeBill.assetId)

        if (bindAsset != null) {
            bindAsset.amount = Arith.add(bindAsset.amount, incomeBill.amount)
            bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(bindAsset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = bindAsset.id
            assetHistory.changeAmount = incomeBill.amount
            assetHistory.amount = bindAsset.amount
            assetHistory.createTime = bindAsset.updateTime
            assetHistory.userId = bindAsset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }
    }

    /**
     * Applies a new transfer to both accounts. The source loses the full amount, while the target
     * gains amount minus serviceCharge plus discount. For 100 with charge 2 and discount 1, the
     * source drops 100 and the target rises 99.
     */
    fun updateAssetAndHistoryForInsertTransferBill(transferBill: Bill) {
        // 保存扣款
        val fromAsset = getById(transferBill.fromAssetId)!!
        // Both lookups use !!, so a missing source or target throws before any balance is written.
        val toAsset = getById(transferBill.toAssetId)!!

        fromAsset.amount = Arith.subtract(fromAsset.amount, transferBill.amount)
        toAsset.amount = Arith.add(
            toAsset.amount, Arith.add(
                Arith.subtract(
                    transferBill.amount,
                    transferBill.serviceCharge
                ), transferBill.discount
            )
        )

        // Both accounts are saved in one update call, which reloads the cache once.
        val assets = arrayListOf(fromAsset, toAsset)
        update(assets, true)

        val fromAssetHistory = AssetHistory()
        fromAssetHistory.assetId = fromAsset.id
        fromAssetHistory.content = "转账到" + toAsset.name
        fromAssetHistory.changeAmount = -transferBill.amount
        fromAssetHistory.amount = fromAsset.amount
        // These two history rows use the current time and the bill's billUserId, not the asset's
        // updateTime and userId as the other methods do. Each row also carries text naming the
        // other account.
        fromAssetHistory.createTime = DateTimeUtil.getCurrentTimeMillis()
        fromAssetHistory.userId = transferBill.billUserId

        val toAssetHistory = AssetHistory()
        toAssetHistory.assetId = toAsset.id
        toAssetHistory.content = "从" + fromAsset.name + "转入"
        // Computed the same way as the target's balance change, so the history row matches the
        // amount actually added.
        toAssetHistory.changeAmount = Arith.add(
            Arith.subtract(
                transferBill.amount,
                transferBill.serviceCharge
            ), transferBill.discount
        )
        toAssetHistory.amount = toAsset.amount
        toAssetHistory.createTime = DateTimeUtil.getCurrentTimeMillis()
        toAssetHistory.userId = transferBill.billUserId

        AssetHistoryDal.insert(
            arrayListOf(fromAssetHistory, toAssetHistory),
            true
        )
    }

    /**
     * Re-applies an edited expense bill. When both bills resolve to equal accounts, only the
     * change in amount is applied. Otherwise the new account is charged the new amount and the
     * original account is refunded the old one. Nothing happens when the new account is missing;
     * when only the original is missing, the new account is still charged and a log line notes the
     * skipped refund.
     */
    fun updateAssetAndHistoryForUpdatePayBill(payBill: Bill, originalBill: Bill) {
        // 扣款
        val bindAsset = getById(payBill.assetId)
        val originalBindAsset = getById(originalBill.assetId)

        if (bindAsset != null) {
            // Same-account detection goes through Asset's equals on two separately loaded objects.
            if (originalBindAsset != null && bindAsset == originalBindAsset) {
                // 账户修改
                val difference = Arith.subtract(originalBill.amount, payBill.amount)
                // difference is old minus new and is added back. Editing 50 to 80 gives -30, so
                // the balance falls by 30 and the history row records -30. An unchanged amount
                // writes nothing.
                if (difference != 0.0) {
                    bindAsset.amount = Arith.add(bindAsset.amount, difference)
                    bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(bindAsset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = bindAsset.id
                    assetHistory.changeAmount = difference
                    assetHistory.amount = bindAsset.amount
                    assetHistory.createTime = bindAsset.updateTime
                    assetHistory.userId = bindAsset.userId
                    AssetHistoryDal.insert(assetHistory, true)
                }
            } else {
                // 账户更换
                if (bindAsset != originalBindAsset) {
                    // 先处理新账户
                    bindAsset.amount = Arith.subtract(bindAsset.amount, payBill.amount)
                    // The new account is charged in full before the original is refunded. Each
                    // gets its own update and history row, so one edit produces two rows.
                    bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(bindAsset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = bindAsset.id
                    assetHistory.changeAmount = -payBill.amount
                    assetHistory.amount = bindAsset.amount
                    assetHistory.createTime = bindAsset.updateTime
                    assetHistory.userId = bindAsset.userId
                    AssetHistoryDal.insert(assetHistory, true)

                    // 再处理原账户
                    if (originalBindAsset != null) {
                        // The original account gets back the old bill's amount, not the new one.
                        // Editing 50 on account A into 80 on account B leaves A at +50 and B at
                        // -80.
                        originalBindAsset.amount =
                            Arith.add(originalBindAsset.amount, originalBill.amount)
                        originalBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                        update(originalBindAsset, true)

                        val originalAssetHistory = AssetHistory()
                        originalAssetHistory.assetId = originalBindAsset.id
                        originalAssetHistory.changeAmount = originalBill.amount
                        originalAssetHistory.amount = originalBindAsset.amount
                        originalAssetHistory.createTime = originalBindAsset.updateTime
                        originalAssetHistory.userId = originalBindAsset.userId
                        AssetHistoryDal.insert(originalAssetHistory, true)
                    } else {
                        MisUtil.log(tagString, "原账户已被删除。")
                    }
                }
            }
        }
    }

    /**
     * Income counterpart of the pay-bill edit, with every sign flipped. On the same account the
     * increase is added. On a change of account the new one gains the new amount and the original
     * loses the old amount.
     */
    fun updateAssetAndHistoryForUpdateIncomeBill(
        incomeBill: Bill,
        originalBill: Bill
    ) {
        // 加款
        val bindAsset = getById(incomeBill.assetId)
        val originalBindAsset = getById(originalBill.assetId)

        if (bindAsset != null) {
            if (originalBindAsset != null && bindAsset == originalBindAsset) {
                // 账户修改
                val difference = Arith.subtract(originalBill.amount, incomeBill.amount)
                // difference is old minus new and is subtracted. Editing 50 to 80 gives -30, so
                // the balance rises by 30 and the history row records +30.
                if (difference != 0.0) {
                    bindAsset.amount = Arith.subtract(bindAsset.amount, difference)
                    bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(bindAsset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = bindAsset.id
                    assetHistory.changeAmount = -difference
                    assetHistory.amount = bindAsset.amount
                    assetHistory.createTime = bindAsset.updateTime
                    assetHistory.userId = bindAsset.userId
                    AssetHistoryDal.insert(assetHistory, true)
                }
            } else {
                if (bindAsset != originalBindAsset) {
                    // 先处理新账户
                    bindAsset.amount = Arith.add(bindAsset.amount, incomeBill.amount)
                    bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(bindAsset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = bindAsset.id
                    assetHistory.changeAmount = incomeBill.amount
                    assetHistory.amount = bindAsset.amount
                    assetHistory.createTime = bindAsset.updateTime
                    assetHistory.userId = bindAsset.userId
                    AssetHistoryDal.insert(assetHistory, true)

                    // 再处理原账户
                    if (originalBindAsset != null) {
                        // Takes the old income back out of the original account. If that account
                        // was deleted, only the log line below is written.
                        originalBindAsset.amount =
                            Arith.subtract(originalBindAsset.amount, originalBill.amount)
                        originalBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                        update(originalBindAsset, true)

                        val originalAssetHistory = AssetHistory()
                        originalAssetHistory.assetId = originalBindAsset.id
                        originalAssetHistory.changeAmount = -originalBill.amount
                        originalAssetHistory.amount = originalBindAsset.amount
                        originalAssetHistory.createTime = originalBindAsset.updateTime
                        originalAssetHistory.userId = originalBindAsset.userId
                        AssetHistoryDal.insert(originalAssetHistory, true)
                    } else {
                        MisUtil.log(tagString, "原账户已被删除。")
                    }
                }
            }
        }
    }

    /**
     * Re-applies an edited transfer in two passes, source side first, then target side. Each pass
     * follows the same-account-or-moved pattern of the pay and income edits. Nothing is done
     * unless both the new source and the new target exist. The original accounts may be missing,
     * in which case their reversal is skipped with a log line.
     */
    fun updateAssetAndHistoryForUpdateTransferBill(
        transferBill: Bill,
        originalBill: Bill
    ) {
        val fromBindAsset = getById(transferBill.fromAssetId)
        val toBindAsset = getById(transferBill.toAssetId)
        val fromOriginalBindAsset = getById(originalBill.fromAssetId)

        if (fromBindAsset != null && toBindAsset != null) {

            // 修改扣款
            if (fromOriginalBindAsset != null && fromBindAsset == fromOriginalBindAsset) {
                // 账户未更换
                val difference = Arith.subtract(originalBill.amount, transferBill.amount)
                // On the source side, difference is old amount minus new amount and is added to
                // the account. Changing a transfer from 100 to 120 on the same source lowers its
                // balance by 20.
                if (difference != 0.0) {
                    fromBindAsset.amount = Arith.add(fromBindAsset.amount, difference)
                    fromBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(fromBindAsset, true)

                    val transferFromAssetHistory = AssetHistory()
                    transferFromAssetHistory.assetId = fromBindAsset.id
                    transferFromAssetHistory.changeAmount = difference
                    transferFromAssetHistory.amount = fromBindAsset.amount
                    transferFromAssetHistory.createTime = fromBindAsset.updateTime
                    transferFromAssetHistory.userId = fromBindAsset.userId
                    AssetHistoryDal.insert(transferFromAssetHistory, true)
                }
            } else {
                // 账户更换
                if (fromBindAsset != fromOriginalBindAsset) {
                    // 先处理新账户
                    fromBindAsset.amount =
                        Arith.subtract(fromBindAsset.amount, transferBill.amount)
                    fromBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(fromBindAsset, true)

                    val fromAssetHistory = AssetHistory()
                    fromAssetHistory.assetId = fromBindAsset.id
                    fromAssetHistory.changeAmount = -transferBill.amount
                    fromAssetHistory.amount = fromBindAsset.amount
                    fromAssetHistory.createTime = fromBindAsset.updateTime
                    fromAssetHistory.userId = fromBindAsset.userId
                    AssetHistoryDal.insert(fromAssetHistory, true)

                    // 再处理原账户
                    if (fromOriginalBindAsset != null) {
                        // Refunds the full old amount to the previous source, whatever the old
                        // service charge or discount, matching what the insert took from it.
                        fromOriginalBindAsset.amount =
                            Arith.add(fromOriginalBindAsset.amount, originalBill.amount)
                        fromOriginalBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                        update(fromOriginalBindAsset, true)

                        val originalFromAssetHistory = AssetHistory()
                        originalFromAssetHistory.assetId = fromOriginalBindAsset.id
                        originalFromAssetHistory.changeAmount = originalBill.amount
                        originalFromAssetHistory.amount = fromOriginalBindAsset.amount
                        originalFromAssetHistory.createTime = fromOriginalBindAsset.updateTime
                        originalFromAssetHistory.userId = fromOriginalBindAsset.userId
                        AssetHistoryDal.insert(originalFromAssetHistory, true)
                    } else {
                        MisUtil.log(tagString, "原账户已被删除。")
                    }
                }
            }

            // 修改转账，重新读取转入账户，扣款处理可能已改动它
            val toAsset = getById(transferBill.toAssetId)!!
            // If the old transfer's source is the new target, the source pass has already changed
            // that account in the database; the freshly read toAsset carries that change.
            val toOriginalBindAsset = getById(originalBill.toAssetId)

            // The target side compares net amounts received, each computed as amount minus
            // serviceCharge plus discount.
            if (toOriginalBindAsset != null && toAsset == toOriginalBindAsset) {
                // 账户未更换
                val difference = Arith.subtract(
                    Arith.add(
                        Arith.subtract(
                            originalBill.amount,
                            originalBill.serviceCharge
                        ), originalBill.discount
                    ),
                    Arith.add(
                        Arith.subtract(
                            transferBill.amount,
                            transferBill.serviceCharge
                        ), transferBill.discount
                    )
                )
                // An old transfer of 100 with charge 2 and no discount nets 98; a new one of 120
                // with charge 2 and discount 1 nets 119. The difference is -21, so the target
                // balance rises by 21 and the history row records +21.
                if (difference != 0.0) {
                    toAsset.amount = Arith.subtract(toAsset.amount, difference)
                    toAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(toAsset, true)

                    val transferToAssetHistory = AssetHistory()
                    transferToAssetHistory.assetId = toAsset.id
                    transferToAssetHistory.changeAmount = -difference
                    transferToAssetHistory.amount = toAsset.amount
                    transferToAssetHistory.createTime = toAsset.updateTime
                    transferToAssetHistory.userId = toAsset.userId
                    AssetHistoryDal.insert(transferToAssetHistory, true)
                }
            } else {
                // 账户更换
                if (toAsset != toOriginalBindAsset) {
                    // 先处理新账户
                    toAsset.amount = Arith.add(
                        toAsset.amount, Arith.add(
                            Arith.subtract(
                                transferBill.amount,
                                transferBill.serviceCharge
                            ), transferBill.discount
                        )
                    )
                    // The new target gains the new net amount, and the original target below loses
                    // the old net amount, so each side uses its own bill's charge and discount.
                    toAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(toAsset, true)

                    val toAssetHistory = AssetHistory()
                    toAssetHistory.assetId = toAsset.id
                    toAssetHistory.changeAmount = Arith.add(
                        Arith.subtract(
                            transferBill.amount,
                            transferBill.serviceCharge
                        ), transferBill.discount
                    )
                    toAssetHistory.amount = toAsset.amount
                    toAssetHistory.createTime = toAsset.updateTime
                    toAssetHistory.userId = toAsset.userId
                    AssetHistoryDal.insert(toAssetHistory, true)

                    // 再处理原账户
                    if (toOriginalBindAsset != null) {
                        // The old net amount comes off the original target: for 100 with charge 2
                        // and discount 0, it loses 98.
                        toOriginalBindAsset.amount = Arith.subtract(
                            toOriginalBindAsset.amount, Arith.add(
                                Arith.subtract(
                                    originalBill.amount,
                                    originalBill.serviceCharge
                                ), originalBill.discount
                            )
                        )
                        toOriginalBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                        update(toOriginalBindAsset, true)

                        val originalFromAssetHistory = AssetHistory()
                        originalFromAssetHistory.assetId = toOriginalBindAsset.id
                        originalFromAssetHistory.changeAmount = -Arith.add(
                            Arith.subtract(
                                originalBill.amount,
                                originalBill.serviceCharge
                            ), originalBill.discount
                        )
                        originalFromAssetHistory.amount = toOriginalBindAsset.amount
                        originalFromAssetHistory.createTime = toOriginalBindAsset.updateTime
                        originalFromAssetHistory.userId = toOriginalBindAsset.userId
                        AssetHistoryDal.insert(originalFromAssetHistory, true)
                    } else {
                        MisUtil.log(tagString, "原账户已被删除。")
                    }
                }
            }
        }

    }

    /**
     * Reverses a deleted expense by adding its amount back to the account. When the account is
     * already gone, only a log line is written.
     */
    fun updateAssetAndHistoryForDeletePayBill(bill: Bill) {
        // 加款
        val bindAsset = getById(bill.assetId)

        if (bindAsset == null) {
            MisUtil.log(tagString, "原账户已被删除。")
        } else {
            bindAsset.amount = Arith.add(bindAsset.amount, bill.amount)
            bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(bindAsset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = bindAsset.id
            assetHistory.changeAmount = bill.amount
            assetHistory.amount = bindAsset.amount
            assetHistory.createTime = bindAsset.updateTime
            assetHistory.userId = bindAsset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }
    }

    /**
     * Reverses a deleted income by taking its amount out of the account, with the same
     * missing-account handling.
     */
    fun updateAssetAndHistoryForDeleteIncomeBill(bill: Bill) {
        // 扣款
        val bindAsset = getById(bill.assetId)

        if (bindAsset == null) {
            MisUtil.log(tagString, "原账户已被删除。")
        } else {
            bindAsset.amount = Arith.subtract(bindAsset.amount, bill.amount)
            bindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(bindAsset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = bindAsset.id
            assetHistory.changeAmount = -bill.amount
            assetHistory.amount = bindAsset.amount
            assetHistory.createTime = bindAsset.updateTime
            assetHistory.userId = bindAsset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }
    }

    /**
     * Reverses a deleted transfer. The source regains the full amount, and the target loses the
     * net amount it received. Each side is handled on its own, so one missing account does not
     * stop the other from being corrected. For 100 with charge 2 and discount 1, the source rises
     * 100 and the target falls 99.
     */
    fun updateAssetAndHistoryForDeleteTransferBill(bill: Bill) {
        val fromBindAsset = getById(bill.fromAssetId)
        val toBindAsset = getById(bill.toAssetId)
        if (fromBindAsset == null) {
            MisUtil.log(tagString, "原账户已被删除。")
        } else {
            fromBindAsset.amount = Arith.add(fromBindAsset.amount, bill.amount)
            fromBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(fromBindAsset, true)

            val transferFromAssetHistory = AssetHistory()
            transferFromAssetHistory.assetId = fromBindAsset.id
            transferFromAssetHistory.changeAmount = bill.amount
            transferFromAssetHistory.amount = fromBindAsset.amount
            transferFromAssetHistory.createTime = fromBindAsset.updateTime
            transferFromAssetHistory.userId = fromBindAsset.userId
            AssetHistoryDal.insert(transferFromAssetHistory, true)
        }
        if (toBindAsset == null) {
            MisUtil.log(tagString, "原账户已被删除。")
        } else {
            // The net removed uses this bill's own charge and discount, so it equals what the
            // transfer insert added.
            toBindAsset.amount = Arith.subtract(
                toBindAsset.amount,
                Arith.add(Arith.subtract(bill.amount, bill.serviceCharge), bill.discount)
            )
            toBindAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(toBindAsset, true)

            val transferToAssetHistory = AssetHistory()
            transferToAssetHistory.assetId = toBindAsset.id
            transferToAssetHistory.changeAmount = -Arith.add(
                Arith.subtract(bill.amount, bill.serviceCharge),
                bill.discount
            )
            transferToAssetHistory.amount = toBindAsset.amount
            transferToAssetHistory.createTime = toBindAsset.updateTime
            transferToAssetHistory.userId = toBindAsset.userId
            AssetHistoryDal.insert(transferToAssetHistory, true)
        }
    }

    /**
     * Applies a new lend detail to its account. Type 1 moves money out and any other type moves it
     * in, in both cases amount plus interest. For example, 1000 with interest 50 changes the
     * balance by 1050.
     */
    fun updateAssetAndHistoryForInsertLendDetail(detail: LendDetail) {
        // getById is followed by !!, so the detail's asset must exist or the call throws.
        val asset = getById(detail.assetId)!!

        if (detail.type == 1) {
            // 相当于支出
            asset.amount = Arith.subtract(
                asset.amount, detail.amount + detail.interest
            )
            asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(asset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = asset.id
            assetHistory.changeAmount = -(detail.amount + detail.interest)
            assetHistory.amount = asset.amount
            assetHistory.createTime = asset.updateTime
            assetHistory.userId = asset.userId
            AssetHistoryDal.insert(assetHistory, true)
        } else {
            // 相当于收入
            asset.amount = Arith.add(
                asset.amount, detail.amount + detail.interest
            )
            asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(asset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = asset.id
            assetHistory.changeAmount = detail.amount + detail.interest
            assetHistory.amount = asset.amount
            assetHistory.createTime = asset.updateTime
            assetHistory.userId = asset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }
    }

    /**
     * Re-applies an edited lend detail. The direction is chosen by the new detail's type alone:
     * type 2 adds to the account and any other type subtracts. Both assets are loaded with !!, so
     * each must still exist.
     */
    fun updateAssetAndHistoryForUpdateLendDetail(
        detail: LendDetail,
        originalDetail: LendDetail
    ) {
        val asset = getById(detail.assetId)!!
        val originalAsset = getById(originalDetail.assetId)!!

        if (detail.type == 2) {
            if (asset == originalAsset) {
                // On the same account only amount enters difference; interest does not. Editing
                // 1000 to 1200 gives -200, so the balance rises by 200 and the row records +200.
                val difference = Arith.subtract(originalDetail.amount, detail.amount)
                if (difference != 0.0) {
                    asset.amount = Arith.subtract(asset.amount, difference)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = -difference
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)
                }
            } else {
                // Moved to another account: the new account gains the new detail's amount plus
                // interest, and the original loses the old detail's amount plus interest.
                if (asset != originalAsset) {
                    // 先修改新账户
                    asset.amount = Arith.add(asset.amount, detail.amount + detail.interest)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = detail.amount + detail.interest
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)

                    // 再填还原旧账户
                    originalAsset.amount = Arith.subtract(
                        originalAsset.amount, originalDetail.amount + originalDetail.interest
                    )
                    originalAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(originalAsset, true)

                    val originalAssetHistory = AssetHistory()
                    originalAssetHistory.assetId = originalAsset.id
                    originalAssetHistory.changeAmount =
                        -(originalDetail.amount + originalDetail.interest)
                    originalAssetHistory.amount = originalAsset.amount
                    originalAssetHistory.createTime = originalAsset.updateTime
                    originalAssetHistory.userId = originalAsset.userId
                    AssetHistoryDal.insert(originalAssetHistory, true)
                }
            }
        } else {
            if (asset == originalAsset) {
                // Same-account case with the signs flipped: editing 1000 to 1200 gives -200, which
                // is added, so the balance falls by 200.
                val difference = Arith.subtract(originalDetail.amount, detail.amount)
                if (difference != 0.0) {

                    asset.amount = Arith.add(asset.amount, difference)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = difference
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)
                }
            } else {
                // Moved account for the subtracting direction: the new account is charged amount
                // plus interest, and the original gets the old amount plus interest back.
                if (asset != originalAsset) {
                    // 先修改新账户
                    asset.amount = Arith.subtract(asset.amount, detail.amount + detail.interest)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = -(detail.amount + detail.interest)
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)

                    // 再填还原旧账户
                    originalAsset.amount = Arith.add(
                        originalAsset.amount, originalDetail.amount + originalDetail.interest
                    )
                    originalAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(originalAsset, true)

                    val originalAssetHistory = AssetHistory()
                    originalAssetHistory.assetId = originalAsset.id
                    originalAssetHistory.changeAmount =
                        originalDetail.amount + originalDetail.interest
                    originalAssetHistory.amount = originalAsset.amount
                    originalAssetHistory.createTime = originalAsset.updateTime
                    originalAssetHistory.userId = originalAsset.userId
                    AssetHistoryDal.insert(originalAssetHistory, true)
                }
            }
        }
    }

    /**
     * Undoes a deleted lend detail's effect. Type 1 gets amount plus interest back, and other
     * types have it taken off. A missing account is skipped without the log line that the bill
     * deletions write.
     */
    fun updateAssetAndHistoryForDeleteLendDetail(detail: LendDetail) {
        val asset = getById(detail.assetId)

        if (asset != null) {
            // changeAmount is computed once with plain Double arithmetic and reused for the
            // balance and the signed history value. For example, 1000 plus 50 gives 1050 for both.
            val changeAmount = detail.amount + detail.interest

            if (detail.type == 1) {
                asset.amount = asset.amount + changeAmount
            } else {
                asset.amount = asset.amount - changeAmount
            }
            asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(asset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = asset.id
            assetHistory.changeAmount = if (detail.type == 1) {
                changeAmount
            } else {
                -changeAmount
            }
            assetHistory.amount = asset.amount
            assetHistory.createTime = asset.updateTime
            assetHistory.userId = asset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }

    }

    /**
     * Applies a new refund detail to its account. billType 2 takes the amount out and any other
     * billType puts it in; no interest is involved. The asset must exist because of !!.
     */
    fun updateAssetAndHistoryForInsertRefundDetail(detail: RefundDetail) {
        val asset = getById(detail.assetId)!!

        if (detail.billType == 2) {
            // 相当于支出
            asset.amount = Arith.subtract(asset.amount, detail.amount)
            asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(asset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = asset.id
            assetHistory.changeAmount = -detail.amount
            assetHistory.amount = asset.amount
            assetHistory.createTime = asset.updateTime
            assetHistory.userId = asset.userId
            AssetHistoryDal.insert(assetHistory, true)
        } else {
            // 相当于收入
            asset.amount = Arith.add(asset.amount, detail.amount)
            asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(asset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = asset.id
            assetHistory.changeAmount = detail.amount
            assetHistory.amount = asset.amount
            assetHistory.createTime = asset.updateTime
            assetHistory.userId = asset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }
    }

    /**
     * Re-applies an edited refund detail, choosing the direction from the new detail's billType:
     * billType 1 adds to the account and any other value subtracts. Both assets are loaded with
     * !!.
     */
    fun updateAssetAndHistoryForUpdateRefundDetail(
        detail: RefundDetail,
        originalDetail: RefundDetail
    ) {
        val asset = getById(detail.assetId)!!
        val originalAsset = getById(originalDetail.assetId)!!

        if (detail.billType == 1) {
            if (asset == originalAsset) {
                // Same account: difference is old minus new and is subtracted, so editing 30 to 45
                // gives -15 and the balance rises by 15.
                val difference = Arith.subtract(originalDetail.amount, detail.amount)
                if (difference != 0.0) {
                    asset.amount = Arith.subtract(asset.amount, difference)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = -difference
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)
                }
            } else {
                // Moved account: the new account gains the new amount and the original loses the
                // old amount; each change gets its own history row.
                if (asset != originalAsset) {
                    // 先修改新账户
                    asset.amount = Arith.add(asset.amount, detail.amount)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = detail.amount
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)

                    // 再填还原旧账户
                    originalAsset.amount =
                        Arith.subtract(originalAsset.amount, originalDetail.amount)
                    originalAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(originalAsset, true)

                    val originalAssetHistory = AssetHistory()
                    originalAssetHistory.assetId = originalAsset.id
                    originalAssetHistory.changeAmount = -originalDetail.amount
                    originalAssetHistory.amount = originalAsset.amount
                    originalAssetHistory.createTime = originalAsset.updateTime
                    originalAssetHistory.userId = originalAsset.userId
                    AssetHistoryDal.insert(originalAssetHistory, true)
                }
            }
        } else {
            // Other billType on the same account: the difference is added, so editing 30 to 45
            // lowers the balance by 15.
            if (asset == originalAsset) {
                val difference = Arith.subtract(originalDetail.amount, detail.amount)
                if (difference != 0.0) {

                    asset.amount = Arith.add(asset.amount, difference)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = difference
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)
                }
            } else {
                // Moved account for the other billType: the new account is charged the new amount
                // and the original is credited back the old amount.
                if (asset != originalAsset) {
                    // 先修改新账户
                    asset.amount = Arith.subtract(asset.amount, detail.amount)
                    asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(asset, true)

                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.changeAmount = -detail.amount
                    assetHistory.amount = asset.amount
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory, true)

                    // 再填还原旧账户
                    originalAsset.amount =
                        Arith.add(originalAsset.amount, originalDetail.amount)
                    originalAsset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                    update(originalAsset, true)

                    val originalAssetHistory = AssetHistory()
                    originalAssetHistory.assetId = originalAsset.id
                    originalAssetHistory.changeAmount = originalDetail.amount
                    originalAssetHistory.amount = originalAsset.amount
                    originalAssetHistory.createTime = originalAsset.updateTime
                    originalAssetHistory.userId = originalAsset.userId
                    AssetHistoryDal.insert(originalAssetHistory, true)
                }
            }
        }
    }

    /**
     * Undoes a deleted refund detail. billType 2 puts the amount back and any other billType takes
     * it out. A missing account is skipped with no log line.
     */
    fun updateAssetAndHistoryForDeleteRefundDetail(detail: RefundDetail) {
        val asset = getById(detail.assetId)

        if (asset != null) {
            val changeAmount = detail.amount

            if (detail.billType == 2) {
                asset.amount = asset.amount + changeAmount
            } else {
                asset.amount = asset.amount - changeAmount
            }
            asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
            update(asset, true)

            val assetHistory = AssetHistory()
            assetHistory.assetId = asset.id
            // The sign matches the balance change above: positive when money went back in for
            // billType 2, negative otherwise.
            assetHistory.changeAmount =
                if (detail.billType == 2) changeAmount else -changeAmount
            assetHistory.amount = asset.amount
            assetHistory.createTime = asset.updateTime
            assetHistory.userId = asset.userId
            AssetHistoryDal.insert(assetHistory, true)
        }
    }

}
