/*
 * Receives the load result for one ad from its handler. On success it renders every ad queued in
 * the manager under the same format2 key. On failure it reports a load failure for this ad only.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError
import unnamed.AppLog

class AdLoadCallback(private val ad: AdInstance, private val manager: AdLoadManager, private val handler: AdLifecycleListener) :
    InitCallback {

    /**
     * Read once at construction, so it matches the key AdLoadManager.loadAd used when it queued
     * this ad.
     */
    val adKey: String = ad.format2

    override fun onResult(result: InitState, error: String) {
        if (result == InitState.success()) {
           InfoLogger.logInfo(
                "",
                StringBuilder().append(StringDecoder.decode("")).append(ad.adId),
                AppLog,
                StringDecoder.decode("")
            )

            // This is null when nothing was ever queued under this key; the null case is only
            // logged.
            val pendingList = manager.pendingAds.get(adKey);
            if (pendingList == null) {
                AppLog.error(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            pendingList?.forEach { item: AdInstance ->
                AppLog.info(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                manager.renderAdAsync(item, handler);
            }
            // Clearing keeps a later success for the same key from rendering these ads twice. The
            // empty list stays in the map for reuse.
            pendingList?.clear();
        } else if (result == InitState.failed()) {
            AppLog.error(
                StringDecoder.decode(""),
                StringDecoder.decode("") + ad.adId + StringDecoder.decode("")
            )
            // On failure, ads queued under the same key stay in the list.
            manager.adListener.onLoadFailed(ad, AdError(ErrorCodes.k() + error, ErrorCodes.v()))
        }
    }
}
