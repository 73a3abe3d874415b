package unnamed

import android.os.Build

/** The device's ids that the ad-config request carries: its hardware (Android) id and its serial number. */
object g4 {
    fun l(): String = AppInfo.getIdentifier(AppContextHolder.appContext)

    @Suppress("DEPRECATION")
    fun j(): String = Build.SERIAL.orEmpty()
}
