/*
 * LinearLayout that shows one category's icon and title, inflating view_category in init. bind
 * stores the Category and sets its title and icon. The isHighlight setter swaps the icon
 * background, icon variant and title colour, and it reads item. It must therefore only be assigned
 * after bind; otherwise the lateinit item throws UninitializedPropertyAccessException.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewCategoryBinding
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

/**
 * 分类视图
 */
class CategoryView constructor(context: Context) : LinearLayout(context) {

    // ==================== ViewBinding ====================
    private lateinit var bing: ViewCategoryBinding

    // ==================== 变量 ====================
    lateinit var item: Category

    /**
     * Every assignment re-applies the style, even when the value does not change.
     */
    var isHighlight: Boolean = false
        set(value) {
            field = value
            if (value) {
                setBg(R.drawable.shape_category_highlight_bg)
                // The highlighted state uses the white variant of the icon name, from
                // StrUtil.toCategoryWhiteIcon; the normal state uses item.icon as it is.
                setIcon(StrUtil.toCategoryWhiteIcon(item.icon)) // 高亮显示类别
                setTitleResolvedColor(MisUtil.getColor(R.color.colorPrimary))
            } else {
                setBg(R.drawable.shape_category_normal_bg)
                setIcon(item.icon)
                setTitleResolvedColor(MisUtil.getColor(R.color.colorBlackTextLight))
            }
        }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        bing = ViewCategoryBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_category, this, true))
    }

    private fun setTitle(title: String) {
        // Titles of five or more characters are shortened through StrUtil.toMaxString with a limit
        // of 3. A four-character title is shown whole.
        if (title.length >= 5) {
            bing.titleView.text = StrUtil.toMaxString(title, 3)
        } else {
            bing.titleView.text = title
        }
    }

    private fun setTitleResolvedColor(resolvedId: Int) {
        bing.titleView.setTextColor(resolvedId)
    }

    private fun setIcon(name: String) {
        // The icon is looked up by drawable name, not by resource id.
        bing.iconView.setImageDrawable(MisUtil.getDrawable(name))
    }

    private fun setBg(id: Int) {
        bing.iconView.background = MisUtil.getDrawable(id)
    }

    fun bind(item: Category) {
        this.item = item
        // bind leaves the background and title colour alone; they keep whatever the last
        // isHighlight assignment set.
        setTitle(item.name)
        setIcon(item.icon)
    }

}
