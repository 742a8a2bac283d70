/*
 * Has no state; every instance is interchangeable with any other.
 */
package com.talroro.jizhang.event

class CycleUpdateEvent
