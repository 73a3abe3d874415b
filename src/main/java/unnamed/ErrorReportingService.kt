/*
 * ErrorReporter that exposes its time provider, HTTP client and fixed service name.
 */
package unnamed

class ErrorReportingService(@JvmField val timeProviderService: TimeProvider, @JvmField val httpClient: HttpClient): ErrorReporter {
    @JvmField
    val serviceName: String = "ErrorReportingApi"
}
