/*
 * Drives loading and showing of ads through the handler that AdSdkHolder finds for each ad. loadAd
 * either renders at once when the handler is ready, or queues the ad by format2 and starts a load
 * whose AdLoadCallback later drains the queue through renderAdAsync. Rendering is posted to the
 * main thread and dispatched by ad format to one handler method. Showing goes through displayAd,
 * which needs an Activity context. pendingAds and seenIds are shared between loadAd, the callbacks
 * and renderAdAsync.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import unnamed.BuildInfo
import unnamed.AppLog
import unnamed.ProcessUtils

/** Loads and shows ads through their SDK handlers, queuing loads until the handler reports a result. */
class AdLoadManager(val adListener: AdCallback) {
    /**
     * Ads waiting for a load result, keyed by format2. loadAd fills it; AdLoadCallback renders the
     * entries and clears the list.
     */
    internal val pendingAds = HashMap<String, MutableList<AdInstance>>()
    /**
     * The adUnitIds currently queued, shared across all keys. An id is added when queued and
     * removed in renderAdAsync, so one unit is queued at most once while a load is outstanding.
     */
    private val seenIds = LinkedHashSet<String>()

    fun getListener(): AdCallback = adListener

    /**
     * With no handler this only logs, while displayAd reports onShowFailed in the same case.
     * displayAd looks the handler up again.
     */
    fun showAd(adBid: AdInstance) {
        val sdkAdSlot = AdSdkHolder.getInstance().findHandler(adBid);
        if (sdkAdSlot == null) {
            AppLog.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        displayAd(adBid);
    }

    /**
     * Returns false after reporting a load failure when there is no handler or the adUnitId is
     * blank. Otherwise it returns true once rendering or a load has started, not when the ad has
     * loaded.
     */
    fun loadAd(adBid: AdInstance, beforeLoad: () -> Unit): Boolean {
        val sdkAdSlot = AdSdkHolder.getInstance().findHandler(adBid);
        if (sdkAdSlot == null) {
            adListener.onLoadFailed(adBid, ErrorCodes.i())
            return false
        }
        // isBlank rejects both "" and whitespace-only ids such as "  ".
        if (adBid.adUnitId.isBlank()) {
            adListener.onLoadFailed(adBid, ErrorCodes.j())
            return false
        }

        EventReporter.a(adBid.adContext)
        // beforeLoad runs only after both checks pass, so its work is skipped on an early failure.
        beforeLoad()

        AppLog.info(
            StringDecoder.decode(""),
            StringDecoder.decode("") +
                    adBid.platformName +
                    StringDecoder.decode("") +
                    adBid.adId +
                    StringDecoder.decode("") +
                    adBid.adUnitId
        )

        // When the handler is already ready, the ad skips the queue and seenIds.
        if (sdkAdSlot.isReady(adBid.getContext())) {
            renderAdAsync(adBid, sdkAdSlot)
        } else {
            // Queue the ad until the handler reports the load result.
            pendingAds.getOrPut(adBid.format2) { mutableListOf() }
                .let { list ->
                    if (seenIds.add(adBid.adUnitId)) {
                        list.add(adBid)
                    }
                }
            sdkAdSlot.load(adBid.getContext(), adBid, AdLoadCallback(adBid, this, sdkAdSlot))
        }
        return true
    }
    /**
     * Shows an ad by dispatching on its format to one handler method. Missing handlers and
     * non-Activity contexts are reported through onShowFailed.
     */
    fun displayAd(adBid: AdInstance){
        AppLog.info(
            StringDecoder.decode(""),
            StringDecoder.decode("") +
                    adBid.platformName +
                    StringDecoder.decode("") +
                    adBid.adId +
                    StringDecoder.decode("") +
                    adBid.adUnitId
        );
        EventReporter.b(adBid.adContext, adBid.adContext.f());
        var sdkAdSlot = AdSdkHolder.getInstance().findHandler(adBid);
        if (sdkAdSlot == null) {
            adListener.onShowFailed(adBid, ErrorCodes.i());
            return;
        }
        val eventType = adBid.sdkInfo;
        val adUnitId = adBid.adUnitId;
        val formats = AdFormat;
        // Only the formats checked by StateChecker.isCurrent and the native format get this extra
        // log of the session's view, its visibility and count.
        if (StateChecker.isCurrent(formats, eventType) || FormatEquality.isFormatC(formats, eventType)) {
            val view = adBid.adSession.i();
            val count = adBid.adSession.j();

            AppLog.info(
                StringDecoder.decode(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(StringDecoder.decode("")).append(eventType.getValue()),
                    adUnitId
                )
                    .append(StringDecoder.decode(""))
                    .append(view)
                    .append(StringDecoder.decode(""))
                    .append(view?.getVisibility())
                    .append(StringDecoder.decode(""))
                    .append(count)
                    .toString()
            )
        }


        // The current activity, when there is one, is attached before the context is read below.
        var ct = BuildInfo.currentActivity();
        if (ct!=null){
            adBid.setActivity(ct);
        }
        val context = adBid.getContext();
        // Showing requires an Activity. A format that matches none of the branches makes no call
        // and reports no failure.
        if (context is Activity) {
            if (eventType == AdFormat.interstitial()) {
                sdkAdSlot.onError2(context, adBid, adListener);
            } else if (eventType == AdFormat.rewarded()) {
                sdkAdSlot.onClose(context, adBid, adListener);
            } else if (StateChecker.isCurrent(AdFormat, eventType)) {
                sdkAdSlot.onComplete(context, adBid, adListener);
            } else if (FormatEquality.isFormatC(AdFormat, eventType) ){
                sdkAdSlot.onStart(context, adBid, adListener);
            } else if (eventType == AdFormat.splash()) {
                sdkAdSlot.onStop(context, adBid, adListener);
            }
        } else {
            adListener.onShowFailed(adBid, SdkError.displayError)
            return;
        }
    }
    /**
     * Removing the id first lets the same unit be queued again. The removal happens on the calling
     * thread, before the posted render runs.
     */
    internal fun renderAdAsync(adBid: AdInstance, sdkAdSlot: AdLifecycleListener) {
        seenIds.remove(adBid.adUnitId)
        ProcessUtils.postToMainThread { renderOnMain(adBid, sdkAdSlot, this) }
    }

    companion object {
        /**
         * Runs on the main thread. It uses the same format branches as displayAd but calls
         * different handler methods, does not require an Activity context, and does nothing for an
         * unmatched format.
         */
        private fun renderOnMain(ad: AdInstance, sdkAdSlot: AdLifecycleListener, state: AdLoadManager) {
            val formats = AdFormat;
            val eventName = ad.sdkInfo;
            var ct = BuildInfo.currentActivity();
            if (ct!=null){
                ad.setActivity(ct);
            }
            var context = ad.getContext();


            if (eventName == AdFormat.interstitial()) {
                sdkAdSlot.onResume(context, ad, state.adListener);
            } else if (eventName == AdFormat.rewarded()) {
                sdkAdSlot.onClick2(context, ad, state.adListener);
            } else if (StateChecker.isCurrent(formats, eventName)) {
                sdkAdSlot.onPause(context, ad, state.adListener);
            } else if (FormatEquality.isFormatC(formats, eventName) ){
                sdkAdSlot.onReward(context, ad, state.adListener);
            } else if (eventName == AdFormat.splash()) {
                sdkAdSlot.onSkip(context, ad, state.adListener);
            }
        }
    }
}
