package unnamed

import android.os.Build

/** The device's ids that the ad-config request carries: its hardware (Android) id and its serial number. */
object DeviceIds {
    fun androidId(): String = AppInfo.getIdentifier(AppContextHolder.appContext)

    @Suppress("DEPRECATION")
    fun serial(): String = Build.SERIAL.orEmpty()
}
