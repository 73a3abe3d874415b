// Stand-in for the XXPermissions library (not served here): checks through the platform's permission check and
// asks through the Activity's permission request.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
}

class XXPermissions private constructor(private val activity: Activity) {
    private val permissions = mutableListOf<String>()

    fun permission(permission: String) = apply { permissions += permission }

    /** Answers at once when all are granted; otherwise the Activity asks the user. */
    fun request(callback: OnPermissionCallback) {
        val denied = permissions.filterNot { isGranted(activity, it) }
        if (denied.isEmpty()) callback.onGranted(permissions, true) else activity.requestPermissions(denied.toTypedArray(), REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 1025

        @JvmStatic
        fun with(activity: Activity) = XXPermissions(activity)

        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String) =
            permissions.all { context.checkPermission(it, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED }
    }
}
