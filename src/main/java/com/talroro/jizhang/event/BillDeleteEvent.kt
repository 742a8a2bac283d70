/*
 * Carries one non-null Bill, set once through the constructor.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.Bill

class BillDeleteEvent(
    val bill: Bill
)
