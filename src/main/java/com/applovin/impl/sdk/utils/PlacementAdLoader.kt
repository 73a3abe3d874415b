package com.applovin.impl.sdk.utils

import unnamed.AdError
import unnamed.ProcessUtils

/**
 * A placement's loader: the ad config that the request carries, or else that AdLoader answers for the placement, is
 * attached to the request and becomes the ad instance whose units the registry's content handler loads through the
 * load manager (TimedContentHandler, each unit with a time limit, where the config has units); the loaded units go to the cache, and a
 * show takes its best-priced one, which is kept until it is closed. Each load goes through the outer loader (the banner
 * refresh BannerRefreshLoader) that registers itself, and what the adapters tell reaches the controller's listener.
 */
class PlacementAdLoader(private val listener: AdCallback, private val placement: String) : PlacementLoader {
    private var outer: PlacementLoader = this
    private var loaded: AdInstance? = null
    private var loading: AdInstance? = null
    private var handler: AdHandler? = null
    private val loadManager = AdLoadManager(Events())
    private val adLoader = AdLoader()

    fun setOuter(outer: PlacementLoader) {
        this.outer = outer
    }

    /** Whether a load is under way. */
    fun isLoading(): Boolean = loading != null

    override fun hasLoadedAd(adUnitId: String): Boolean = AdCache.hasAnyAd(placement)

    override fun load(adInfo: RequestParams) {
        val data = adInfo.getAdData() ?: return adLoader.loadAd(adInfo) { info, answer ->
            ProcessUtils.postToMainThread {
                if (info.c() && answer != null) outer.loadUnit(adInfo.a(answer), answer)
                else listener.onLoadFailed(AdInstance.a(adInfo), AdError(info.b(), info.a()))
            }
        }
        outer.loadUnit(adInfo, data)
    }

    override fun loadUnit(adInfo: RequestParams, adData: AdData) {
        val instance = adData as? AdInstance ?: adData.createAd(adInfo)
        loading = instance
        val contentHandler = AdSdkHolder.getInstance().getContentHandler(instance.dataLists.isNotEmpty(), handler, loadManager)
        handler = contentHandler
        contentHandler.attachListener { success, error -> if (!success) outer.onInstanceFailed(instance, error) }
        contentHandler.handleAd(instance)
    }

    override fun show(adInfo: RequestParams) {
        val ad = AdCache.pickBest(adInfo)?.firstInstance()
        if (ad == null) {
            listener.onShowFailed(AdInstance.a(adInfo), SdkError.invalidAdError)
        } else {
            loaded = ad
            loadManager.displayAd(ad)
        }
    }

    override fun reload(adInfo: RequestParams) = outer.load(adInfo)

    override fun onInstanceFailed(adInstance: AdInstance, event: AdError) {
        loading = null
        listener.onLoadFailed(adInstance, event)
    }

    override fun onClosed(adInfo: RequestParams) {
        loaded?.let { AdSdkHolder.getInstance().findHandler(it)?.onHide(it) }
        loaded = null
    }

    /**
     * What the adapters tell of an instance: a loaded one goes to the cache, a closed one is let go; a unit that answers
     * its load stops its time limit (a failed one lets the waterfall go on).
     */
    private inner class Events : AdCallback {
        override fun onClicked(instance: AdInstance) = listener.onClicked(instance)

        override fun onShowFailed(instance: AdInstance, error: AdError) = listener.onShowFailed(instance, error)

        override fun onShown(instance: AdInstance) = listener.onShown(instance)

        override fun onRewarded(instance: AdInstance) = listener.onRewarded(instance)

        override fun onLoadingClose(closeCode: Int) = listener.onLoadingClose(closeCode)

        override fun onLoaded(instance: AdInstance) {
            loading = null
            AdCache.add(instance)
            (handler as? PlacementContentHandler)?.a(instance.adUnitId, false)
            listener.onLoaded(instance)
        }

        override fun onLoadFailed(instance: AdInstance, error: AdError) {
            loading = null
            (handler as? PlacementContentHandler)?.a(instance.adUnitId, true)
            listener.onLoadFailed(instance, error)
        }

        override fun onClosed(instance: AdInstance) {
            loaded = null
            listener.onClosed(instance)
        }
    }
}
