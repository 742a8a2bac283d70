/*
 * Has no state, so every instance conveys exactly the same thing.
 */
package com.talroro.jizhang.event

class TemplateCreateEvent
