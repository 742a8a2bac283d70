/*
 * Holds data for the MINE_HEADER view holder; its defaults give userId 0 and text asking the user
 * to log in or register.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class MineHeaderModel(
    var userId: Long = 0,
    var name: String = "登录/注册",
    var headImg: String = "",
    var duration: String = "点击头像进行登录/注册",
    var vipTypeImageId: Int? = null
) : BaseModel() {

    override fun holderType(): ViewHolderType {
        return ViewHolderType.MINE_HEADER
    }
}
