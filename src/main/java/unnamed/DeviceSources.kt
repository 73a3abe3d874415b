/*
 * Declares the device, connection, screen and ad-size facts as value types, along with the
 * suspending sources that supply each of them.
 */
package unnamed

data class DeviceInfo(
    val make: String,
    val model: String,
    val hardware: String,
    val isTablet: Boolean,
    val osn: String,
    val osv: String,
    val api: Int,
    val language: String,
    val mno: String,
    val pxr: Float,
)

interface DeviceInfoSource {
    suspend fun getDeviceInfo(): DeviceInfo
}

/**
 * Wifi and Unknown carry nothing, and only a cellular connection names its carrier.
 */
sealed class ConnectionType {
    object Wifi : ConnectionType()
    data class Cellular(val carrierName: String) : ConnectionType()
    object Unknown : ConnectionType()
}

interface ConnectionTypeSource {
    suspend fun getConnectionType(): ConnectionType
}

data class WindowMetrics(
    val widthPx: Int,
    val heightPx: Int,
    val widthDp: Float,
    val heightDp: Float,
    val densityDpi: Int,
    val density: Float,
)

interface WindowMetricsProvider {
    suspend fun getScreenMetrics(): WindowMetrics
}

/**
 * Divides pixels by density as a Float, so fractions stay: 300 px at density 2.0 is 150 dp.
 */
fun Int.toDp(density: Float): Float = this / density

data class AdvertisingInfo(val width: Int, val height: Int, val density: Float)

interface AdvertisingInfoSource {
    suspend fun getAdvertisingInfo(): AdvertisingInfo
}

/**
 * A source of a string that callers invoke like a function.
 */
interface StringProvider : () -> String
