/*
 * Small Android lookups, which Java sees as static methods of A0. They find a dimension resource's
 * pixel size by identifier, format a timestamp in the default locale, and read an app's icon
 * resource ID or label from PackageManager. Failures fall back to 0 or an empty string.
 */
@file:JvmName("A0")

package com.applovin.impl.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppInfo
import unnamed.CutoutHelper

@SuppressLint("DiscouragedApi")
fun CutoutHelper.a(context: Context): Int {
    val res: Resources = context.resources
    val resourceId = res.getIdentifier(
        o1.a(""),
        o1.a(""),
        o1.a("")
    )
    var result = 0
    // getIdentifier returns 0 when no resource matches, so the result stays 0 and
    // getDimensionPixelSize never gets an invalid ID.
    if (resourceId > 0) {
        result = res.getDimensionPixelSize(resourceId)
    }
    return result
}

fun a(time: Long): String {
    val sdf = SimpleDateFormat(o1.a(""), Locale.getDefault())
    return sdf.format(Date(time))
}

fun AppInfo.a(context: Context): Int {
    return try {
        val applicationInfo = context.packageManager.getApplicationInfo(context.applicationInfo.packageName, 0)
        applicationInfo.icon
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

}

fun AppInfo.a(context: Context, packageName: String): String {
    // Blank names return early without querying PackageManager.
    if (packageName.isBlank()) return ""

    var applicationName = ""
    try {
        val packageManager: PackageManager = context.packageManager
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
        applicationName = packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return applicationName
}

/** The status bar's height (CutoutHelper.a) under the name that the adapters call it by. */
object AppInfoUtils {
    @JvmStatic
    fun getDimensionPx(helper: CutoutHelper, context: Context): Int = helper.a(context)
}
