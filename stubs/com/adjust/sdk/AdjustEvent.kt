// Stand-in for the Adjust SDK's event and attribution (see Adjust.kt).
package com.adjust.sdk

/**
 * Takes any event token without checks, unlike the Adjust SDK, whose event is invalid and is not
 * tracked when its token is malformed.
 */
class AdjustEvent(val eventToken: String) {
    val callbackParameters = LinkedHashMap<String, String>()
    val partnerParameters = LinkedHashMap<String, String>()
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }

    fun addPartnerParameter(key: String, value: String) {
        partnerParameters[key] = value
    }

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}

class AdjustAttribution {
    var trackerToken: String? = null
    var network: String? = null
    var campaign: String? = null
    var adgroup: String? = null
    var creative: String? = null
}

class AdjustAdRevenue(val source: String) {
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set
    var adRevenueNetwork: String? = null
        private set
    var adRevenueUnit: String? = null
        private set
    var adRevenuePlacement: String? = null
        private set

    fun setAdRevenueNetwork(network: String) {
        adRevenueNetwork = network
    }

    fun setAdRevenueUnit(unit: String) {
        adRevenueUnit = unit
    }

    fun setAdRevenuePlacement(placement: String) {
        adRevenuePlacement = placement
    }

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}
