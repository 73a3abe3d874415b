/*
 * Runs the one-time analytics setup and creates AnalyticsEvent objects tagged with a numeric
 * source value. initialize starts each collaborator with the given context in a fixed sequence,
 * registers foreground-session callbacks on the Application and finally starts the analytics
 * session. Each createEventNNN wrapper only fixes the source number passed to the private factory,
 * and getEvent is identical to createEvent112.
 */
package unnamed

import android.app.Application
import android.content.Context
import defpackage.StartupInitializer

object AnalyticsEventFactory {

    /**
     * The applicationContext cast throws ClassCastException if the application context is not an
     * Application. The session is started only after every earlier step has returned.
     */
    fun initialize(context:Context) {
        StartupInitializer.instance.init(context)
        okhttp3.internal.connection.SavedAttribution.load(context)
        ConfigManager.instance.init(context)
        DeviceInfoCollector.instance.init(context)
        NetworkMonitor.instance.register(context)
        okhttp3.internal.connection.SessionRenewer.renew(context)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(okhttp3.internal.connection.ForegroundSessionCallbacks(context))
        okhttp3.internal.connection.AnalyticsSession.start()
    }

    /**
     * All public factories funnel through here, and the source value reaches the event only
     * through the base-class constructor.
     */
    private fun createEvent(src: Int, eventName: String): AnalyticsEvent {
        return AnalyticsEvent(eventName, src)
    }

    /** The ad events of the mediation layer (object EventReporter). */
    fun getEvent(eventName: String) = createEvent112(eventName)

    fun createEvent112(eventName: String) = createEvent(112, eventName)
    fun createEvent113(eventName: String) = createEvent(113, eventName)

    fun createEvent216(eventName: String) = createEvent(216, eventName)
    fun createEvent217(eventName: String) = createEvent(217, eventName)
    fun createEvent218(eventName: String) = createEvent(218, eventName)
    fun createEvent219(eventName: String) = createEvent(219, eventName)

    fun createEvent511(eventName: String) = createEvent(511, eventName)
    fun createEvent512(eventName: String) = createEvent(512, eventName)
    fun createEvent513(eventName: String) = createEvent(513, eventName)
}
