/*
 * No fields or members, so receivers identify it solely by class.
 */
package com.talroro.jizhang.event

class UserWxPaySuccessEvent
