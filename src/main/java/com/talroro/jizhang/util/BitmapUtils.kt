package com.talroro.jizhang.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapUtils {

    /**
     * PNG bytes of the bitmap. With needRecycle the bitmap is recycled afterwards and must not be
     * used again.
     */
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        output.close()
        return result
    }
}
