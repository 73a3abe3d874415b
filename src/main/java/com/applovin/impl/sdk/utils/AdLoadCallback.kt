package com.applovin.impl.sdk.utils

import unnamed.AdError3
import unnamed.Logger2

class AdLoadCallback(private val ad: AdData, private val manager: AdLoadManager, private val handler: AdLifecycleListener) :
    InitCallback {

    val adKey: String = ad.getFormat2()

    override fun onResult(result: InitState, error: String) {
        if (result == InitState.getTwo()) {
           InfoLoggers.logInfo(
                "",
                StringBuilder().append(StringDecoder.decode("")).append(ad.getAdId()),
                Logger2,
                StringDecoder.decode("")
            )

            val pendingList = manager.pendingAds.get(adKey);
            if (pendingList == null) {
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            pendingList?.forEach { item: AdData ->
                Logger2.info(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                manager.renderAdAsync(item, handler);
            }
            pendingList?.clear();
        } else if (result == InitState.getMinusOne()) {
            Logger2.error(
                StringDecoder.decode(""),
                StringDecoder.decode("") + ad.getAdId() + StringDecoder.decode("")
            )
            manager.adListener.onLoadError(ad, AdError3(ErrorCodes.getInvalidResponseMessage() + error, ErrorCodes.getInvalidStateCode()))
        }
    }
}
