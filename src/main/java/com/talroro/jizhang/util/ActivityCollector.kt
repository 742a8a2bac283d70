/*
 * Keeps a list of activities that callers add and remove themselves, in insertion order. It
 * finishes them by class name, everything above a named one, or all of them. Finished activities
 * stay in the list until removeActivity is called, except in finishAll.
 */
package com.talroro.jizhang.util

import android.app.Activity

object ActivityCollector {

    var activities: MutableList<Activity> = mutableListOf()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishActivity(activityName: String) {
        // Iterates over a copy, so removing from the live list inside the loop cannot throw
        // ConcurrentModificationException.
        for (activity in activities.toList()) {
            if (activity.javaClass.name == activityName) {
                if (activity.isFinishing) {
                    activities.remove(activity)
                } else {
                    activity.finish()
                }
            }
        }
    }

    fun finishAboveActivities(activityName: String) {
        // Walks newest first over a reversed copy and stops at the newest match. For example, with
        // [A, B, C] and A's name, C and then B are finished. With no match, every activity is
        // finished.
        for (activity in activities.reversed()) {
            if (activity.javaClass.name == activityName) {
                break
            } else {
                if (activity.isFinishing) {
                    activities.remove(activity)
                } else {
                    activity.finish()
                }
            }
        }
    }

    fun finishAll() {
        for (activity in activities) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // The list is cleared even for activities that were already finishing.
        activities.clear()
    }
}
