/*
 * Empty class; only its type distinguishes it from other classes.
 */
package com.talroro.jizhang.event

class TemplateDeleteEvent
