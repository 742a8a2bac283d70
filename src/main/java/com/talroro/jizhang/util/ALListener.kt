/*
 * Singleton lifecycle callback that logs each activity event with the activity's class name. It
 * also remembers the activity that resumed most recently. Reading currentActivity before any
 * activity has resumed throws, because the field is lateinit. Nothing here resets it when an
 * activity stops or is destroyed.
 */
package com.talroro.jizhang.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle

object ALListener : Application.ActivityLifecycleCallbacks {

    private val tagString = "ALListener"
    /**
     * The annotation silences lint about an object keeping an Activity in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var currentActivity: Activity

    override fun onActivityPaused(activity: Activity) {
        MisUtil.log(tagString, "onActivityPaused at ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        MisUtil.log(tagString, "onActivityStarted at ${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        MisUtil.log(tagString, "onActivityDestroyed at ${activity.localClassName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        MisUtil.log(tagString, "onActivitySaveInstanceState at ${activity.localClassName}")
    }

    override fun onActivityStopped(activity: Activity) {
        MisUtil.log(tagString, "onActivityStopped at ${activity.localClassName}")
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        MisUtil.log(tagString, "onActivityCreated at ${activity.localClassName}")
    }

    override fun onActivityResumed(activity: Activity) {
        MisUtil.log(tagString, "onActivityResumed at ${activity.localClassName}")
        // This is the only place the field is assigned, so it follows whichever activity came to
        // the foreground last.
        currentActivity = activity
    }
}
