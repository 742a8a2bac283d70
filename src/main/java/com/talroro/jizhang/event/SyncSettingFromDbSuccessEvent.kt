/*
 * Fieldless class whose instances carry no information beyond type.
 */
package com.talroro.jizhang.event

class SyncSettingFromDbSuccessEvent
