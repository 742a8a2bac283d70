/*
 * Empty class; instances hold no data and differ only by identity.
 */
package com.talroro.jizhang.event

class LendDeleteEvent
