/*
 * Carries one non-null User, assigned once through the constructor.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.User

class UserBindEvent(
    val user: User
)
