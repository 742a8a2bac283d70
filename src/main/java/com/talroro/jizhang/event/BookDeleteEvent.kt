/*
 * Wraps a required, read-only AccountBook reference, fixed when created.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.AccountBook

class BookDeleteEvent(
    val book: AccountBook
)
