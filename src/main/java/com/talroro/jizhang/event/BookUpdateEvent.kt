/*
 * Holds one read-only AccountBook; Kotlin callers must supply non-null.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.AccountBook

class BookUpdateEvent(
    val book: AccountBook
)
