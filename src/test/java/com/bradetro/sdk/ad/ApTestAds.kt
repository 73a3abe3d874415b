/*
 * Builds the shared harness for the ad tests. Construction initializes the SDK with a listener
 * that fails the test on any init error, then feeds the config manager the given placements JSON
 * under "placements". Tests compare the recorded call names as plain string lists.
 */
package com.bradetro.sdk.ad

import android.app.Activity
import android.os.Looper
import com.bradetro.sdk.core.APSDK
import com.bradetro.sdk.core.others.APAdError
import com.bradetro.sdk.core.utils.APSDKListener
import com.bradetro.sdk.core.utils.config.APConfigManager
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Starts the SDK with the given placements, and records the names of the listener calls that an ad makes. */
class ApTestAds(placements: String) {
    val events = mutableListOf<String>()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        APSDK.init(RuntimeEnvironment.getApplication(), "app", object : APSDKListener {
            override fun onSDKInitializeSuccess() {}
            override fun onSDKInitializeFail(error: APAdError) = throw AssertionError(error.msg)
        })
        APConfigManager.getInstance().update(JSONObject("""{"placements": $placements}"""))
    }

    /**
     * For example, a method named onAdXyz is recorded as Xyz. A name with no "Ad" is recorded
     * whole, because substringAfter then returns the original string.
     */
    fun <T> listener(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        events += method.name.substringAfter("Ad")
        null
    })

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
