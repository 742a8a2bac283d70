/*
 * Empty class; only its type distinguishes it, since it holds nothing.
 */
package com.talroro.jizhang.event

class UserLogoutEvent
