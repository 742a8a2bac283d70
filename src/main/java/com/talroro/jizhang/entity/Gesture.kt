/*
 * Room row in tb_gesture holding a userId, a useGesture flag and a password string; by default a
 * new row gets a UUID key and has gestures off.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_gesture")
data class Gesture (
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var userId: Long = 0,
    var useGesture: Boolean = false,
    var password: String = ""
)
