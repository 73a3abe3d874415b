/*
 * Runs the consent flow before ad tracking starts, and still starts tracking if consent fails, the
 * ads SDK is missing or the flow stalls. requestConsent starts AdjustTracker at once when the SDK
 * was not found; otherwise it requests consent info, loads the form if one is required, and calls
 * initAds when the form is dismissed or the update fails. A 30-second coroutine started alongside
 * also calls initAds unless startup has already begun. Every path that starts tracking goes
 * through compareAndSet on initStarted, so AdjustTracker.init runs at most once.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.internal.connection.B

object ConsentManager {

    private val initialized = AtomicBoolean(false)
    private var currentJob: Job? = null

    init {
        // Set only when the Mobile Ads SDK can be reached
        try {
            // Any Throwable, such as a missing class or a link error, leaves initialized false.
            MobileAds.getVersion().toString()
            initialized.set(true)
        } catch (e: Throwable) {
        }
    }

    private fun loadConsentForm(
        activity: Activity
    ) {

        AppLog.log(B.a(""), B.a("") + initialized.get() + B.a(""))

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            onConsentFormDismissed(activity, formError)
        }
    }

    private fun onConsentFormDismissed(activity: Activity, formError: FormError?) {
        AppLog.log(
            B.a(""),
            B.a("") + initialized.get() + B.a("") + formError?.errorCode + B.a("") + formError?.message
        )

        initAds(activity)
    }

    fun initAds(activity: Context) {
        // Only the first caller across the form, failure and timer paths wins here; that caller
        // also cancels the pending 30-second job.
        if (initStarted.compareAndSet(false, true)) {
            currentJob?.cancel()
            AppLog.log(B.a(""), B.a(""))
            AdjustTracker.init(activity.applicationContext)
        } else {
            AppLog.log(B.a(""), B.a(""))
        }
    }

    /**
     * Becomes true once, on whichever path starts tracking first, and is never reset.
     */
    private val initStarted = AtomicBoolean(false)

    private fun onConsentUpdateFailed(activity: Activity, error: FormError) {
        AppLog.log(
            B.a(""),
            B.a("") + initialized.get() + B.a("") + error.errorCode + B.a("") + error.message
        )
        initAds(activity)
    }

    fun requestConsent(activity: Activity) {

        // Without the ads SDK, consent is skipped and tracking starts directly, still guarded by
        // initStarted.
        if (isInitialized()) {
            AppLog.log(B.a(""), B.a("") + initialized.get() + B.a(""))
        } else {
            AppLog.log(B.a(""), B.a("") + initialized.get())
            if (initStarted.compareAndSet(false, true)) {
                AdjustTracker.init(activity.applicationContext)
            }
            return
        }

        val params = ConsentRequestParameters.Builder().build()

        // The timer starts before the consent request, so a callback that never arrives still ends
        // in initAds.
        startDelayedInit(activity)

        val consentInfo = UserMessagingPlatform.getConsentInformation(activity)
        consentInfo.requestConsentInfoUpdate(
            activity,
            params,
            { loadConsentForm(activity) },
            { error -> onConsentUpdateFailed(activity, error) }
        )
    }

    // Initializes ads anyway if the consent flow has not done so within 30 seconds
    private fun startDelayedInit(context: Context) {

        currentJob = EmptyCoroutineScope.launch {
            AppLog.log(B.a(""), B.a(""))
            delay(30_000)
            // Avoids a redundant call; initAds would refuse a second start anyway.
            if (!initStarted.get()) {
                AppLog.log(B.a(""), B.a(""))
                initAds(context)
            }
        }
    }

    fun isInitialized(): Boolean {
        return initialized.get()
    }
}
