/*
 * Detects Xiaomi devices and reads Android system properties. getMIUIVersion returns null on other
 * makers; otherwise getSystemProperty runs getprop as a separate process and returns the first
 * line of its output.
 */
package com.talroro.jizhang.util

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * MIUI系统特殊判断
 */
object RomUtil {
    fun isMIUI(): Boolean {
        // The match is exact and case-sensitive, so any other spelling of the maker counts as not
        // MIUI.
        return !TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.compareTo("Xiaomi") == 0
    }

    @Throws(IOException::class)
    fun getMIUIVersion(): String? {
        return if (isMIUI()) {
            getSystemProperty("ro.miui.ui.version.name")
        } else {
            null
        }
    }

    @Throws(IOException::class)
    fun getSystemProperty(propName: String): String? {
        var reader: BufferedReader? = null
        return try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            reader = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line: String = reader.readLine()
            reader.close()
            line
        } catch (ex: IOException) {
            null
        } finally {
            reader?.close()
        }
    }
}
