package com.applovin.impl.sdk.utils

import unnamed.AdError3
import unnamed.Logger2

class AdLoadCallback(private val ad: AdInstance, private val manager: AdLoadManager, private val handler: AdLifecycleListener) :
    InitCallback {

    val adKey: String = ad.format2

    override fun onResult(result: InitState, error: String) {
        if (result == InitState.b()) {
           InfoLogger.logInfo(
                "",
                StringBuilder().append(StringDecoder.decode("")).append(ad.adId),
                Logger2,
                StringDecoder.decode("")
            )

            val pendingList = manager.pendingAds.get(adKey);
            if (pendingList == null) {
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            pendingList?.forEach { item: AdInstance ->
                Logger2.info(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                manager.renderAdAsync(item, handler);
            }
            pendingList?.clear();
        } else if (result == InitState.a()) {
            Logger2.error(
                StringDecoder.decode(""),
                StringDecoder.decode("") + ad.adId + StringDecoder.decode("")
            )
            manager.adListener.onLoadError(ad, AdError3(ErrorCodes.k() + error, ErrorCodes.v()))
        }
    }
}
