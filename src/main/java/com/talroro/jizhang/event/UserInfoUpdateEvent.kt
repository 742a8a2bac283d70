/*
 * Wraps a required, read-only User; Kotlin callers cannot pass null.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.User

class UserInfoUpdateEvent(
    val user: User
)
