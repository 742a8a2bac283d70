/*
 * Lets the user pick the source and destination assets of a transfer bill and shows each choice in
 * its own row. Clicking either row records which side is being chosen in selectFromAsset and opens
 * a reused popup listing all assets by update time; a picked item goes through
 * onAssetModelSelected, which fills that row and stores the model. An asset made through the
 * add-asset chain (asset types, then banks) comes back as an AssetCreateEvent and takes the same
 * path. The host can set originalFromAssetId/originalToAssetId or repayAssetId before the view is
 * created so that setupUI preselects them. The binding and the EventBus registration both last
 * only from view creation to view destruction.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talroro.jizhang.R
import com.talroro.jizhang.custom.AnimatePopupWindow
import com.talroro.jizhang.custom.AssetTypesPopupWindow
import com.talroro.jizhang.custom.BanksPopupWindow
import com.talroro.jizhang.custom.RecyclerPopupWindow
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.databinding.FragmentCreateTransferBillBinding
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.event.AssetCreateEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.fragment.base.BaseFragment
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateTransferBillFragment: BaseFragment() {

    private companion object {
        @Deprecated("")
        private val tagString = CreateTransferBillFragment::class.java.name
    }

    /**
     * Throws outside the view's lifetime, so code that runs later on another thread checks _bing
     * instead of using this.
     */
    val bing: FragmentCreateTransferBillBinding get() = _bing!!
    private var _bing: FragmentCreateTransferBillBinding? = null
    /**
     * Set once the binding exists; nothing here sets it back to false.
     */
    var setupBingsFinished = false

    // The getter gets its own JVM name so it does not clash with Fragment.getActivity()
    @get:JvmName("getCreateBillActivity")
    var activity: CreateBillActivity? = null
    private var assetTypesPopupWindow: AssetTypesPopupWindow? = null
    private var assetsPopupWindow: RecyclerPopupWindow? = null
    private var banksPopupWindow: BanksPopupWindow? = null
    var discount: Double = 0.0
    var serviceCharge: Double = 0.0
    var fromAmount: Double = 0.0
    var toAmount: Double = 0.0
    /**
     * Current selections; onAssetModelSelected compares ids against the other side's model, and
     * resetFromAssetAndToAsset clears both.
     */
    var fromAssetModel: AssetDefaultModel? = null
    var toAssetModel: AssetDefaultModel? = null

    /**
     * Read only in setupUI, where both ids must be non-null for either to be restored.
     */
    var originalFromAssetId: String? = null
    var originalToAssetId: String? = null
    var useForMetaBill = false
    /**
     * Fills only the destination side. If originalToAssetId is also set, both lookups write the
     * destination row and whichever main-thread callback runs last wins.
     */
    var repayAssetId: String? = null

    /**
     * Shared by the asset popup's callback and onAssetCreate, so it decides which row receives a
     * pick or a newly created asset.
     */
    private var selectFromAsset = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        _bing = FragmentCreateTransferBillBinding.inflate(inflater, container, false)
        setupBingsFinished = true

        return bing.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _bing = null
        // Unregistering with the view keeps it paired with the register call in onViewCreated, so
        // a recreated view can register again instead of being registered twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered only once the binding exists, because onAssetCreate writes into bing.
        EventBus.getDefault().register(this)

        setupUI()
        bindActions()
    }

    private fun setupUI() {
        // Both ids are needed to restore the pair. The lookups run off the main thread and the
        // views are touched only on the main thread, and only while the view still exists.
        if (originalFromAssetId != null && originalToAssetId != null) {
            MisUtil.runOnBackground {
                val originalFromAsset = AssetDal.getById(originalFromAssetId!!)
                val originalToAsset = AssetDal.getById(originalToAssetId!!)
                if(originalFromAsset != null && originalToAsset != null) {
                    val fromAssetModel = originalFromAsset.toAssetDefaultModel(true)
                    val toAssetModel = originalToAsset.toAssetDefaultModel(true)

                    MisUtil.runOnMain {
                        if (_bing == null) return@runOnMain
                        onAssetModelSelected(fromAssetModel, true)
                        onAssetModelSelected(toAssetModel, false)
                    }
                }
            }
        }

        if(repayAssetId != null) {
            MisUtil.runOnBackground {
                val repayAssetEntity = AssetDal.getById(repayAssetId!!)
                if(repayAssetEntity != null) {
                    val repayAssetModel = repayAssetEntity.toAssetDefaultModel(true)

                    MisUtil.runOnMain {
                        if (_bing == null) return@runOnMain
                        onAssetModelSelected(repayAssetModel, false)
                    }
                }
            }
        }

        // Runs at once, before the background asset lookups above have finished.
        activity?.setupOriginalAmountForTransfer()
    }

    private fun bindActions() {

        bing.fromAssetLayout.setOnClickListener {
            MisUtil.log(tagString, "action - fromAssetLayout clicked")
            selectFromAsset = true
            onAssetViewClick()
        }

        bing.toAssetLayout.setOnClickListener {
            MisUtil.log(tagString, "action - toAssetLayout clicked")
            selectFromAsset = false
            onAssetViewClick()
        }
    }

    private fun onAssetViewClick() {
        // The list is rebuilt from the lookup result each time a row is clicked.
        AssetDal.getAllAssetsByUpdateTime { assets: List<Asset> ->
            val list = mutableListOf<BaseModel>()
            // An empty asset list shows a single tip item instead of an empty popup.
            if (assets.isEmpty()) {
                TipModel().apply {
                    icon = "icon_empty_assets"
                    title = MisUtil.getString(R.string.asset_empty_title)
                    message = MisUtil.getString(R.string.asset_empty_message_create_bill)
                }.also {
                    list.add(it)
                }
            } else {
                assets.forEach {
                    list.add(it.toAssetDefaultModel(true))
                }
            }

            //初始化弹出window
            if (assetsPopupWindow == null) {
                assetsPopupWindow = RecyclerPopupWindow(
                    requireActivity(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                ) {
                    onAssetModelSelected(it as AssetDefaultModel, selectFromAsset)
                }
            }

            //更新数据
            assetsPopupWindow?.apply {
                setTitle(MisUtil.getString(R.string.popup_asset_tip))
                // The data is replaced on every open, so assets added since the last open appear.
                adapter?.list = list

                setOnDismissListener(object: AnimatePopupWindow.OnDismissPopupWindowListener {
                    override fun onDismiss() {
                    }

                    override fun onStartDismiss() {
                    }

                })

                // Leads into onAddItemClick, which starts the add-asset chain.
                showTextButton(getString(R.string.add_asset), ::onAddItemClick)

                //如果popup已经打开则直接关闭
                if(assetsPopupWindow!!.isShowing) {
                    dismiss()
                } else {
                    val activity = requireActivity() as CreateBillActivity
                    // Anchored to the host activity's root at the bottom; the cast assumes the
                    // host is a CreateBillActivity.
                    showAtLocation(activity.bing.rootLayout, Gravity.BOTTOM, 0, 0)
                    dimBehind()
                }
            }
        }
    }

    /**
     * Closes the asset list first so only one popup is on screen, then toggles the asset-type
     * popup. Its fund and credit actions open the bank popup with the matching flag. The new asset
     * reaches this fragment only through AssetCreateEvent.
     */
    fun onAddItemClick() {
        assetsPopupWindow?.dismiss()

        //初始化弹出window
        if (assetTypesPopupWindow == null) {
            assetTypesPopupWindow = AssetTypesPopupWindow(
                requireActivity(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        assetTypesPopupWindow?.apply {

            setOnDismissListener(object: AnimatePopupWindow.OnDismissPopupWindowListener {
                override fun onDismiss() {
                }

                override fun onStartDismiss() {
                }

            })

            onSelectFundBankAction = { onSelectBank(false) }
            onSelectCreditBankAction = { onSelectBank(true) }

            //如果popup已经打开则直接关闭
            if(assetTypesPopupWindow!!.isShowing) {
                dismiss()
            } else {
                val activity = requireActivity() as CreateBillActivity
                showAtLocation(activity.bing.rootLayout, Gravity.BOTTOM, 0, 0)
                dimBehind()
            }
        }
    }

    private fun onSelectBank(assetIsCredit: Boolean) {
        if (banksPopupWindow == null) {
            banksPopupWindow = BanksPopupWindow(
                requireActivity(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                (MisUtil.screenHeightInPixel() * 0.7).toInt()
            )
        }

        banksPopupWindow?.apply {

            // Set on every open, because the single instance serves both fund and credit banks.
            this.assetIsCredit = assetIsCredit

            setOnDismissListener(object: AnimatePopupWindow.OnDismissPopupWindowListener {
                override fun onDismiss() {
                }

                override fun onStartDismiss() {
                }

            })

            //如果popup已经打开则直接关闭
            if(banksPopupWindow!!.isShowing) {
                dismiss()
            } else {
                val activity = requireActivity() as CreateBillActivity
                showAtLocation(activity.bing.rootLayout, Gravity.BOTTOM, 0, 0)
                dimBehind()
            }
        }
    }

    /**
     * Rejects a model whose id matches the other side's current model. When the other side is
     * still empty, the comparison with null always passes. Example: with from = id "A", picking
     * "A" for the destination shows a toast and leaves both rows unchanged. Re-picking the same
     * asset for the same side is accepted.
     */
    fun onAssetModelSelected(model: AssetDefaultModel, selectFromAsset: Boolean) {
        val notFromAssetEqualToAsset = if(selectFromAsset) {
            model.id != toAssetModel?.id
        }else {
            model.id != fromAssetModel?.id
        }

        if (notFromAssetEqualToAsset) {
            // The balance is formatted once and used for whichever row is being filled.
            val balance = StrUtil.moneyFormat(model.amount)

            if(selectFromAsset) {
                bing.fromAssetIconView.setImageDrawable(MisUtil.getDrawable(model.icon))
                // The name is capped at 15 by StrUtil.toMaxString so a long name cannot crowd the
                // row.
                bing.fromAssetNameView.text = StrUtil.toMaxString(model.name, 15)
                bing.fromAssetNameView.setTextColor(MisUtil.getColor(R.color.colorBlackText))
                bing.fromAssetAmountView.text = "余额：${balance}"
                bing.fromAssetAmountView.visibility = View.VISIBLE

                // Stored only after the row is filled, so the model and the row change together.
                fromAssetModel = model
            }else {
                bing.toAssetIconView.setImageDrawable(MisUtil.getDrawable(model.icon))
                bing.toAssetNameView.text = StrUtil.toMaxString(model.name, 15)
                bing.toAssetNameView.setTextColor(MisUtil.getColor(R.color.colorBlackText))
                bing.toAssetAmountView.text = "余额：${balance}"
                bing.toAssetAmountView.visibility = View.VISIBLE

                toAssetModel = model
            }
        } else {
            // The popup is closed on rejection as well, so the user sees the toast over the form.
            assetsPopupWindow?.dismiss()
            MisUtil.showToast("转出账户和转入账户不能相同噢")
            return
        }

        // Reached only after a successful selection.
        assetsPopupWindow?.dismiss()
    }

    /**
     * Returns both rows to the placeholder look. It also clears both models, so the next selection
     * is not compared against an id that no longer shows.
     */
    fun resetFromAssetAndToAsset() {
        bing.fromAssetIconView.setImageDrawable(MisUtil.getDrawable("icon_question"))
        bing.fromAssetNameView.text = MisUtil.getString(R.string.create_bill_from_asset)
        bing.fromAssetNameView.setTextColor(MisUtil.getColor(R.color.colorGrayText))
        bing.fromAssetAmountView.text = ""
        bing.fromAssetAmountView.visibility = View.GONE
        fromAssetModel = null

        bing.toAssetIconView.setImageDrawable(MisUtil.getDrawable("icon_question"))
        bing.toAssetNameView.text = MisUtil.getString(R.string.create_bill_from_asset)
        bing.toAssetNameView.setTextColor(MisUtil.getColor(R.color.colorGrayText))
        bing.toAssetAmountView.text = ""
        bing.toAssetAmountView.visibility = View.GONE
        toAssetModel = null
    }

    /**
     * Delivered on the main thread. The new asset goes to the side last clicked and is subject to
     * the same-asset check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetCreate(event: AssetCreateEvent) {
        onAssetModelSelected(event.asset.toAssetDefaultModel(true), selectFromAsset)
    }

}
