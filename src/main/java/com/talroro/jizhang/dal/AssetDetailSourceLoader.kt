/*
 * Builds the rows for one asset's detail list, page by page, and hands them to consumer through
 * MisUtil.runOnMain. Page 1 puts an asset header, optional card-number and bank-name rows, and a
 * create-bill buttons row ahead of the bills. Later pages carry only the bill rows that
 * BillDal.setupAssetDetailSource produces.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.CreateBillButtonsModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

class AssetDetailSourceLoader(private val page: Int, private val assetId: String, private val userId: Long, private val bookId: String, private val consumer: Consumer<List<BaseModel>>): Runnable {
    
    override fun run() {
        if (page == 1) {
            val result = ArrayList<BaseModel>()
            // The !! throws NullPointerException when no asset matches assetId, so the first page
            // needs an existing asset.
            val asset = AssetDal.getById(assetId)!!
            result.add(asset.toAssetDetailHeaderModel())
            // isFirst and isLast mark the ends of the card/bank group. With both values present,
            // the card row opens the group and the bank row closes it. A lone row is both first
            // and last, and a blank value adds no row.
            if (asset.cardNumber.isNotBlank() && asset.bankName.isNotBlank()) {
                BillDal.cardNumberModel(asset.cardNumber).apply {
                    this.isFirst = true
                    this.isLast = false
                    result.add(this)
                }
                BillDal.bankNameModel(asset.bankName).apply {
                    this.isFirst = false
                    this.isLast = true
                    result.add(this)
                }
            } else if (asset.cardNumber.isNotBlank()) {
                BillDal.cardNumberModel(asset.cardNumber).apply {
                    this.isFirst = true
                    this.isLast = true
                    result.add(this)
                }
            } else if (asset.bankName.isNotBlank()) {
                BillDal.bankNameModel(asset.bankName).apply {
                    this.isFirst = true
                    this.isLast = true
                    result.add(this)
                }
            }
            result.add(CreateBillButtonsModel().apply {
                this.assetId = this@AssetDetailSourceLoader.assetId
                // Type 2 assets offer a repay button
                if (asset.type == 2) {
                    this.showRepay = true
                    this.repayRemark = "还款至" + asset.name
                }
            })
            // The same page value goes to the query and to setupAssetDetailSource, so the page 1
            // bills come after the header rows.
            val bills = BillDal.billDao.getBillsByAsset(userId, bookId, assetId, page)
            val billSource = BillDal.setupAssetDetailSource(page, bills)
            result.addAll(billSource)
            MisUtil.runOnMain {
                consumer.accept(result)
            }
        } else {
            val bills = BillDal.billDao.getBillsByAsset(userId, bookId, assetId, page)
            val result = BillDal.setupAssetDetailSource(page, bills)
            // Later pages deliver the bill rows in a new ArrayList typed as BaseModel.
            val deliveryResult = ArrayList<BaseModel>()
            deliveryResult.addAll(result)
            MisUtil.runOnMain {
                consumer.accept(deliveryResult)
            }
        }
    }
    
}
