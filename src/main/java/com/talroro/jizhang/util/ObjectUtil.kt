/*
 * Builds ready-made model objects for UI states: empty and network-error tips, the
 * category-settings entry, the icon and name lists for category pickers, and the summary headers
 * for the home and assets screens. Apart from app(), each method creates a new instance on every
 * call and sets only a few fields, so callers own the result and can change it without affecting
 * later calls. Display text comes either from string resources through MisUtil.getString or from
 * hard-coded Chinese literals. Every entry in the category lists is built by the private
 * iconCategory helper. The assets header is the only builder that also reads a runtime flag, from
 * DataUtil.
 */
package com.talroro.jizhang.util

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.model.StatHeaderModel
import com.talroro.jizhang.model.TipModel

/**
 * 对象关联工具类
 */
object ObjectUtil {
    /**
     * Only the assets tip sets a title; the home and network tips below set just icon and message
     * and leave title at the TipModel default.
     */
    fun tipEmptyAssets(): TipModel {
        val tipModel = TipModel()
        tipModel.icon = "icon_empty_assets"
        tipModel.title = MisUtil.getString(R.string.asset_empty_title)
        tipModel.message = MisUtil.getString(R.string.asset_empty_message)
        return tipModel
    }

    /**
     * The message is a fixed literal, not a resource, so it does not follow the device language.
     * tipNetwork uses the same icon, so the two tips differ only in their message.
     */
    fun tipEmptyHome(): TipModel {
        val tipModel = TipModel()
        tipModel.icon = "icon_empty_bills"
        tipModel.message = "本月你还没有账单"
        return tipModel
    }

    /**
     * Shares the empty-bills icon with tipEmptyHome, so only the message tells a network failure
     * apart from an empty month.
     */
    fun tipNetwork(): TipModel {
        val tipModel = TipModel()
        tipModel.icon = "icon_empty_bills"
        tipModel.message = "网络异常，请稍后重试。"
        return tipModel
    }

    /**
     * Sets the same two fields as iconCategory, with a resource-backed name. The icon is the fixed
     * key "cat_setting" rather than a value from StrUtil.categoryIcon.
     */
    fun categorySetting(): Category {
        val category = Category()
        category.icon = "cat_setting"
        category.name = MisUtil.getString(R.string.category_manage)
        return category
    }

