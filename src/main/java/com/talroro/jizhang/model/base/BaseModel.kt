/*
 * Abstract base whose subclasses each report their ViewHolderType through holderType().
 */
package com.talroro.jizhang.model.base

import com.talroro.jizhang.enum_.ViewHolderType

abstract class BaseModel {

    abstract fun holderType(): ViewHolderType
}
