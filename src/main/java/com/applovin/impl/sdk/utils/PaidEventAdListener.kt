/*
 * Converts each paid event's micro-unit value into revenue, stores it on the ad instance and in
 * its bundle, logs it, and reports it through AdapterEvents and reportAd.
 */
package com.applovin.impl.sdk.utils

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import unnamed.AppLog

abstract class PaidEventAdListener(adCallback: AdCallback, adInstance: AdInstance) : BaseAdListener(adCallback, adInstance), OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // Micros are millionths of the currency unit, and non-positive values count as zero; for
        // example, 2,500 micros gives 0.0025 and a revenueMillis of 2.5.
        val revenue = if (adValue.valueMicros <= 0) 0.0 else adValue.valueMicros / 1e6
        val revenueMillis = revenue * 1e3
        
        AppLog.info(
            o1.a(""),
            o1.a("") + ad.E() + o1.a("") +
                    revenue + o1.a("") + revenueMillis + o1.a("") +
                    ad.bundle
        )
        
        ad.a(revenue, revenueMillis)
        ad.bundle.apply {
            putDouble(o1.a(""), revenue)
            putDouble(o1.a(""), revenueMillis)
        }
        
        AdapterEvents.reportAdMobRevenue(ad)
        reportAd()
    }

    override val shouldReport: Boolean get() = false
}
