/*
 * Holds one menu entry's icon, title and title colour, which defaults to the colorBlackTextLight
 * resource; unknown JSON fields are ignored.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.R
import com.talroro.jizhang.util.MisUtil

@JsonIgnoreProperties(ignoreUnknown = true)
data class IconPowerMenuModel(var icon: String = "", var title: String = "", var titleColor: Int = MisUtil.getColor(R.color.colorBlackTextLight))
