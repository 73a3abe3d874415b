package unnamed

import com.moloco.sdk.internal.MolocoLogger

class UserAgentProvider : StringProvider {

    private val tag = "WebBrowserUserAgentService"
    @get:JvmName("lazyUserAgent")
    private val userAgent: String by lazy {
        try {
            val sysProp = System.getProperty("http.agent")
            if (sysProp.isNullOrBlank()) "" else sysProp
        } catch (exception: Exception) {
            MolocoLogger.error(tag, exception.toString())
            ""
        }
    }

    /** Returns the `http.agent` system property, or an empty string if it is blank or unavailable. */
    fun getUserAgent(): String = userAgent

    override fun invoke() = getUserAgent()
}
