/*
 * Carries one non-null Budget, set once through the constructor.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.Budget

class BudgetUpdateEvent(
    val budget: Budget
)
