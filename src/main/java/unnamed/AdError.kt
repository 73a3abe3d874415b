package unnamed

import com.applovin.mediation.MaxError
import com.google.android.gms.ads.LoadAdError

/** The app's one error type for ads: a message and a code. */
open class AdError(val msg: String, val code: Int = 0) {
    override fun toString(): String = "$code $msg"

    companion object {
        /** A MAX error as the app's error. */
        @JvmStatic
        fun fromMaxError(error: MaxError) = AdError(error.message, error.code)
    }
}

/** Google Mobile Ads' load and show errors as the app's error. */
object MediationError {
    @JvmStatic
    fun fromAdError(error: com.google.android.gms.ads.AdError) = AdError(error.message, error.code)

    @JvmStatic
    fun fromLoadAdError(error: LoadAdError) = fromAdError(error)
}

/** BIGO's load and show errors as the app's error. */
object SdkAdError {
    @JvmStatic
    fun from(error: sg.bigo.ads.api.AdError) = AdError(error.message, error.code)
}
