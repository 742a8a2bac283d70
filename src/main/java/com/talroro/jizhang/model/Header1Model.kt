/*
 * Carries a header's title and hint text and whether the goLeft and goRight arrows show. It is
 * rendered through the HEADER_1 view holder, and every field defaults, so an empty instance is
 * valid.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Header, 带标题带提示
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Header1Model(
    /**
     * 标题
     */
    var title: String = "",

    /**
     * 内容
     */
    var content: String = "",

    /**
     * 是否显示goLeft,goRight箭头
     */
    var showGoLeftRight: Boolean = false
): BaseModel() {
    override fun holderType(): ViewHolderType = ViewHolderType.HEADER_1
}
