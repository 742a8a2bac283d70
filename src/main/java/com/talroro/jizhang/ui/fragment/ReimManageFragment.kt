/*
 * Shows a list of bills where the user can tick bills for reimbursement or, when reimDone is true,
 * tick already reimbursed bills to revoke. The rows come from BillDal and are shown in a
 * RecyclerAdapterDefault. Every change to a tick or to the select-all button recomputes two things
 * from the adapter list: the select-all state and the bottom total. The next button reads the
 * ticked bills from that same list. For new reimbursements it hands them to a batch activity; for
 * revocation it reverses them on a background thread, then posts SyncSettingFromDbSuccessEvent and
 * reloads the list.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.RefundDetailDal
import com.talroro.jizhang.databinding.FragmentReimManageBinding
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.exception.NotImplementedException
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.model.Header1Model
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.fragment.base.BaseFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * reimDone picks the mode for the whole fragment: which data source to load, which amount field to
 * sum, and what the next button does.
 */
class ReimManageFragment(val reimDone: Boolean): BaseFragment() {

    companion object {
        @Deprecated("Deprecated in Java")
        private val tagString: String = ReimManageFragment::class.java.name
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Reading bing outside that window throws,
     * so async callbacks check _bing instead.
     */
    private var _bing: FragmentReimManageBinding? = null
    private val bing: FragmentReimManageBinding
        get() = _bing!!


    private var isAllSelected = false
    /**
     * Holds the last sum from updateReimTotalAmount. onNextButtonClick uses it to tell whether
     * anything is selected.
     */
    private var totalReimAmount = 0.0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _bing = FragmentReimManageBinding.inflate(inflater, container, false)
        return bing.root
    }

    override fun onDestroyView() {
        // Unregisters here because onViewCreated registered, so events never reach a fragment
        // whose binding is null.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        _bing = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before the first load, and setupUI attaches the adapter before
        // updateSource fills it.
        EventBus.getDefault().register(this)
        setupUI()
        updateSource()
        bindActions()
    }


    private fun setupUI() {
        bing.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        bing.recyclerView.adapter = adapter
        if (reimDone) {
            bing.bottomTitleView.text = "选中账单已报销总额"
            bing.bottomDetailView.text = "可对选中的账单进行撤销报销处理"
            bing.nextButton.text = getString(R.string.revoke_reim)
        } else {
            bing.nextButton.text = "批量报销"
        }
    }

    fun scrollRecyclerViewToTop() {
        bing.recyclerView.scrollToPosition(0)
    }

    internal fun updateSource() {
        if (reimDone) {
            BillDal.getSourceForReimDone {
                // The load can finish after the view is destroyed; without this return,
                // updateReimTotalAmount would throw on bing.
                if (_bing == null) return@getSourceForReimDone
                adapter.list = it
                updateReimTotalAmount()
            }
        } else {
            BillDal.getSourceForToReim { source ->
                if (_bing == null) return@getSourceForToReim
                adapter.list = source
                updateReimTotalAmount()
            }
        }
    }

    /**
     * Called when a row is acted on. Only bill rows affect the selection, so headers, titles and
     * tips are ignored.
     */
    val adapter = RecyclerAdapterDefault { model ->
        if (model !is BillModel) {
            return@RecyclerAdapterDefault
        }
        // update bottom total amount
        updateAllSelectedState()
        updateReimTotalAmount()
    }

    /**
     * Sums the ticked bills and counts them. Example: ticked amounts 30.5 and 20 show as the
     * formatted 50.5 followed by "/ 2笔". In revoke mode it sums reimbursementAmount instead of
     * amount.
     */
    private fun updateReimTotalAmount() {
        var totalAmount = 0.0
        var count = 0
        adapter.list.forEach {
            if (it is BillModel && it.isReimManageChecked) {
                totalAmount += if (reimDone) {
                    it.originalBill.reimbursementAmount
                } else {
                    it.originalBill.amount
                }

                count++
            }
        }
        totalReimAmount = totalAmount
        bing.bottomInputView.text = "${StrUtil.moneyFormat(totalAmount)} / ${count}笔"
    }

    private fun updateAllSelectedState() {
        // Stays null until an unticked bill is found, so it ends true only when every bill row is
        // ticked.
        var newAllSelected: Boolean? = null
        var countValidElements = 0
        adapter.list.forEach {
            if (it !is BillModel) {
                return@forEach
            }
            countValidElements++
            if (!it.isReimManageChecked) {
                newAllSelected = false
                return@forEach
            }
        }
        if (newAllSelected == null) {
            newAllSelected = true
        }
        // With no bill rows, the earlier isAllSelected value and button label are kept rather than
        // reporting "all selected".
        if (countValidElements == 0) {
            return
        }
        this.isAllSelected = newAllSelected!!
        if (isAllSelected) {
            bing.patchSelectButton.setText(R.string.select_none)
        } else {
            bing.patchSelectButton.setText(R.string.select_all)
        }

    }

