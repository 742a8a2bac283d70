/*
 * Holds an icon row's title, detail and fullDetail text with isFirst and isLast position flags,
 * and reports the ICON_ROW view-holder type.
 */
package com.talroro.jizhang.model

import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

data class IconRowModel(var icon: String = "", var title: String = "", var detail: String = "",
                        var isFirst: Boolean = false, var isLast: Boolean = false, var fullDetail: String = "") : BaseModel() {
    override fun holderType(): ViewHolderType = ViewHolderType.ICON_ROW
}
