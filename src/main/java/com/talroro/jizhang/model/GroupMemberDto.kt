/*
 * Describes one member of an account for a list row: avatar, name and join time, plus isFirst and
 * isLast flags marking the ends of the member list. It is shown through the GROUP_MEMBER view
 * holder.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * 账户的成员信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GroupMemberDto(
    /**
     * 头像
     */
    var headImg: String = "",

    /**
     * 名字
     */
    var name: String = "",

    /**
     * 进入时间
     */
    var groupFromSt: Long = 0,

    /**
     * 是否是第一个
     */
    var isFirst: Boolean = false,

    /**
     * 是否是最后一个
     */
    var isLast: Boolean = false
): BaseModel() {

    override fun holderType(): ViewHolderType = ViewHolderType.GROUP_MEMBER
}
