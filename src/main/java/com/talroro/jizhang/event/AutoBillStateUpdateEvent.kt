/*
 * Has no fields or members; only its class identifies it.
 */
package com.talroro.jizhang.event

class AutoBillStateUpdateEvent
