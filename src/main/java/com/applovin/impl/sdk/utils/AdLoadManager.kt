package com.applovin.impl.sdk.utils

import android.app.Activity
import unnamed.BuildInfo
import unnamed.Logger2
import unnamed.ProcessUtils

/** Loads and shows ads through their SDK handlers, queuing loads until the handler reports a result. */
class AdLoadManager(val adListener: AdListener2) {
    internal val pendingAds = HashMap<String, MutableList<AdData>>()
    private val seenIds = LinkedHashSet<String>()

    fun getListener(): AdListener2 = adListener

    fun showAd(adBid: AdData) {
        val sdkAdSlot = AdSdkHolder.registry.snapshot().findHandler(adBid);
        if (sdkAdSlot == null) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        sdkAdSlot.show(adBid);
    }

    fun loadAd(adBid: AdData, beforeLoad: () -> Unit): Boolean {
        val sdkAdSlot = AdSdkHolder.registry.snapshot().findHandler(adBid);
        if (sdkAdSlot == null) {
            adListener.onLoadError(adBid, ErrorCodes.noContextError)
            return false
        }
        if (adBid.getAdUnitId().isBlank()) {
            adListener.onLoadError(adBid, ErrorCodes.noActivityError)
            return false
        }

        EventStore.trackLoad(adBid)
        beforeLoad()

        Logger2.info(
            StringDecoder.decode(""),
            StringDecoder.decode("") +
                    adBid.getPlatformName() +
                    StringDecoder.decode("") +
                    adBid.getAdId() +
                    StringDecoder.decode("") +
                    adBid.getAdUnitId()
        )

        if (sdkAdSlot.isReady(adBid.getContext())) {
            renderAdAsync(adBid, sdkAdSlot)
        } else {
            // Queue the ad until the handler reports the load result.
            pendingAds.getOrPut(adBid.format2) { mutableListOf() }
                .let { list ->
                    if (seenIds.add(adBid.getAdUnitId())) {
                        list.add(adBid)
                    }
                }
            sdkAdSlot.load(adBid.getContext(), adBid, AdLoadCallback(adBid, this, sdkAdSlot))
        }
        return true
    }
    fun displayAd(adBid: AdData){
        Logger2.info(
            StringDecoder.decode(""),
            StringDecoder.decode("") +
                    adBid.getPlatformName() +
                    StringDecoder.decode("") +
                    adBid.getAdId() +
                    StringDecoder.decode("") +
                    adBid.getAdUnitId()
        );
        EventStore.trackDisplay(adBid);
        var sdkAdSlot = AdSdkHolder.registry.snapshot().findHandler(adBid);
        if (sdkAdSlot == null) {
            adListener.onInvalidAd(adBid, ErrorCodes.noContextError);
            return;
        }
        val eventType = adBid.getSdkInfo();
        val adUnitId = adBid.getAdUnitId();
        val formats = EventType.formats;
        if (StateChecker.isCurrent(formats, eventType) || FormatEquality.isFormatC(formats, eventType)) {
            val view = adBid.getAdSession().getAdView();
            val count = adBid.getAdSession().getDisplayCount();

            Logger2.info(
                StringDecoder.decode(""),
                LogText.append(
                    "",
                    StringBuilder().append(StringDecoder.decode("")).append(eventType.getLabel()),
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


        var ct = BuildInfo.currentActivity();
        if (ct!=null){
            adBid.setActivity(ct);
        }
        val context = adBid.getContext();
        if (context is Activity) {
            if (eventType == EventType.getPrimary()) {
                sdkAdSlot.onError2(context, adBid, adListener);
            } else if (eventType == EventType.getTertiary()) {
                sdkAdSlot.onClose(context, adBid, adListener);
            } else if (StateChecker.isCurrent(EventType.formats, eventType)) {
                sdkAdSlot.onComplete(context, adBid, adListener);
            } else if (FormatEquality.isFormatC(EventType.formats, eventType) ){
                sdkAdSlot.onStart(context, adBid, adListener);
            } else if (eventType == EventType.getQuaternary()) {
                sdkAdSlot.onStop(context, adBid, adListener);
            }
        } else {
            adListener.onInvalidAd(adBid, SdkError.displayError)
            return;
        }
    }
    internal fun renderAdAsync(adBid: AdData, sdkAdSlot: AdLifecycleListener) {
        ProcessUtils.postToMainThread { renderOnMain(adBid, sdkAdSlot, this) }
    }

    companion object {
        private fun renderOnMain(ad: AdData, sdkAdSlot: AdLifecycleListener, state: AdLoadManager) {
            val formats = EventType.formats;
            val eventName = ad.getSdkInfo();
            var ct = BuildInfo.currentActivity();
            if (ct!=null){
                ad.setActivity(ct);
            }
            var context = ad.getContext();


            if (eventName == EventType.getPrimary()) {
                sdkAdSlot.onResume(context, ad, state.adListener);
            } else if (eventName == EventType.getTertiary()) {
                sdkAdSlot.onClick2(context, ad, state.adListener);
            } else if (StateChecker.isCurrent(formats, eventName)) {
                sdkAdSlot.onPause(context, ad, state.adListener);
            } else if (FormatEquality.isFormatC(formats, eventName) ){
                sdkAdSlot.onReward(context, ad, state.adListener);
            } else if (eventName == EventType.getQuaternary()) {
                sdkAdSlot.onSkip(context, ad, state.adListener);
            }
        }
    }
}
