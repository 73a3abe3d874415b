/*
 * Captures device, locale, time and identifier values once, when the object is built, and turns
 * them into a JSON string in toString. Most values come from DeviceInfoCollector under keys from
 * a1.a. The hour and day are derived from one creation timestamp through a SessionTracker made for
 * this snapshot. All fields are vals set at construction, so a snapshot keeps its values, and a
 * new one is needed to read current state.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.AppInfo
import unnamed.BuildInfo
import unnamed.DeviceInfoCollector
import unnamed.JsonConfigLoader
import unnamed.SessionTracker
import unnamed.DeviceIds

class DeviceSnapshot(
    private val appId: String,
    private val label: String,
    private val version: String
) {
    /**
     * Each snapshot creates its own tracker, and getSessionInfo hands out that same instance.
     */
    private val sessionInfo: SessionTracker = SessionTracker.create()
    /**
     * hourOfDay and dayOfWeek are both computed from this one instant, so they always describe the
     * same moment.
     */
    private val creationTime: Long = System.currentTimeMillis()

    private val deviceModel: String = DeviceInfoCollector.instance.getString(a1.a.k())
    /**
     * deviceName is a1.a.j() itself, not a DeviceInfoCollector lookup like the fields around it.
     */
    private val deviceName: String = a1.a.j()
    private val orientation: Int = DeviceInfoCollector.instance.getInt(a1.a.l())

    private val hourOfDay: Int = sessionInfo.hourOfDay(creationTime)
    private val dayOfWeek: Int = sessionInfo.dayOfWeek(creationTime)

    private val locale: String = DeviceInfoCollector.instance.getString(a1.a.i())
    private val timeZone: String = DeviceInfoCollector.instance.getString(a1.a.h())
    private val userAgent: String = AppInfo.getUserAgent(AppContextHolder.appContext)
    /**
     * networkType holds JsonConfigLoader.getConfigCode's result as a string.
     */
    private val networkType: String = JsonConfigLoader.getConfigCode(AppContextHolder.appContext).toString()
    private val advertisingId: String = BuildInfo.getAdvertisingId()
    private val installerId: String = BuildInfo.getInstallerId()
    private val hardwareId: String = DeviceIds.androidId()
    private val serialNumber: String = DeviceIds.serial()

    /**
     * Builds a new JSONObject on every call from the fixed fields; orientation, hour and day go in
     * as numbers, and every other value goes in as a string.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put(a1.a.f(), appId)
            put(a1.a.x(), networkType)
            put(a1.a.d(), label)
            put(a1.a.c(), version)
            put(a1.a.m(), deviceModel)
            put(a1.a.t(), deviceName)
            put(a1.a.g(), orientation)
            put(a1.a.r(), hourOfDay)
            put(a1.a.s(), dayOfWeek)
            put(a1.a.q(), locale)
            put(a1.a.p(), timeZone)
            put(a1.a.o(), hardwareId)
            put(a1.a.n(), serialNumber)
            put(a1.a.y(), userAgent)
            // This key always gets the same o1.a string, whatever the device.
            put(a1.a.e(), o1.a(""))
            // A blank id leaves its key out entirely rather than writing an empty value; for
            // example, an advertisingId of " " adds no key.
            if (advertisingId.isNotBlank()) put(a1.a.b(), advertisingId)
            if (installerId.isNotBlank()) put(a1.a.a(), installerId)
        }.toString()
    }

    fun getInstallerId(): String = installerId

    fun getAdvertisingId(): String = advertisingId

    fun getSessionInfo(): SessionTracker = sessionInfo

    fun getVersion(): String = version

    fun getLabel(): String = label

    fun getAppId(): String = appId

    fun getOrientation(): Int = orientation

    fun getDeviceModel(): String = deviceModel

    fun getSerialNumber(): String = serialNumber

    fun getHardwareId(): String = hardwareId

    fun getTimeZone(): String = timeZone

    fun getCreationTime(): Long = creationTime

    fun getLocale(): String = locale

    fun getHourOfDay(): Int = hourOfDay

    fun getDayOfWeek(): Int = dayOfWeek

    fun getDeviceName(): String = deviceName

    fun getNetworkType(): String = networkType

    fun getUserAgent(): String = userAgent
}
