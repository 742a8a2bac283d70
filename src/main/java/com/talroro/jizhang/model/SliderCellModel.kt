/*
 * Holds one slider row's title, detail, float value and first/last flags, and names SLIDER_CELL as
 * its holder type; Jackson skips unknown JSON properties when reading it.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * ================================================================================
 *
 * SliderCell对应的Model类
 *
 * ================================================================================
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SliderCellModel(
  var title: String = "",
  var detail: String = "",
  var value: Float = 0F,
  var isFirst: Boolean = false,
  var isLast: Boolean = false
) : BaseModel() {
  /**
   * Every instance returns the same constant, whatever its field values.
   */
  override fun holderType(): ViewHolderType {
    return ViewHolderType.SLIDER_CELL
  }
}
