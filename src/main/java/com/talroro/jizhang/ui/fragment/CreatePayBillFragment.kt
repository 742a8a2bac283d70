/*
 * Shows the category grid for a pay bill. setupUI asks CategoryDal for type-1 categories and hands
 * each one to addViewToGrid, which builds a CategoryView, wires its click to onCategoryViewClicked
 * and adds it to the grid inside MisUtil.runOnMain. highlightedCatView holds the one highlighted
 * view, and the view added with isLast set calls highlightCategory to move that highlight onto
 * originalCategoryId's view. EventBus is registered in onViewCreated and unregistered when the
 * view or fragment is destroyed; while registered, each type-1 category event clears the grid and
 * rebuilds it.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.view.children
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.databinding.FragmentCreatePayBillBinding
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.event.CategoryCreateEvent
import com.talroro.jizhang.event.CategoryDeleteEvent
import com.talroro.jizhang.event.CategoryHideEvent
import com.talroro.jizhang.event.CategoryOrderSaveToDBEvent
import com.talroro.jizhang.event.CategoryShowEvent
import com.talroro.jizhang.event.CategoryUpdateEvent
import com.talroro.jizhang.ui.fragment.base.BaseFragment
import com.talroro.jizhang.ui.view.CategoryView
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreatePayBillFragment : BaseFragment() {
    // for creating payBill, and editing payBill
    private var _bing: FragmentCreatePayBillBinding? = null
    // only valid between onCreateView() and onDestroyView()
    private val bing get() = _bing!!
    // currently highlighted category view
    var highlightedCatView: CategoryView? = null
    // category id of the payBill being edited
    var originalCategoryId: String? = null
    // whether use to create meta bill
    var useForMetaBill: Boolean = false

    /**
     * A non-null originalCategoryId means an existing bill is being edited, and in that mode
     * setupUI does not append the settings item.
     */
    private fun isEditingPayBill(): Boolean {
        return originalCategoryId != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _bing = FragmentCreatePayBillBinding.inflate(inflater, container, false)
        return bing.root
    }

    /**
     * The bus is unregistered here so later events no longer reach handlers that dereference bing
     * after the binding is cleared; onDestroy unregisters again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _bing = null
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // register app custom event
        EventBus.getDefault().register(this)

        setupUI()
    }

    private fun setupUI() {
        // In create mode the first category starts highlighted and a settings item is appended as
        // the last view. In edit or meta-bill mode the last real category carries isLast, so the
        // highlight moves only after the final view is added. Example: categories A, B, C in edit
        // mode give A highlighted, B plain and C last.
        CategoryDal.getCategories(1, originalCategoryId) {
            if (!isEditingPayBill() && !useForMetaBill) {
                it.forEachIndexed { index, category ->
                    if (index == 0) {
                        addViewToGrid(category, isHighlight = true)
                    } else {
                        addViewToGrid(category, isLast = false)
                    }
                }

                // add setting item
                addViewToGrid(ObjectUtil.categorySetting(), isLast = true)
            } else {
                it.forEachIndexed { index, category ->
                    if (index == 0) {
                        addViewToGrid(category, isHighlight = true)
                    } else if (index == it.size - 1) {
                        addViewToGrid(category, isLast = true)
                    } else {
                        addViewToGrid(category, isLast = false)
                    }
                }
            }
        }
    }

    /**
     * isHighlight marks the view as initially highlighted and stores it in highlightedCatView;
     * isLast makes the main-thread block run highlightCategory after this view is added.
     */
    private fun addViewToGrid(category: Category, isHighlight: Boolean = false, isLast: Boolean = false) {
        // 在这里创建一个自定义的 View
        val view = CategoryView(requireContext())
        // 为您的 View 设置相关属性和内容
        view.bind(category)
        // 设置高亮
        view.isHighlight = isHighlight
        // keep highlightedCatView's reference
        if (isHighlight) {
            highlightedCatView = view
        }

        // 设置点击事件
        view.setOnClickListener {
            onCategoryViewClicked(it as CategoryView)
        }

        // 创建 GridLayout.LayoutParams 对象并设置属性
        val layoutParams = GridLayout.LayoutParams().apply {
            // 设置单元格内对齐方式, 使得子元素充满单元格
            setGravity(Gravity.FILL_HORIZONTAL or Gravity.FILL_VERTICAL)

            // 设置列规格，列权重为 1
            columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        }

        view.layoutParams = layoutParams

        MisUtil.runOnMain {
            // The view may be destroyed before this block runs, so a null binding ends the block
            // without touching bing.
            if (_bing == null) return@runOnMain
            bing.gridLayout.addView(view)

            // 所有视图创建完成之后再高亮显示
            if (isLast) {
                // highlight category view
                highlightCategory(originalCategoryId)
            }
        }
    }

    // handle category view click event
    private fun onCategoryViewClicked(view: CategoryView) {
        // The settings item is recognised by its display name equalling the category_manage
        // string, not by id. Any other view takes the highlight, and only one view stays
        // highlighted because the previous one is cleared first.
        if (view.item.name == MisUtil.getString(R.string.category_manage)) {
            // go to category manage activity
            ActivityUtil.startCategoryManageActivity(0)
        } else {
            // remove highlight of previous selected payBill category
            highlightedCatView?.isHighlight = false

            // highlight current selected payBill category
            view.isHighlight = true

            // keep highlightedCatView's reference
            highlightedCatView = view
        }
    }

    /**
     * Scans every grid child and passes each one whose item id equals categoryId to
     * onCategoryViewClicked, which moves the highlight there. Every child is cast to CategoryView,
     * so the grid must hold only CategoryView children.
     */
    private fun highlightCategory(categoryId: String?) {
        val gridLayout = bing.gridLayout

        // 遍历GridLayout中的所有子元素
        for (child in gridLayout.children) {
            val categoryView = child as CategoryView
            if (categoryView.item.id == categoryId) {
                // 找到了指定的CategoryView，进行处理
                onCategoryViewClicked(categoryView)
            }
        }
    }

    // handle events posted by GreenRobot EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryOrderSaveToDB(event: CategoryOrderSaveToDBEvent) {
        // Each handler reacts only to type 1, matching the query in setupUI; the grid is emptied
        // first so the rebuild does not append duplicate views.
        if (event.type != 1) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryCreate(event: CategoryCreateEvent) {
        if (event.category.type != 1) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryUpdate(event: CategoryUpdateEvent) {
        if (event.category.type != 1) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryDelete(event: CategoryDeleteEvent) {
        if (event.category.type != 1) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryShow(event: CategoryShowEvent) {
        if (event.category.type != 1) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryHide(event: CategoryHideEvent) {
        if (event.category.type != 1) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    companion object {
        @Deprecated("TAG may make module code hard to re-use !!!")
        private val tagString: String = CreatePayBillFragment::class.java.name
    }
}
