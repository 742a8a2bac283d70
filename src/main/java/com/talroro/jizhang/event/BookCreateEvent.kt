/*
 * Holds one non-null AccountBook, assigned only at construction time.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.AccountBook

class BookCreateEvent(
    val book: AccountBook
)
