/*
 * No fields or members; instances are told apart only by class.
 */
package com.talroro.jizhang.event

class TemplateOrderUIUpdateEvent
