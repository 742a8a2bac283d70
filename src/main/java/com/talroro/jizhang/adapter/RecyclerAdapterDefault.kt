/*
 * Renders a mixed list of BaseModel rows in one RecyclerView by choosing a layout and view holder
 * for each row from the model's holderType(). The enum ordinal is the view type: getItemViewType
 * returns it, onCreateViewHolder turns it back into the enum to inflate the matching layout and
 * build the holder, and onBindViewHolder casts the holder and the model to the matching pair and
 * calls bind. Assigning list compares the old and new lists with DiffCallback and sends the
 * changes to the RecyclerView, saving and restoring the layout manager's state around them. As an
 * ItemTouchHelperAdapter, drags swap rows in the same list object, and swipes remove a row through
 * the list setter.
 */
package com.talroro.jizhang.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.diffutil.DiffCallback
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.exception.NotImplementedException
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.AssetCreditModel
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.AssetDetailHeaderModel
import com.talroro.jizhang.model.AssetDetailModel
import com.talroro.jizhang.model.AssetsLendModel
import com.talroro.jizhang.model.AssetsTitleModel
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.model.BookChooseModel
import com.talroro.jizhang.model.BookManageModel
import com.talroro.jizhang.model.CalendarHeaderModel
import com.talroro.jizhang.model.CategoryDetailHeaderModel
import com.talroro.jizhang.model.CategoryManageModel
import com.talroro.jizhang.model.CreateBillButtonsModel
import com.talroro.jizhang.model.CycleModel
import com.talroro.jizhang.model.GroupMemberDto
import com.talroro.jizhang.model.Header1Model
import com.talroro.jizhang.model.HomeBudgetModel
import com.talroro.jizhang.model.IconCellModel
import com.talroro.jizhang.model.IconRowModel
import com.talroro.jizhang.model.ImageCellModel
import com.talroro.jizhang.model.ImageFolderModel
import com.talroro.jizhang.model.InputCellModel
import com.talroro.jizhang.model.InvitedUserDto
import com.talroro.jizhang.model.LendDetailHeaderModel
import com.talroro.jizhang.model.LendDetailModel
import com.talroro.jizhang.model.LendModel
import com.talroro.jizhang.model.MineHeaderModel
import com.talroro.jizhang.model.PopupMenuDefaultModel
import com.talroro.jizhang.model.RefundDetailModel
import com.talroro.jizhang.model.SliderCellModel
import com.talroro.jizhang.model.StatHeaderModel
import com.talroro.jizhang.model.SwitchCellModel
import com.talroro.jizhang.model.TemplateModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.TipTextRow2Model
import com.talroro.jizhang.model.TipTextRowModel
import com.talroro.jizhang.model.WithdrawRecordDto
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.ItemTouchHelperAdapter
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.AssetCreditHolder
import com.talroro.jizhang.viewholder.AssetDefaultHolder
import com.talroro.jizhang.viewholder.AssetDetailHeaderHolder
import com.talroro.jizhang.viewholder.AssetDetailHolder
import com.talroro.jizhang.viewholder.AssetsLendHolder
import com.talroro.jizhang.viewholder.AssetsTitleHolder
import com.talroro.jizhang.viewholder.BillHolder
import com.talroro.jizhang.viewholder.BillsTitleHolder
import com.talroro.jizhang.viewholder.BookChooseHolder
import com.talroro.jizhang.viewholder.BookManageHolder
import com.talroro.jizhang.viewholder.CalendarHeaderHolder
import com.talroro.jizhang.viewholder.CategoryDetailHeaderHolder
import com.talroro.jizhang.viewholder.CategoryManageHolder
import com.talroro.jizhang.viewholder.CreateBillButtonsHolder
import com.talroro.jizhang.viewholder.CycleHolder
import com.talroro.jizhang.viewholder.GroupMemberHolder
import com.talroro.jizhang.viewholder.Header1Holder
import com.talroro.jizhang.viewholder.HomeBudgetHolder
import com.talroro.jizhang.viewholder.IconCellHolder
import com.talroro.jizhang.viewholder.IconRowHolder
import com.talroro.jizhang.viewholder.ImageCellHolder
import com.talroro.jizhang.viewholder.ImageFolderHolder
import com.talroro.jizhang.viewholder.InputCellHolder
import com.talroro.jizhang.viewholder.InvitedUserHolder
import com.talroro.jizhang.viewholder.LendDetailHeaderHolder
import com.talroro.jizhang.viewholder.LendDetailHolder
import com.talroro.jizhang.viewholder.LendHolder
import com.talroro.jizhang.viewholder.MineHeaderHolder
import com.talroro.jizhang.viewholder.PopupMenuDefaultHolder
import com.talroro.jizhang.viewholder.RefundDetailHolder
import com.talroro.jizhang.viewholder.SliderCellHolder
import com.talroro.jizhang.viewholder.StatHeaderHolder
import com.talroro.jizhang.viewholder.SwitchCellHolder
import com.talroro.jizhang.viewholder.TemplateHolder
import com.talroro.jizhang.viewholder.TipHolder
import com.talroro.jizhang.viewholder.TipTextRow2Holder
import com.talroro.jizhang.viewholder.TipTextRowHolder
import com.talroro.jizhang.viewholder.WithdrawRecordHolder
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import java.util.Collections

