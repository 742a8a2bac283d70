package com.talroro.jizhang.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts digits with one optional dot and at most 2 decimals, e.g. "12.34" but not "12.345" or
 * "1.2.3". An edit that would break this is dropped.
 */
class MoneyInputFilter : InputFilter {

    private val pattern = Regex("^\\d*(\\.\\d{0,2})?$")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest)
            .replace(dstart, dend, source.subSequence(start, end).toString())
            .toString()
        return if (pattern.matches(result)) null else ""
    }
}
