/*
 * Fieldless class whose instances carry nothing beyond their own type.
 */
package com.talroro.jizhang.event

class TemplateUpdateEvent
