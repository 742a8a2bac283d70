/*
 * No fields or members, so only the class itself identifies it.
 */
package com.talroro.jizhang.event

class CycleCreateEvent
