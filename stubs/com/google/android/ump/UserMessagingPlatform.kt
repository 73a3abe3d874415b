// Stand-in for Google's User Messaging Platform (consent; its servers can't be reached here): the consent
// information updates at once on the main thread, and no form is required, so the form's listener hears no error.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        handler.post { listener.onConsentFormDismissed(null) }
    }

    internal fun post(block: () -> Unit) {
        handler.post(block)
    }
}

object ConsentInformation {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener,
    ) {
        UserMessagingPlatform.post { success.onConsentInfoUpdateSuccess() }
    }
}

object ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class FormError(val errorCode: Int, val message: String)
