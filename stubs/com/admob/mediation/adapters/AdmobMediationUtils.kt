// Stand-in for the AdMob mediation adapters' helper that names the network behind an ad source: an ad source that
// is no mediated network is its own.
package com.admob.mediation.adapters

object AdmobMediationUtils {
    @JvmStatic
    fun getSubNetworkName(adSourceName: String): String = adSourceName
}
