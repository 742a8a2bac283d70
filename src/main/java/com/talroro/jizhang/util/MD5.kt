/*
 * Streams a file through MessageDigest in 8 KB chunks, so memory use stays flat however large the
 * file is.
 */
package com.talroro.jizhang.util

import java.io.File
import java.security.MessageDigest

object MD5 {

    /**
     * Lower-case hex digest of the file's bytes, 32 characters.
     */
    fun calculateMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // With %02x, leading zeros are kept and a negative byte such as -1 prints as ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
