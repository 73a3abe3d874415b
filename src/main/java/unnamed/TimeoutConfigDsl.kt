/*
 * Wraps a TimeoutConfig.Builder so callers set connect, read, write and overall timeouts in
 * milliseconds through setter calls that forward straight to it. build() then returns the
 * builder's result.
 */
package unnamed

class TimeoutConfigDsl private constructor(private val _builder: TimeoutConfig.Builder) {

    @PublishedApi
    internal fun build(): TimeoutConfig {
        return _builder.build()
    }

    fun setConnectTimeoutMs(timeoutMs: Int) {
        _builder.setConnectTimeoutMs(timeoutMs)
    }

    fun setReadTimeoutMs(timeoutMs: Int) {
        _builder.setReadTimeoutMs(timeoutMs)
    }

    fun setWriteTimeoutMs(timeoutMs: Int) {
        _builder.setWriteTimeoutMs(timeoutMs)
    }

    fun setOverallTimeoutMs(timeoutMs: Int) {
        _builder.setOverallTimeoutMs(timeoutMs)
    }

    companion object {
        @PublishedApi
        internal fun create(builder: TimeoutConfig.Builder) = TimeoutConfigDsl(builder)
    }
}
