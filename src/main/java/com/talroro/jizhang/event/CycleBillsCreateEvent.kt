package com.talroro.jizhang.event

/**
 * Posted after the due bills of the cycles are made, so the cycle list shows the new counts.
 */
class CycleBillsCreateEvent
