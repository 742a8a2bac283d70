/*
 * Writes log output to a private file in the app's files directory. recordLeafsLog keeps the
 * context only weakly. It queues a DTO unless an equal one is already waiting, and starts a
 * WriteThread when that thread's running flag is false. recordStringLog appends one text entry to
 * the file, but only while the stored context is still alive. Until some entry has been recorded,
 * string logs are dropped.
 */
package com.talroro.jizhang.util

import android.content.Context
import com.talroro.jizhang.model.LeafsLogDto
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

object AutoBillLogger {

    private val tagString = "AutoBillLogger"
    var fileName = "AutoBillLog.txt"
    var contextRef: WeakReference<Context>? = null
    var logQueue : ConcurrentLinkedQueue<Any> = ConcurrentLinkedQueue()

    /**
     * Synchronized so that the duplicate check, the enqueue and the running-flag check act as one
     * step across callers; the duplicate check relies on equals.
     */
    @Synchronized
    fun recordLeafsLog(context: Context, dto: LeafsLogDto) {

        if (!logQueue.contains(dto)) {
            // Each accepted entry replaces the stored context, and the weak reference does not
            // keep that context alive.
            contextRef = WeakReference(context)
            logQueue.add(dto)
            if (!WriteThread.isWriteThreadRunning) {
                WriteThread().start()
            }
        }
    }

    fun recordStringLog(text: String) {

        contextRef?.get()?.let { context ->
            val logfile = File(context.filesDir, fileName)
            // Once the file exceeds 10 × 1024 × 1024 = 10,485,760 bytes it is deleted, so logging
            // starts over in a fresh file.
            if (logfile.exists() && logfile.length() > 1024 * 1024 * 10) {
                logfile.delete()
            }
            try {
                // MODE_APPEND adds to the end of the existing file instead of overwriting it.
                context.openFileOutput(fileName, Context.MODE_PRIVATE or Context.MODE_APPEND)
                    .use { stream ->
                        OutputStreamWriter(stream).let { writer ->
                            val bufferedWriter = BufferedWriter(writer)
                            bufferedWriter.apply {
                                write(text)        //写入信息
                                newLine()         //新行
                                // The second blank line separates consecutive entries.
                                newLine()
                                close()           //关闭写入流
                            }
                            writer.close()        //关闭输出流
                        }
                    }
            } catch (e: IOException) {
                MisUtil.log("$tagString", "File write failed: $e")
            }
        }
    }
}
