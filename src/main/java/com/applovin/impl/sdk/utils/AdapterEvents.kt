package com.applovin.impl.sdk.utils

import unnamed.AnalyticsEventFactory

/**
 * The adapters' analytics events, written from their calls (EventStore is the readable
 * twin): how an SDK start ended (AdMob's and MAX's; 1 started, 0 failed) and how long it took, and the revenue of
 * an AdMob ad's paid event.
 */
object AdapterEvents {
    fun reportAdMobStart(status: Int, startTime: Long) = start(o1.a(""), status, startTime)

    fun reportMaxStart(status: Int, startTime: Long) = start(o1.a(""), status, startTime)

    fun reportAdMobRevenue(ad: AdInstance) = AnalyticsEventFactory.getEvent(o1.a("")).closeKeyCheck()
        .put(o1.a(""), ad.adUnitId).put(o1.a(""), ad.platformName).put(o1.a(""), ad.revenue).commit()

    private fun start(name: String, status: Int, startTime: Long) = AnalyticsEventFactory.getEvent(name).closeKeyCheck()
        .put(o1.a(""), status).put(o1.a(""), System.currentTimeMillis() - startTime).commit()
}
