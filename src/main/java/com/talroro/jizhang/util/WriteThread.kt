/*
 * Empties AutoBillLogger.logQueue on its own thread, writing each polled entry as JSON through
 * recordStringLog. isWriteThreadRunning stays true while the loop runs.
 */
package com.talroro.jizhang.util

class WriteThread : Thread() {

    companion object {
        var isWriteThreadRunning = false
    }

    override fun run() {
        isWriteThreadRunning = true
        while (AutoBillLogger.logQueue.isNotEmpty()){
            try{
                val queueObj = AutoBillLogger.logQueue.poll()
                AutoBillLogger.recordStringLog(JsonUtil.transformToJsonString(queueObj))
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        isWriteThreadRunning = false
    }
}
