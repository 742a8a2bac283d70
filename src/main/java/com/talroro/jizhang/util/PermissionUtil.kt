/*
 * Checks and opens the system settings the app relies on: reading images, notifications, drawing
 * over other apps and its accessibility service. The is* methods only read the current state and
 * never ask for anything. The to* methods only start a settings screen, so a caller learns the
 * result by calling the matching is* check again after that screen returns.
 */
package com.talroro.jizhang.util

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object PermissionUtil {

    /**
     * Reading pictures: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before.
     */
    fun isStorageEnabled(activity: Activity): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun isDrawOverlayEnabled(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * True when an accessibility service of this app is turned on in the system settings. The app
     * declares one, the auto-bill service.
     */
    fun isAutoBillServiceRunning(context: Context): Boolean {
        // If the accessibility service cannot be obtained, the method reports false and does not
        // throw.
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            ?: return false
        // FEEDBACK_ALL_MASK lists enabled services of every feedback type. The match is on package
        // name only, so any enabled service from this package counts, while an installed but
        // switched-off one does not.
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            .any { it.resolveInfo?.serviceInfo?.packageName == context.packageName }
    }

    /**
     * Opens this app's notification settings, or its app details page where that screen is missing.
     */
    fun toNotificationSettingPage(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val detailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            detailsIntent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivity(detailsIntent)
        }
    }

    fun toDrawOverlaySetting(activity: Activity) {
        // The package: URI opens this app's own entry instead of the list of all apps.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
        activity.startActivity(intent)
    }

    fun toAccessibilitySetting(context: Context) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // 非 Activity 的 context 需要新任务栈
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
