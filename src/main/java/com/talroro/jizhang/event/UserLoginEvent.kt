/*
 * Holds a single non-null User that cannot be reassigned afterwards.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.User

class UserLoginEvent(
    val user: User
)
