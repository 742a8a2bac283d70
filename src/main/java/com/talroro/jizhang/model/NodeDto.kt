/*
 * Wraps one nullable text value; unknown JSON fields are ignored.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class NodeDto(var text: CharSequence? = null)
