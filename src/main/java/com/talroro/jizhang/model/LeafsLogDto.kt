/*
 * Holds a list of text lines, empty by default.
 */
package com.talroro.jizhang.model

data class LeafsLogDto(
        var leafsText: List<String> = emptyList()
)
