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
import com.talroro.jizhang.databinding.FragmentCreateIncomeBillBinding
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

/**
 * Category picker grid for income bills. It lists categories of type 2 and rebuilds the whole grid
 * whenever a type-2 category changes, so the current selection lives only in highlightedCatView.
 */
class CreateIncomeBillFragment : BaseFragment() {
    // for creating incomeBill, and editing incomeBill
    private var _bing: FragmentCreateIncomeBillBinding? = null
    // only valid between onCreateView() and onDestroyView()
    protected val bing get() = _bing!!
    // currently highlighted category view
    var highlightedCatView: CategoryView? = null
    // category id of the incomeBill being edited
    var originalCategoryId: String? = null
    // whether use to create meta bill
    var useForMetaBill: Boolean = false

    /**
     * A non-null originalCategoryId alone means edit mode; useForMetaBill is checked separately.
     */
    private fun isEditingIncomeBill(): Boolean {
        return originalCategoryId != null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _bing = FragmentCreateIncomeBillBinding.inflate(inflater, container, false)
        return bing.root
    }

    override fun onDestroyView() {
        // unregister app custom event, registered again in onViewCreated
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        // After this, bing throws, so the grid may only be touched between onCreateView and here.
        _bing = null
    }

    override fun onDestroy() {
        // unregister app custom event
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
        // Type 2 matches the filter in every event handler below. Views are added through
        // runOnMain, so this callback may run off the main thread.
        CategoryDal.getCategories(2, originalCategoryId) {
            // Only create mode appends the settings item. It carries isLast, so the highlight pass
            // runs after it with originalCategoryId, which is null in this mode.
            if (!isEditingIncomeBill() && !useForMetaBill) {
                // while creating a bill, the first category is highlighted
                it.forEachIndexed { i, category ->
                    if (i == 0) {
                        addViewToGrid(category, isHighlight = true)
                    } else {
                        addViewToGrid(category, isLast = false)
                    }
                }
                // add setting item
                addViewToGrid(ObjectUtil.categorySetting(), isLast = true)
            } else {
                // while editing a bill or using it for a meta bill, the original category is highlighted
                // once the last view has been added
                it.forEachIndexed { i, category ->
                    if (i == 0) {
                        // The first category is highlighted provisionally, and the isLast pass
                        // then moves the highlight to originalCategoryId. With exactly one
                        // category this branch wins, no view is marked last, and the first one
                        // stays highlighted.
                        addViewToGrid(category, isHighlight = true)
                    } else if (i == it.size - 1) {
                        addViewToGrid(category, isLast = true)
                    } else {
                        addViewToGrid(category, isLast = false)
                    }
                }
            }
        }
    }

    // add category view to grid layout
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

        // Views must be added to the grid on the main thread. Posts run in order, so the isLast
        // view is added after all others and highlightCategory sees the complete grid.
        MisUtil.runOnMain {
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
        // The settings item is recognised only by its name, so any category named like the
        // category_manage string also opens the manage screen. The argument here is 1, not the
        // type 2 used for loading.
        if (view.item.name == MisUtil.getString(R.string.category_manage)) {
            // go to category manage activity
            ActivityUtil.startCategoryManageActivity(1)
        } else {
            // remove highlight of previous selected incomeBill category
            highlightedCatView?.isHighlight = false

            // highlight current selected incomeBill category
            view.isHighlight = true

            // keep highlightedCatView's reference
            highlightedCatView = view
        }
    }

    /**
     * Reuses the click handler so the previous highlight is cleared. Every match is applied, so
     * with duplicate ids the last match stays highlighted. With no match, the current highlight is
     * kept.
     */
    private fun highlightCategory(categoryId: String?) {
        val gridLayout = bing.gridLayout

        // 遍历GridLayout中的所有子元素
        for (child in gridLayout.children) {
            // Every grid child must be a CategoryView, or this cast throws.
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
        // Events for other types are left to the pay fragment. Views are removed first because
        // setupUI only appends. The rebuild resets the selection to the first or the original
        // category.
        if (event.type != 2) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryCreate(event: CategoryCreateEvent) {
        if (event.category.type != 2) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryUpdate(event: CategoryUpdateEvent) {
        if (event.category.type != 2) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryDelete(event: CategoryDeleteEvent) {
        if (event.category.type != 2) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryShow(event: CategoryShowEvent) {
        if (event.category.type != 2) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryHide(event: CategoryHideEvent) {
        if (event.category.type != 2) return
        bing.gridLayout.removeAllViews()
        setupUI()
    }

    companion object {
        @Deprecated("TAG may make module code hard to re-use !!!")
        private val tagString: String = CreateIncomeBillFragment::class.java.name
    }
}
