/*
 * Data model for a calendar header row; its defaults read the current year, month, day and time in
 * milliseconds from DateTimeUtil each time an instance is built without those arguments.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.fragment.CalendarFragment
import com.talroro.jizhang.util.DateTimeUtil

/**
 * Jackson skips unknown JSON properties, and calendarFragment may be null, which is also its
 * default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CalendarHeaderModel (

    var visibleYear: Int = DateTimeUtil.getCurrentYear(),

    var visibleMonth: Int = DateTimeUtil.getCurrentMonth(),

    var visibleDay: Int = DateTimeUtil.getCurrentDay(),

    var calendarFragment: CalendarFragment? = null,

    var timestamp: Long = DateTimeUtil.getCurrentTimeMillis()

) : BaseModel() {

    override fun holderType(): ViewHolderType = ViewHolderType.CALENDAR_HEADER
}
