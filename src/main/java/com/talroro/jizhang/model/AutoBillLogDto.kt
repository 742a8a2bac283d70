/*
 * Holds a user id, a JSON string, a creation time and text, and Jackson skips unknown keys.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AutoBillLogDto(
        var userId:Long = 0L,
        var modelJson:String = "",
        var createTime:Long = 0,
        var test:String = ""
)
