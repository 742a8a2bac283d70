/*
 * Carries a single non-null AccountBook that cannot be reassigned afterwards.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.AccountBook

class BookSwitchEvent(
    val book: AccountBook
)
