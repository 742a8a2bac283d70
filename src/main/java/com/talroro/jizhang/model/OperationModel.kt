/*
 * Pairs an entity type and a string payload with an Int operation code, defaulting to None, an
 * empty string and insert.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.EntityType

@JsonIgnoreProperties(ignoreUnknown = true)
data class OperationModel(var entityType: EntityType = EntityType.None
                          , var entityJson: String = ""
                          , var operationType: Int = typeInsert) {
    /**
     * Nothing in the Int field limits operationType to these three codes.
     */
    companion object {
        const val typeInsert = 1
        const val typeDelete = 2
        const val typeUpdate = 3
    }
}
