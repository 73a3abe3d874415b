/*
 * Wraps a DeviceInfoProto.DeviceInfo builder in write-only Kotlin properties, so callers can fill
 * device fields by assignment. Each setter sends its value straight to the matching builder
 * setter. Reading any property throws. Instances come only from create, and build produces the
 * message from whatever fields were set.
 */
package unnamed

class DeviceInfoDsl private constructor(
    private val _builder: DeviceInfoProto.DeviceInfo.Builder
) {
    /**
     * Every property follows this pattern: the getter throws UnsupportedOperationException, so
     * code may only assign, never read back.
     */
    var maxVolume: Double
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setMaxVolume(value)
        }

    var volume: Double
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setVolume(value)
        }

    var adbEnabled: Boolean
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setAdbEnabled(value)
        }

    var deviceElapsedRealtime: Long
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setDeviceElapsedRealtime(value)
        }

    var deviceUpTime: Long
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setDeviceUpTime(value)
        }

    var networkType: Int
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setNetworkType(value)
        }

    var telephonyManagerNetworkType: Int
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setTelephonyManagerNetworkType(value)
        }

    var isUsbConnected: Boolean
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setUsbConnected(value)
        }

    var isNetworkConnected: Boolean
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setNetworkConnected(value)
        }

    var isNetworkMetered: Boolean
        get() = throw UnsupportedOperationException("Getter not available")
        set(`value`) {
            _builder.setNetworkMetered(value)
        }

    @PublishedApi
    internal fun build(): DeviceInfoProto.DeviceInfo = _builder.build()

    companion object {
        // The builder passed in is kept as-is, not copied, so later changes to it through the DSL
        // show up in it.
        @PublishedApi
        internal fun create(builder: DeviceInfoProto.DeviceInfo.Builder) = DeviceInfoDsl(
  builder
)
    }
}
