/*
 * Fieldless class, so only its type conveys anything to receivers.
 */
package com.talroro.jizhang.event

class FinishTemplateManageEvent
