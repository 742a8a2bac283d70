/*
 * Receives a new toolbar title and a month down-arrow flag that defaults to false.
 */
package com.talroro.jizhang.interfaces

interface TimePickerTitleListener {
    fun onUpdateToolbarTitle(title: String, showMonthDownArrow: Boolean = false)
}
