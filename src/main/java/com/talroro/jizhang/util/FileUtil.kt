package com.talroro.jizhang.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Shares files through the app's FileProvider, authority "<package>.fileprovider", which serves
 * the files, cache and external files directories.
 */
object FileUtil {

    fun shareFile(activity: Activity, file: File, mimeType: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile(activity, file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享"))
    }

    /**
     * The bitmap is written as a PNG into the cache directory and shared from there.
     */
    fun shareImage(activity: Activity, bitmap: Bitmap) {
        val dir = File(activity.cacheDir, "share")
        dir.mkdirs()
        val file = File(dir, "image_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shareFile(activity, file, "image/png")
    }

    /**
     * A file outside the provider's directories, e.g. in the public Documents folder, is first
     * copied into the cache directory.
     */
    private fun uriForFile(activity: Activity, file: File): Uri {
        val authority = "${activity.packageName}.fileprovider"
        return try {
            FileProvider.getUriForFile(activity, authority, file)
        } catch (e: IllegalArgumentException) {
            val dir = File(activity.cacheDir, "share")
            dir.mkdirs()
            val copy = file.copyTo(File(dir, file.name), true)
            FileProvider.getUriForFile(activity, authority, copy)
        }
    }
}