/**
 * consumer is handed to the holders that report events. It defaults to null, but SWITCH_CELL,
 * INPUT_CELL, SLIDER_CELL, IMAGE_CELL, IMAGE_FOLDER and POPUP_MENU_DEFAULT rows apply !! to it. So
 * an adapter built without a consumer throws NullPointerException when the first row of one of
 * those types is created.
 */
open class RecyclerAdapterDefault(
    val consumer: Consumer<Any>? = null,
) : RecyclerView.Adapter<BaseViewHolder>(), ItemTouchHelperAdapter {

    /**
     * This is read only to reach the layout manager in the list setter. If it is left null,
     * updates are still dispatched, but no state is saved or restored.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Replace this list to change the rows. Each assignment runs a full diff on the calling thread
     * against the previous list, so the cost grows with both list sizes. Only onMove changes the
     * held list object in place.
     */
    var list: List<BaseModel> = emptyList()
        set(value) {
            // The diff must be computed before field is overwritten, because DiffCallback needs
            // the old list, which is still in field at this point.
            val result = DiffUtil.calculateDiff(DiffCallback(field, value))
            // field is updated before dispatchUpdatesTo. The notify calls it triggers can make the
            // RecyclerView call getItemCount or onBindViewHolder, and those must already see the
            // new list.
            field = value
            // 记住当前位置
            val state = recyclerView?.layoutManager?.onSaveInstanceState()
            // This sends the computed insert, remove, move and change events in place of a single
            // full refresh. Rows that did not change keep their views.
            result.dispatchUpdatesTo(this)
            // Restoring the state captured before the dispatch keeps the visible position in
            // place, as the existing comment intends.
            recyclerView?.layoutManager?.onRestoreInstanceState(state)
        }

    /**
     * The view type is the ordinal of the row's ViewHolderType. All rows with the same holderType
     * share one view type and can reuse each other's holders.
     */
    override fun getItemViewType(position: Int): Int {
        // For example, a row whose holderType() is BILL returns BILL.ordinal. onCreateViewHolder
        // maps that number back to BILL through values()[viewType].
        return list[position].holderType().ordinal
    }

    /**
     * A holder is created only for view types that getItemViewType produced. Each branch inflates
     * a row layout with attachToRoot false, because the RecyclerView attaches the view itself.
     * Passing parent still lets the layout's params be resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // values() returns the constants in declaration order, so indexing it with an ordinal
        // gives back the same constant. An enum constant with no branch below reaches the else
        // branch and throws NotImplementedException.
        return when (ViewHolderType.values()[viewType]) {
            // This holder receives consumer as it is, possibly null. BILL, ASSET_DEFAULT,
            // CALENDAR_HEADER, BOOK_CHOOSE, HEADER_1, CYCLE and TEMPLATE do the same, while the
            // other branches get no consumer.
            ViewHolderType.STAT_HEADER -> StatHeaderHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_stat_header, parent, false),
                consumer,
            )

            ViewHolderType.CREATE_BILL_BUTTONS -> CreateBillButtonsHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_create_bill_buttons, parent, false),
            )

            ViewHolderType.HOME_BUDGET -> HomeBudgetHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_home_budget, parent, false),
            )

            ViewHolderType.BILLS_TITLE -> BillsTitleHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_bills_title, parent, false),
            )

            ViewHolderType.BILL -> BillHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_bill, parent, false),
                consumer,
            )

            ViewHolderType.MINE_HEADER -> MineHeaderHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_mine_header, parent, false),
            )

            ViewHolderType.ICON_CELL -> IconCellHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_icon_cell, parent, false),
            )

            ViewHolderType.ASSETS_LEND -> AssetsLendHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_assets_lend, parent, false),
            )

            ViewHolderType.ASSETS_TITLE -> AssetsTitleHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_assets_title, parent, false),
            )

            ViewHolderType.ASSET_CREDIT -> AssetCreditHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_asset_credit, parent, false),
            )

            ViewHolderType.ASSET_DEFAULT -> AssetDefaultHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_asset_default, parent, false),
                consumer,
            )

            ViewHolderType.TIP -> TipHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_tip, parent, false),
            )

            ViewHolderType.TIP_TEXT_ROW -> TipTextRowHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_tip_text_row, parent, false),
            )

            ViewHolderType.TIP_TEXT_ROW_2 -> TipTextRow2Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_tip_text_row_2, parent, false),
            )

            ViewHolderType.CALENDAR_HEADER -> CalendarHeaderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_calendar_header, parent, false),
                consumer,
            )

            ViewHolderType.ASSET_DETAIL_HEADER -> AssetDetailHeaderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_asset_detail_header, parent, false),
            )

            ViewHolderType.ASSET_DETAIL -> AssetDetailHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_asset_detail, parent, false),
            )

            ViewHolderType.CATEGORY_MANAGE -> CategoryManageHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_category_manage, parent, false),
            )

            ViewHolderType.CATEGORY_DETAIL_HEADER -> CategoryDetailHeaderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_category_detail_header, parent, false),
            )

            ViewHolderType.BOOK_MANAGE -> BookManageHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_book_manage, parent, false),
            )

            ViewHolderType.BOOK_CHOOSE -> BookChooseHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_book_choose, parent, false),
                consumer,
            )

            // From here through POPUP_MENU_DEFAULT, holders require a non-null consumer, and !!
            // throws if the adapter was built without one.
            ViewHolderType.SWITCH_CELL -> SwitchCellHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_switch_cell, parent, false),
                consumer!!,
            )

            ViewHolderType.INPUT_CELL -> InputCellHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_input_cell, parent, false),
                consumer!!,
            )

            ViewHolderType.SLIDER_CELL -> SliderCellHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_slider_cell, parent, false),
                consumer!!
            )

            ViewHolderType.LEND -> LendHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_lend, parent, false),
            )

            ViewHolderType.LEND_DETAIL_HEADER -> LendDetailHeaderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_lend_detail_header, parent, false),
            )

            ViewHolderType.LEND_DETAIL -> LendDetailHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_lend_detail, parent, false),
            )

            ViewHolderType.IMAGE_CELL -> ImageCellHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_image_cell, parent, false),
                consumer!!,
            )

            ViewHolderType.IMAGE_FOLDER -> ImageFolderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_image_folder, parent, false),
                consumer!!,
            )

            ViewHolderType.POPUP_MENU_DEFAULT -> PopupMenuDefaultHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_popup_menu_default, parent, false),
                consumer!!,
            )

            ViewHolderType.REFUND_DETAIL -> RefundDetailHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_refund_detail, parent, false),
            )

            ViewHolderType.ICON_ROW -> IconRowHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_icon_row, parent, false),
            )

            // HEADER_1, CYCLE and TEMPLATE accept the nullable consumer unchanged, unlike the !!
            // branches above.
            ViewHolderType.HEADER_1 -> Header1Holder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_header_1, parent, false),
                consumer
            )

            ViewHolderType.CYCLE -> CycleHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_cycle, parent, false),
                consumer
            )

            ViewHolderType.TEMPLATE -> TemplateHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_template, parent, false),
                consumer
            )

            ViewHolderType.INVITED_USER -> InvitedUserHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_invited_user, parent, false),
            )

            ViewHolderType.GROUP_MEMBER -> GroupMemberHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_group_member, parent, false),
            )

            ViewHolderType.WITHDRAW_RECORD -> WithdrawRecordHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_withdraw_record, parent, false),
            )

            else -> throw NotImplementedException("error - onCreateViewHolder 中还未实现。")
        }
    }

    /**
     * The holder passed here was created for this position's view type, which comes from the same
     * holderType(). So a holder cast and its model cast always name the pair that belong together.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Both casts below depend on each model class returning its own holderType(). A model that
        // reports BILL but is not a BillModel would throw ClassCastException here.
        val m = list[position]
        // Each branch forwards to that holder's bind. Any holder state left from an earlier row in
        // the reuse pool must be reset by that holder's bind.
        when (m.holderType()) {
            ViewHolderType.STAT_HEADER -> (holder as StatHeaderHolder).bind(m as StatHeaderModel)
            ViewHolderType.CREATE_BILL_BUTTONS -> (holder as CreateBillButtonsHolder).bind(m as CreateBillButtonsModel)
            ViewHolderType.HOME_BUDGET -> (holder as HomeBudgetHolder).bind(m as HomeBudgetModel)
            ViewHolderType.BILLS_TITLE -> (holder as BillsTitleHolder).bind(m as BillsTitleModel)
            ViewHolderType.BILL -> (holder as BillHolder).bind(m as BillModel)
            ViewHolderType.MINE_HEADER -> (holder as MineHeaderHolder).bind(m as MineHeaderModel)
            ViewHolderType.ICON_CELL -> (holder as IconCellHolder).bind(m as IconCellModel)
            ViewHolderType.ASSETS_LEND -> (holder as AssetsLendHolder).bind(m as AssetsLendModel)
            ViewHolderType.ASSETS_TITLE -> (holder as AssetsTitleHolder).bind(m as AssetsTitleModel)
            ViewHolderType.ASSET_CREDIT -> (holder as AssetCreditHolder).bind(m as AssetCreditModel)
            ViewHolderType.ASSET_DEFAULT -> (holder as AssetDefaultHolder).bind(m as AssetDefaultModel)
            ViewHolderType.TIP -> (holder as TipHolder).bind(m as TipModel)
            ViewHolderType.TIP_TEXT_ROW -> (holder as TipTextRowHolder).bind(m as TipTextRowModel)
            ViewHolderType.TIP_TEXT_ROW_2 -> (holder as TipTextRow2Holder).bind(m as TipTextRow2Model)
            ViewHolderType.CALENDAR_HEADER -> (holder as CalendarHeaderHolder).bind(m as CalendarHeaderModel)
            ViewHolderType.ASSET_DETAIL_HEADER -> (holder as AssetDetailHeaderHolder).bind(m as AssetDetailHeaderModel)
            ViewHolderType.ASSET_DETAIL -> (holder as AssetDetailHolder).bind(m as AssetDetailModel)
            ViewHolderType.CATEGORY_MANAGE -> (holder as CategoryManageHolder).bind(m as CategoryManageModel)
            ViewHolderType.CATEGORY_DETAIL_HEADER -> (holder as CategoryDetailHeaderHolder).bind(m as CategoryDetailHeaderModel)
            ViewHolderType.BOOK_MANAGE -> (holder as BookManageHolder).bind(m as BookManageModel)
            ViewHolderType.BOOK_CHOOSE -> (holder as BookChooseHolder).bind(m as BookChooseModel)
            ViewHolderType.SWITCH_CELL -> (holder as SwitchCellHolder).bind(m as SwitchCellModel)
            ViewHolderType.INPUT_CELL -> (holder as InputCellHolder).bind(m as InputCellModel)
            ViewHolderType.SLIDER_CELL -> (holder as SliderCellHolder).bind(m as SliderCellModel)
            ViewHolderType.LEND -> (holder as LendHolder).bind(m as LendModel)
            ViewHolderType.LEND_DETAIL_HEADER -> (holder as LendDetailHeaderHolder).bind(m as LendDetailHeaderModel)
            ViewHolderType.LEND_DETAIL -> (holder as LendDetailHolder).bind(m as LendDetailModel)
            ViewHolderType.IMAGE_CELL -> (holder as ImageCellHolder).bind(m as ImageCellModel)
            ViewHolderType.IMAGE_FOLDER -> (holder as ImageFolderHolder).bind(m as ImageFolderModel)
            ViewHolderType.POPUP_MENU_DEFAULT -> (holder as PopupMenuDefaultHolder).bind(m as PopupMenuDefaultModel)
            ViewHolderType.REFUND_DETAIL -> (holder as RefundDetailHolder).bind(m as RefundDetailModel)
            ViewHolderType.ICON_ROW -> (holder as IconRowHolder).bind(m as IconRowModel)
            ViewHolderType.HEADER_1 -> (holder as Header1Holder).bind(m as Header1Model)
            ViewHolderType.CYCLE -> (holder as CycleHolder).bind(m as CycleModel)
            ViewHolderType.TEMPLATE -> (holder as TemplateHolder).bind(m as TemplateModel)
            // These three types are Dto classes rather than Model classes. They still pass through
            // the same dispatch because they are BaseModel subtypes.
            ViewHolderType.INVITED_USER -> (holder as InvitedUserHolder).bind(m as InvitedUserDto)
            ViewHolderType.GROUP_MEMBER -> (holder as GroupMemberHolder).bind(m as GroupMemberDto)
            // An enum constant added to ViewHolderType needs a branch both here and in
            // onCreateViewHolder. Without one it ends in the else branch at bind time.
            ViewHolderType.WITHDRAW_RECORD -> (holder as WithdrawRecordHolder).bind(m as WithdrawRecordDto)

            else -> throw NotImplementedException("error - onBindViewHolder 中还未实现。")
        }
    }

    /**
     * The count always comes from the current list, which the setter replaces before any change is
     * dispatched.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * onMove is called during a drag. It changes the held list directly, without going through the
     * setter, so no diff runs and no state is saved.
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        // Each move step is logged with the class-name tag.
        MisUtil.log(tagString, "onMove fromPosition: $fromPosition, toPosition: $toPosition")
        // Collections.swap changes the list object in place, so the list held at that moment must
        // support set. A list from onSwipe's toMutableList does.
        Collections.swap(list, fromPosition, toPosition)
        // For example, moving a row from 2 to 3 swaps entries 2 and 3. The view is then told that
        // the item at 2 moved to 3, which matches the swapped data for neighbouring positions.
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * This has no body here. Because the class is open and override members stay open, a subclass
     * can override it to react once a move is finished.
     */
    override fun onReallyMoved(fromPosition: Int, toPosition: Int) {}

    /**
     * The row is removed from a mutable copy, and the copy is assigned through the setter. This
     * makes the diff report a removal at position and keeps the saved layout state. For example,
     * with five rows and position 1, the new list has four rows and row 1 is animated out. The
     * copy is mutable, so later onMove swaps can change it in place.
     */
    override fun onSwipe(position: Int) {
        list = list.toMutableList().apply { removeAt(position) }
    }

    /**
     * This holds the log tag shared by every instance.
     */
    private companion object {
        /**
         * The tag is the class's fully qualified name and is used only by the onMove log.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        val tagString: String = RecyclerAdapterDefault::class.java.name
    }
}
