/*
 * Holds the titles, numbers, background image and two display flags of the top statistics header;
 * every field defaults to an empty string or false, and Jackson skips unknown JSON properties when
 * reading it.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * 顶部统计的model
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StatHeaderModel (
        /* 顶部大文字 */  var primaryTitle:String = "",
        /* 顶部大数字 */  var primaryMessage:String = "",
        /* 顶部左下文字 */ var leftTitle:String = "",
        /* 顶部左下数字 */  var leftMessage:String = "",
        /* 顶部右下文字 */  var rightTitle:String = "",
        /* 顶部右下数字 */  var rightMessage:String = "",
        /* 背景图片 */     var bgImage:String = "",
        /* 是否展示左右滑动提示 */ var showGoLeftRight:Boolean = false,
        /* 是否隐藏数字 */  var hideAmount:Boolean = false
): BaseModel() {
    /**
     * Every instance returns STAT_HEADER, whatever its field values.
     */
    override fun holderType() = ViewHolderType.STAT_HEADER
}
