/*
 * Wraps one category as an event payload, which must be given.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.Category

class CategoryUpdateEvent(
    val category: Category
)
