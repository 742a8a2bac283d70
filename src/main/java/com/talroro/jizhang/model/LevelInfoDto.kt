/*
 * Holds level values read from JSON, with unknown fields ignored; nextLevelValue defaults to -1
 * when absent.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LevelInfoDto(
    var level: Int = 1,
    var subLevel: Int = 0,
    var subLevelInvite: Int = 0,
    var subLevelSign: Int = 0,
    var nextLevelValue: Int = -1
)
