/*
 * No fields or members; receivers identify it solely by class.
 */
package com.talroro.jizhang.event

class OperationLogSyncSuccessEvent
