/*
 * Wraps a required, read-only Bill; Kotlin callers cannot pass null.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.Bill

class BillUpdateEvent(
    val bill: Bill
)