    /**
     * Returns a new list whose order is exactly the order of the add calls below. Each item pairs
     * StrUtil.categoryIcon(code) with a display name. Only type 1 selects the 47-item set built
     * from pay-named resources. Every other value, including 0 or a negative number, falls to the
     * else branch and gets the 13-item income set.
     */
    fun iconCategoryList(type: Int): MutableList<Category> {
        val categories = mutableListOf<Category>()
        if (type == 1) {
            categories.add(iconCategory(StrUtil.categoryIcon("2001"), MisUtil.getString(R.string.cat_meals)))
            categories.add(iconCategory(StrUtil.categoryIcon("2002"), MisUtil.getString(R.string.cat_snacks)))
            categories.add(iconCategory(StrUtil.categoryIcon("2003"), MisUtil.getString(R.string.cat_clothes)))
            categories.add(iconCategory(StrUtil.categoryIcon("2004"), MisUtil.getString(R.string.cat_transportation)))
            categories.add(iconCategory(StrUtil.categoryIcon("2005"), MisUtil.getString(R.string.cat_travel)))
            categories.add(iconCategory(StrUtil.categoryIcon("2006"), MisUtil.getString(R.string.cat_children)))
            categories.add(iconCategory(StrUtil.categoryIcon("2007"), MisUtil.getString(R.string.cat_pet)))
            categories.add(iconCategory(StrUtil.categoryIcon("9010"), MisUtil.getString(R.string.cat_cell)))
            categories.add(iconCategory(StrUtil.categoryIcon("2009"), MisUtil.getString(R.string.cat_drink)))
            categories.add(iconCategory(StrUtil.categoryIcon("2010"), MisUtil.getString(R.string.cat_study)))
            categories.add(iconCategory(StrUtil.categoryIcon("2011"), MisUtil.getString(R.string.cat_commodity)))
            // This name is a literal rather than a resource, so it does not follow the device
            // language. An item's position comes from where its line sits, not from its code, as
            // the "9010" entry placed among the 20xx codes above shows.
            categories.add(iconCategory(StrUtil.categoryIcon("2008"), "话费网费"))
            categories.add(iconCategory(StrUtil.categoryIcon("2012"), MisUtil.getString(R.string.cat_house)))
            categories.add(iconCategory(StrUtil.categoryIcon("2013"), MisUtil.getString(R.string.cat_makeup)))
            categories.add(iconCategory(StrUtil.categoryIcon("2014"), MisUtil.getString(R.string.cat_medical)))
            categories.add(iconCategory(StrUtil.categoryIcon("2015"), MisUtil.getString(R.string.cat_red_packet_pay)))
            categories.add(iconCategory(StrUtil.categoryIcon("2016"), MisUtil.getString(R.string.cat_car)))
            categories.add(iconCategory(StrUtil.categoryIcon("2017"), MisUtil.getString(R.string.cat_entertainment)))
            categories.add(iconCategory(StrUtil.categoryIcon("2018"), MisUtil.getString(R.string.cat_gift)))
            categories.add(iconCategory(StrUtil.categoryIcon("2019"), MisUtil.getString(R.string.cat_it)))
            categories.add(iconCategory(StrUtil.categoryIcon("2020"), MisUtil.getString(R.string.cat_sport)))
            categories.add(iconCategory(StrUtil.categoryIcon("2021"), MisUtil.getString(R.string.cat_fees)))
            categories.add(iconCategory(StrUtil.categoryIcon("9001"), MisUtil.getString(R.string.cat_new_pay_1)))
            categories.add(iconCategory(StrUtil.categoryIcon("9002"), MisUtil.getString(R.string.cat_new_pay_2)))
            categories.add(iconCategory(StrUtil.categoryIcon("9003"), MisUtil.getString(R.string.cat_new_pay_3)))
            categories.add(iconCategory(StrUtil.categoryIcon("9004"), MisUtil.getString(R.string.cat_new_pay_4)))
            categories.add(iconCategory(StrUtil.categoryIcon("9005"), MisUtil.getString(R.string.cat_new_pay_5)))
            categories.add(iconCategory(StrUtil.categoryIcon("9006"), MisUtil.getString(R.string.cat_new_pay_6)))
            categories.add(iconCategory(StrUtil.categoryIcon("9007"), MisUtil.getString(R.string.cat_new_pay_7)))
            categories.add(iconCategory(StrUtil.categoryIcon("9008"), MisUtil.getString(R.string.cat_new_pay_8)))
            categories.add(iconCategory(StrUtil.categoryIcon("9009"), MisUtil.getString(R.string.cat_new_pay_9)))
            categories.add(iconCategory(StrUtil.categoryIcon("9011"), MisUtil.getString(R.string.cat_new_pay_11)))
            categories.add(iconCategory(StrUtil.categoryIcon("9012"), MisUtil.getString(R.string.cat_new_pay_12)))
            categories.add(iconCategory(StrUtil.categoryIcon("9013"), MisUtil.getString(R.string.cat_new_pay_13)))
            categories.add(iconCategory(StrUtil.categoryIcon("9014"), MisUtil.getString(R.string.cat_new_pay_14)))
            categories.add(iconCategory(StrUtil.categoryIcon("9015"), MisUtil.getString(R.string.cat_new_pay_15)))
            categories.add(iconCategory(StrUtil.categoryIcon("9016"), MisUtil.getString(R.string.cat_new_pay_16)))
            categories.add(iconCategory(StrUtil.categoryIcon("9017"), MisUtil.getString(R.string.cat_new_pay_17)))
            categories.add(iconCategory(StrUtil.categoryIcon("9018"), MisUtil.getString(R.string.cat_new_pay_18)))
            categories.add(iconCategory(StrUtil.categoryIcon("9019"), MisUtil.getString(R.string.cat_new_pay_19)))
            categories.add(iconCategory(StrUtil.categoryIcon("9020"), MisUtil.getString(R.string.cat_new_pay_20)))
            categories.add(iconCategory(StrUtil.categoryIcon("9021"), MisUtil.getString(R.string.cat_new_pay_21)))
            categories.add(iconCategory(StrUtil.categoryIcon("9022"), MisUtil.getString(R.string.cat_new_pay_22)))
            categories.add(iconCategory(StrUtil.categoryIcon("9023"), MisUtil.getString(R.string.cat_new_pay_23)))
            categories.add(iconCategory(StrUtil.categoryIcon("9024"), MisUtil.getString(R.string.cat_new_pay_24)))
            categories.add(iconCategory(StrUtil.categoryIcon("9025"), MisUtil.getString(R.string.cat_new_pay_25)))
            // The other-pay entry is added after all the 90xx codes, so it always stays last in
            // this list.
            categories.add(iconCategory(StrUtil.categoryIcon("2022"), MisUtil.getString(R.string.cat_other_pay)))
        } else {
            // Income codes mix plain digits with "a"-prefixed strings; all are passed on unchanged
            // as strings. The other-income entry again closes the list.
            categories.add(iconCategory(StrUtil.categoryIcon("3001"), MisUtil.getString(R.string.cat_salary)))
            categories.add(iconCategory(StrUtil.categoryIcon("3002"), MisUtil.getString(R.string.cat_alimony)))
            categories.add(iconCategory(StrUtil.categoryIcon("3003"), MisUtil.getString(R.string.cat_red_packet_income)))
            categories.add(iconCategory(StrUtil.categoryIcon("3004"), MisUtil.getString(R.string.cat_extra)))
            categories.add(iconCategory(StrUtil.categoryIcon("3005"), MisUtil.getString(R.string.cat_stocks)))
            categories.add(iconCategory(StrUtil.categoryIcon("a001"), MisUtil.getString(R.string.cat_new_income_1)))
            categories.add(iconCategory(StrUtil.categoryIcon("a002"), MisUtil.getString(R.string.cat_new_income_2)))
            categories.add(iconCategory(StrUtil.categoryIcon("a003"), MisUtil.getString(R.string.cat_new_income_3)))
            categories.add(iconCategory(StrUtil.categoryIcon("a004"), MisUtil.getString(R.string.cat_new_income_4)))
            categories.add(iconCategory(StrUtil.categoryIcon("a005"), MisUtil.getString(R.string.cat_new_income_5)))
            categories.add(iconCategory(StrUtil.categoryIcon("a006"), MisUtil.getString(R.string.cat_new_income_6)))
            categories.add(iconCategory(StrUtil.categoryIcon("a007"), MisUtil.getString(R.string.cat_new_income_7)))
            categories.add(iconCategory(StrUtil.categoryIcon("3006"), MisUtil.getString(R.string.cat_other_income)))
        }
        return categories
    }

