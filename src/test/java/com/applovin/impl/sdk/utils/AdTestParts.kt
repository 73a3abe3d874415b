package com.applovin.impl.sdk.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import defpackage.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdError
import unnamed.AdEvent
import unnamed.Base64Codec
import unnamed.GeoBox
import unnamed.PackageKeyHasher

/**
 * An ad unit of a network's answer (its unit id, its network's name, and the SDK key in its extra JSON) for a
 * placement's request. The registry knows a network by a hidden name, which reads "" here; a unit
 * that an adapter is handed directly names its network, so that what the app keeps under the network's name (a float)
 * and its revenue count (an int), whose hidden keys also read "", stay apart.
 */
fun adUnit(unitId: String, format: AdFormat, container: ViewGroup? = null, sdkKey: String = "sdk-key", network: String = "network",
           placement: String = "placement-$unitId", configNumbers: Int = 1): AdInstance {
    val request = AdSession.Builder().a(container).c(R.layout.native_ad).a(placement).a(format).a(true).a()
    // Every hidden key reads "": the config's numbers are [configNumbers], the answer's JSON holds the unit id, its
    // extra the key.
    return AdData.parse(JSONObject().put("", JSONObject().put("", configNumbers))).createAd(request).apply {
        a("ad-$unitId", NetworkUnitInfo(JSONObject().put("", sdkKey), network, ""), JSONObject().put("", unitId))
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main thread until [done] holds (what another thread answers), for ten seconds at most. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        idle()
        Thread.sleep(20)
    }
}

/**
 * Writes [units] as the placement's ad config that AdLoader keeps from a fetch: every hidden key reads "", so the
 * config's payload holds only its lists, and each unit's JSON stands under the network and zone kind "" (AdMob's
 * bidding units); a unit's {"": price} is both its id and its price.
 */
fun cacheAdConfig(placement: String, vararg units: JSONObject) {
    val config = JSONObject().put("", JSONArray(units.map { JSONObject().put("", JSONObject().put("", it)) })).toString()
    RuntimeEnvironment.getApplication().getSharedPreferences(PackageKeyHasher.getHashedKey(""), Context.MODE_PRIVATE)
        .edit().putString(PackageKeyHasher.getHashedKey(placement), JSONObject().put("", Base64Codec.encode(config.toByteArray())).toString()).commit()
}

/** The full-screen ad's dialog of a network's stand-in: a click on the ad, then its closing. */
fun clickAndClose(dialog: Dialog = ShadowDialog.getLatestDialog()) {
    dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
    dialog.dismiss()
    idle()
}

/**
 * An adapter's full-screen ads as the load manager drives them: each is loaded, shown, clicked and closed in turn
 * (interstitial, rewarded and, with [appOpen], app-open); what the adapter told, one "|" after each.
 */
fun fullScreenAds(adapter: AdViewPresenter, prefix: String, activity: Activity, appOpen: Boolean = true): List<String> {
    val told = Told()
    val formats = listOf(
        Triple(AdFormat.interstitial(), adapter::onResume, adapter::onError2),
        Triple(AdFormat.rewarded(), adapter::onClick2, adapter::onClose),
        Triple(AdFormat.splash(), adapter::onSkip, adapter::onStop)
    ).take(if (appOpen) 3 else 2)
    for ((format, load, show) in formats) {
        val ad = adUnit("$prefix-${format.hashCode()}", format)
        load(activity, ad, told)
        idle()
        assertTrue(adapter.canShow(ad))
        show(activity, ad, told)
        clickAndClose()
        assertFalse(adapter.canShow(ad))
        told.events += "|"
    }
    return told.events
}

/** An adapter's banner and native ad in [container]: each loaded, shown, clicked and removed or closed. */
fun bannerAndNative(adapter: AdViewPresenter, prefix: String, activity: Activity, container: ViewGroup, context: Context): List<String> {
    val told = Told()
    val banner = adUnit("$prefix-banner", AdFormat.banner(), container)
    adapter.onPause(activity, banner, told)
    idle()
    adapter.onComplete(activity, banner, told)
    container.getChildAt(0).let { (it as? ViewGroup)?.getChildAt(0) ?: it }.performClick()
    adapter.onHide(banner)
    assertEquals(0, container.childCount)
    told.events += "|"

    val native = adUnit("$prefix-native", AdFormat.nativeAd(), container)
    adapter.onReward(context, native, told)
    idle()
    adapter.onStart(context, native, told)
    container.findViewById<View>(R.id.mbridge_native_cta)!!.performClick()
    container.findViewById<View>(R.id.mbridge_native_close)!!.performClick()
    assertEquals(0, container.childCount)
    return told.events
}

/** What an adapter tells of its ads. */
class Told : AdCallback {
    val events = mutableListOf<String>()
    override fun onClicked(instance: AdInstance) { events += "clicked" }
    override fun onShowFailed(instance: AdInstance, error: AdError) { events += "show failed ${error.code}" }
    override fun onClosed(instance: AdInstance) { events += "closed" }
    override fun onLoadFailed(instance: AdInstance, error: AdError) { events += "load failed ${error.code}" }
    override fun onLoaded(instance: AdInstance) { events += "loaded" }
    override fun onShown(instance: AdInstance) { events += "shown" }
    override fun onRewarded(instance: AdInstance) { events += "rewarded" }
    override fun onLoadingClose(closeCode: Int) {}
}

/** What a placement's controller tells its listeners. */
class Heard : AdEvent {
    val events = mutableListOf<String>()
    override fun onAdLoaded(ad: GeoBox) { events += "loaded" }
    override fun onAdLoadFailed(ad: GeoBox, error: AdError) { events += "load failed ${error.code}" }
    override fun onAdShow(ad: GeoBox) { events += "shown" }
    override fun onAdShowFailed(ad: GeoBox, error: AdError) { events += "show failed ${error.code}" }
    override fun onAdClicked(ad: GeoBox) { events += "clicked" }
    override fun onAdClose(ad: GeoBox) { events += "closed" }
    override fun onLoadingClose(code: Int) { events += "dialog $code" }
    override fun onAdRewardVerify(ad: GeoBox) { events += "rewarded" }
}
