/*
 * Reports device and SDK state as display strings for a debug report. Each string is computed
 * fresh on every call from Android system services, the runtime, the app's package info, the SDK
 * controller registry and a fixed list of network adapters. Nothing is cached. Composite values
 * are joined with "/", spaces or commas.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.StatFs
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.TimeZone
import unnamed.AppLifecycleInitializer
import unnamed.AppLog
import unnamed.NetworkMonitor

/** The device's and the mediation's state as the debug report shows it. */
object DeviceInfoProvider {
    /**
     * The context is fetched from AppLifecycleInitializer on each access, not stored.
     */
    private val context: Context get() = AppLifecycleInitializer.getAppContext()

    /** The placements that have a controller. */
    fun getAdsInfo(): String = AdSdkHolder.getInstance().getControllers().keys.sorted().joinToString()

    fun getLocaleInfo(): String = Locale.getDefault().toString()

    fun getTimeZoneInfo(): String = TimeZone.getDefault().id

    /**
     * Available and total bytes of the filesystem holding the app's files directory, e.g.
     * "1200/6400".
     */
    fun getStorageInfo(): String = StatFs(context.filesDir.path).let { "${it.availableBytes}/${it.totalBytes}" }

    /**
     * Free, total and max heap of this JVM in bytes, in that order.
     */
    fun getMemoryInfo(): String = Runtime.getRuntime().let { "${it.freeMemory()}/${it.totalMemory()}/${it.maxMemory()}" }

    /**
     * Battery capacity in percent; if the service lookup yields null, the safe call gives null and
     * the string is "null".
     */
    fun getBatteryInfo(): String =
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?)?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()

    /**
     * NetworkMonitor's network type for the context, as a string.
     */
    fun getNetworkStateInfo(): String = NetworkMonitor.getNetworkType(context).toString()

    /**
     * Empty when no telephony service is returned or it reports no operator name.
     */
    fun getCarrierInfo(): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName.orEmpty()

    /**
     * Permissions the app's manifest requests, comma-joined; a package with none gives an empty
     * string.
     */
    fun getPermissionsInfo(): String = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        .requestedPermissions.orEmpty().joinToString()

    /** The registry's adapters: each network's name and SDK version. */
    fun getPluginInfo(): String = listOf(AdMobNetworkAdapter, MaxNetworkAdapter, BigoAdapter, KwaiSdkAdapter, MintegralAdapter, ApAdapter).joinToString { "${it.sdkName()} ${it.sdkVersion()}" }

    /**
     * "true" or "false", from AppLog's debug switch.
     */
    fun getLogInfo(): String = AppLog.isDebugEnabled().toString()

    /**
     * Manufacturer, model and API level separated by spaces.
     */
    fun getBuildInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.SDK_INT}"
}