    /**
     * Only the icon and name are set; every other Category field keeps its default.
     */
    private fun iconCategory(icon: String, name: String): Category {
        val category = Category()
        category.icon = icon
        category.name = name
        return category
    }

    /**
     * Each title is the month text plus a suffix, e.g. "3月" gives "3月支出". The amounts start as
     * "0.00" placeholders. Only this header sets showGoLeftRight.
     */
    fun statHeaderModelHome(currentMonth: String): StatHeaderModel {
        val headerModel = StatHeaderModel()
        headerModel.primaryTitle = "${currentMonth}支出"
        headerModel.primaryMessage = "0.00"
        headerModel.leftTitle = "${currentMonth}收入"
        headerModel.leftMessage = "0.00"
        headerModel.rightTitle = "${currentMonth}结余"
        headerModel.rightMessage = "0.00"
        headerModel.bgImage = "bg_stat_header_home"
        headerModel.showGoLeftRight = true
        return headerModel
    }

    /**
     * Unlike the home header, the titles here are fixed literals with no month prefix. All three
     * amounts start as "0.00" text.
     */
    fun statHeaderModelAssets(): StatHeaderModel {
        val headerModel = StatHeaderModel()
        headerModel.primaryTitle = "净资产"
        headerModel.primaryMessage = "0.00"
        headerModel.leftTitle = "总资产"
        headerModel.leftMessage = "0.00"
        headerModel.rightTitle = "负资产"
        headerModel.rightMessage = "0.00"
        headerModel.bgImage = "bg_stat_header_assets"
        // hideAmount is copied from DataUtil.isHideAmount once, when the header is built. If that
        // flag changes later, a header that already exists keeps the old value until it is rebuilt
        // or the field is set again.
        headerModel.hideAmount = DataUtil.isHideAmount
        return headerModel
    }

    /**
     * Returns whatever AppDelegate.shared() returns. Nothing is cached here, so each call asks
     * AppDelegate again.
     */
    fun app(): AppDelegate {
        return AppDelegate.shared()
    }
}
