/*
 * Empty class, so an instance conveys nothing beyond its type.
 */
package com.talroro.jizhang.event

class BillCreateEvent
