/*
 * Lets the user create a new category of a given type or edit an existing one. onCreate reads the
 * type and an optional category JSON from the intent extras, and the JSON being present is what
 * switches the screen into edit mode. setupUI fills a grid with icon choices and highlights one;
 * highlightedCatView tracks that choice, and its icon is mirrored in the preview view. The finish
 * button checks the trimmed name, tests name uniqueness on a background thread, then updates or
 * inserts through CategoryDal, posts an EventBus event on the main thread and finishes.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.GridLayout
import android.widget.GridLayout.UNDEFINED
import android.widget.GridLayout.spec
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityCreateCategoryBinding
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.event.CategoryCreateEvent
import com.talroro.jizhang.event.CategoryUpdateEvent
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.ui.view.CategoryView
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import org.greenrobot.eventbus.EventBus

class CreateCategoryActivity : BaseActivity() {

    companion object {
        @Deprecated("")
        private val tagString = CreateCategoryActivity::class.java.name
    }

    /**
     * Type 1 gives the expense titles and any other value gives the income titles; if extras exist
     * without a "type" key, Bundle.getInt yields 0.
     */
    var type = 1
    /**
     * Non-null only in edit mode; this same instance is mutated on finish and carried by the
     * update event.
     */
    private var mOriginalCategory: Category? = null
    private lateinit var bing: ActivityCreateCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.also {
            type = it.getInt("type")

            it.getString("categoryJson")?.also { categoryJson ->
                mOriginalCategory = JsonUtil.transformToCategory(categoryJson)
            }
        }

        bing = ActivityCreateCategoryBinding.inflate(layoutInflater)
        setContentView(bing.root)

        setupUI()
        bindActions()
    }

    private val isEditingCategory
        get() = mOriginalCategory != null

    // Only valid while editing an existing category
    private val requireOriginalCategory: Category
        get() = mOriginalCategory!!

    /**
     * Assigned only by addViewToGrid for a highlighted item; clicks and the finish handler read
     * it, so setupUI must highlight one grid item first.
     */
    lateinit var highlightedCatView: CategoryView

    private fun setupUI() {
        if (isEditingCategory) {
            if (type == 1) {
                bing.toolbar.setTitle("修改分类 - 支出")
            } else {
                bing.toolbar.setTitle("修改分类 - 收入")
            }
        } else {
            if (type == 1) {
                bing.toolbar.setTitle("新建分类 - 支出")
            } else {
                bing.toolbar.setTitle("新建分类 - 收入")
            }
        }

        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        val list = ObjectUtil.iconCategoryList(type)
        // In create mode the first icon starts highlighted; in edit mode it is whichever icon
        // equals the original category's icon.
        list.forEachIndexed { i, category ->
            if (isEditingCategory) {
                val highlight = category.icon == requireOriginalCategory.icon
                addViewToGrid(category, highlight)
            } else {
                if (i == 0) {
                    addViewToGrid(category, true)
                } else {
                    addViewToGrid(category)
                }
            }
        }

        if (isEditingCategory) {
            bing.nameView.setText(requireOriginalCategory.name)
            bing.iconView.setImageDrawable(MisUtil.getDrawable(requireOriginalCategory.icon))
            // The name is prefilled here, but bindActions attaches the TextWatcher only after
            // setupUI returns, so this setText never reaches the watcher and the button must be
            // enabled explicitly.
            MisUtil.enablePrimary(bing.finishButton)
        }

        if (!isEditingCategory) {
            // Only new categories open the keyboard on the name field.
            showSoftInput(bing.nameView)
        }
    }

    private fun addViewToGrid(category: Category, isHighlight: Boolean = false) {
        val catView = CategoryView(this)
        catView.bind(category)
        catView.isHighlight = isHighlight
        if (isHighlight) {
            highlightedCatView = catView
            bing.iconView.setImageDrawable(MisUtil.getDrawable(category.icon))
        }
        catView.setOnClickListener { onCategoryViewClicked(it as CategoryView) }

        val params = GridLayout.LayoutParams()
        params.setGravity(Gravity.FILL)
        // A width of 0 combined with the column weight of 1F below lets the grid share its width
        // equally among the columns, and UNDEFINED lets GridLayout pick each cell's column.
        params.width = 0
        val columnSpec = spec(UNDEFINED, 1F)
        params.columnSpec = columnSpec

        catView.layoutParams = params
        MisUtil.runOnMain {
            bing.gridLayout.addView(catView)
        }
    }

    private fun onCategoryViewClicked(view: CategoryView) {
        MisUtil.log(tagString, "onCategoryViewClicked")
        // Clearing the previous highlight first keeps exactly one highlighted view, the one the
        // finish handler reads.
        highlightedCatView.isHighlight = false
        view.isHighlight = true
        highlightedCatView = view
        bing.iconView.setImageDrawable(MisUtil.getDrawable(view.item.icon))
    }

    private fun bindActions() {
        bing.nameView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Blank or whitespace-only text switches to the gray style; the finish handler repeats
            // this check, so the style is only a hint.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isBlank()) {
                    MisUtil.enableGray(bing.finishButton)
                } else {
                    MisUtil.enablePrimary(bing.finishButton)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        bing.finishButton.setOnClickListener { onFinishButtonClick() }
    }

    private fun onFinishButtonClick() {
        // Both limits apply to the trimmed text: "  abcdefghi " becomes nine characters and is
        // rejected by the 8-character rule.
        val nameStr = bing.nameView.text?.trim()
        if (nameStr == null || nameStr.isBlank()) {
            MisUtil.showToast("请输入分类名称")
            return
        }
        if (nameStr.length > 8) {
            MisUtil.showToast("分类名称最多支持 8 个字")
            return
        }

        // The name lookup and the DAL writes run off the main thread, so alerts are left to
        // MisUtil and finish work is posted back to main.
        MisUtil.runOnBackground {
            //判断分类名字是不是已经存在
            var cateNameExist = CategoryDal.existsByName(type, nameStr.toString())
            // When editing, an existing name is rejected only if it differs from the original
            // name, so saving "Food" unchanged passes even though existsByName returns true for
            // it.
            if (!isEditingCategory && cateNameExist) {//当前不是在编辑分类，但是已经存在这个名字的分类
                MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "分类名称已经用过了，换一个吧。")
                return@runOnBackground
            } else if (isEditingCategory) {//当前是在编辑分类，但是修改后的名字的是已经存在另外一个分类了，不是同一个分类存在
                if (nameStr.toString() != requireOriginalCategory.name && cateNameExist) {
                    MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "分类名称已经用过了，换一个吧。")
                    return@runOnBackground
                }
            }

            if (isEditingCategory) {
                // The original object is changed in place, and the same instance is then passed to
                // update and to CategoryUpdateEvent.
                requireOriginalCategory.icon = highlightedCatView.item.icon
                requireOriginalCategory.name = nameStr.toString()
                requireOriginalCategory.updateTime = DateTimeUtil.getCurrentTimeMillis()
                CategoryDal.update(requireOriginalCategory)
                // Pending operation logs are uploaded after each local write.
                OperationLogDal.uploadPendingLogs()
                DataUtil.saveUseEditCat(true)
                MisUtil.runOnMain {
                    hideSoftInput()
                    EventBus.getDefault().post(CategoryUpdateEvent(requireOriginalCategory))
                    finish()
                }
            } else {
                // A new category goes after the current last one: a last positionWeight of 5 gives
                // 6.
                val lastCategory = CategoryDal.getLastPositionCategory(type)
                val category = Category().also {
                    it.icon = highlightedCatView.item.icon
                    it.name = nameStr.toString()
                    it.positionWeight = lastCategory.positionWeight + 1
                    it.userId = UserDal.requireLoginUserId
                    it.type = type
                }
                CategoryDal.insert(category)
                OperationLogDal.uploadPendingLogs()
                DataUtil.saveUseAddCat(true)
                // Hiding the keyboard, posting the event and finishing all happen on the main
                // thread after the insert.
                MisUtil.runOnMain {
                    hideSoftInput()
                    EventBus.getDefault().post(CategoryCreateEvent(category))
                    finish()
                }
            }

        }
    }
}
