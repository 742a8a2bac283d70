/*
 * Carries one read-only User reference, fixed when the instance is created.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.User

class UserThirdPartyLoginEvent(
    val user: User
)