    /**
     * Rebuilds the list from copies of each row, so the adapter gets new objects instead of
     * changed originals. The size check throws if any row type other than these four was skipped.
     */
    private fun updateAdapterList(selectAll: Boolean) {
        val listForUpdate = mutableListOf<BaseModel>()
        adapter.list.forEach {
            when (it) {
                is Header1Model -> {
                    listForUpdate.add(it.copy())
                }
                is BillsTitleModel -> {
                    listForUpdate.add(it.copy())
                }
                is BillModel -> {
                    listForUpdate.add(it.copy())
                }
                is TipModel -> {
                    listForUpdate.add(it.copy())
                }
            }
        }
        if (listForUpdate.size != adapter.list.size) {
            throw NotImplementedException("error - copy的过程中漏了其他类型了")
        }
        listForUpdate.forEach {
            if (it !is BillModel) {
                return@forEach
            }
            it.isReimManageChecked = selectAll
        }
        adapter.list = listForUpdate
    }

    private fun bindActions() {
        // 全选
        bing.patchSelectButton.setOnClickListener {
            // Toggles: if every bill is ticked it clears them all, otherwise it ticks them all. It
            // then recomputes the label and the total from the new list.
            if (isAllSelected) {
                // 全部设置成否
                updateAdapterList(false)
                updateAllSelectedState()
                updateReimTotalAmount()
            } else {
                // 全部设置成是
                updateAdapterList(true)
                updateAllSelectedState()
                updateReimTotalAmount()
            }
        }
        // 下一步
        bing.nextButton.setOnClickListener {
            onNextButtonClick()
        }

    }

    private fun onNextButtonClick() {
        // Relies on the sum, so any selection whose amounts total 0.0 also takes this path.
        if (totalReimAmount == 0.0) {
            // 还没有选择报销的账单，需要先选择
            if (reimDone) {
                MisUtil.showToast("请先勾选需要撤销的账单")
            } else {
                MisUtil.showToast("请先勾选需要报销的账单")
            }
            return
        }
        val selectedBills = mutableListOf<BillModel>()
        adapter.list.forEach {
            if (it is BillModel && it.isReimManageChecked) {
                selectedBills.add(it)
            }
        }
        // At most 50 ticked bills per batch in either mode; 51 shows the toast and stops.
        val countMax = 50
        if (selectedBills.size > countMax) {
            if (reimDone) {
                MisUtil.showToast("撤销报销一次最多处理${countMax}笔账单")
            } else {
                MisUtil.showToast("批量报销一次最多处理${countMax}笔账单")
            }
            return
        }
        if (reimDone) {
            // 撤销报销
            val title = this.getString(R.string.tip)
            val msg = "确定对这些账单进行撤销报销处理？"
            MisUtil.showMessageConfirmAlert(title, msg) {
                // Each bill is processed in turn: the asset change is reversed, the bill is
                // restored, and its refund detail is deleted.
                MisUtil.runOnBackground {
                    selectedBills.forEach {
                        // Throws if a bill marked as reimbursed has no refund detail.
                        val reimItem = RefundDetailDal.getReimItem(it.originalBill.id)!!
                        // 撤销资产的报销费用
                        AssetDal.updateAssetAndHistoryForDeleteRefundDetail(reimItem)
                        // 更新账单
                        val bill = it.originalBill
                        // Adds the reimbursed part back into the amount. Example: amount 70 with
                        // reimbursementAmount 30 becomes amount 100 and reimbursementAmount 0.
                        bill.amount += bill.reimbursementAmount
                        bill.reimbursementAmount = 0.0
                        bill.reimbursementDone = false
                        bill.updateAssetAndHistory = false
                        BillDal.update(bill)
                        // 删除报销项目
                        RefundDetailDal.delete(reimItem)
                    }
                    // Back on the main thread for UI work. This fragment's own subscriber also
                    // receives the posted event and reloads the list.
                    MisUtil.runOnMain {
                        // 撤销报销成功，更新了资产、更新了账单、删除了报销项目(语义的报销详情)，发送了日志
                        EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                        OperationLogDal.uploadPendingLogs()
                        updateSource()
                    }
                }
            }
        } else {
            // 批量报销
            ActivityUtil.startPatchReimActivity(selectedBills)
        }
    }


    /*
    EventBus
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        // 刷新数据
        updateSource()
    }

}
