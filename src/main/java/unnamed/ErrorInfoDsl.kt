/*
 * Wraps an ErrorInfo.Builder so each setter forwards to it; instances come only from wrapBuilder,
 * and build returns the builder's ErrorInfo.
 */
package unnamed

import kotlin.PublishedApi

class ErrorInfoDsl private constructor(private val builder: ErrorInfo.Builder) {

    fun setErrorType(value: ErrorType) {
        builder.setErrorType(value)
    }

    fun setMessage(value: String) {
        builder.setMessage(value)
    }

    @PublishedApi
    internal fun build(): ErrorInfo = builder.build()

    companion object Builder {
        @PublishedApi
        internal fun wrapBuilder(builder: ErrorInfo.Builder): ErrorInfoDsl = ErrorInfoDsl(builder)
    }
}
