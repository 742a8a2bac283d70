package com.talroro.jizhang.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.PageInfoModel

/**
 * Paged envelope. A missing pageInfo key keeps the empty default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BasePageableResponse(var pageInfo: PageInfoModel = PageInfoModel()) : BaseResponse()
