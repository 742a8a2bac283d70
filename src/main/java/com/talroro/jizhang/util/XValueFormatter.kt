/*
 * Shows chart values as whole numbers. Once valueCount reaches 15, even values are blanked, so 2
 * gives "" while 3 gives "3".
 */
package com.talroro.jizhang.util

import com.github.mikephil.charting.formatter.ValueFormatter

class XValueFormatter: ValueFormatter(){

    var valueCount = 0

    override fun getFormattedValue(value: Float): String {
        val valueInt = value.toInt()
        val string = valueInt.toString()
        if(valueCount < 15){
            return string
        }else{
            return if(value % 2 == 0f){
                ""
            }else{
                string
            }
        }
    }
}
