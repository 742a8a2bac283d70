/*
 * Room row in tb_user_info pairing a logged-in user's id with another user's id, name, avatar and
 * remark; the String key defaults to StrUtil.getUUID(), called again for each instance built
 * without an id.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_user_info")
data class UserInfo(
        @PrimaryKey var id: String = StrUtil.getUUID(), // 关系表ID
        var loginUserId: Long = 0, // 登录用户ID

        var targetUserHeadImg: String = "",  // 关系人头像
        var targetUserName: String = "",    // 关系人用户名
        var targetUserId : Long = 0,  // 关系人ID
        var targetUserRemark: String = ""  // 关系人备注
) {

}
