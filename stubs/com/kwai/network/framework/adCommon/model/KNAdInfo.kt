// Stand-in for the Kwai ads SDK's ad info model (ads can't be had here): only what the copied SDK parts read.
package com.kwai.network.framework.adCommon.model

class KNAdInfo(
    val creativeId: Long = 0,
    val adTrackInfo: List<AdTrackInfo>? = null,
    val knPackInfo: KNPackInfo? = null,
)

class AdTrackInfo(val actionType: Int, val adTrackUrl: List<AdTrackUrl>?)

class AdTrackUrl(val url: String?)

class KNPackInfo(val riaidBase64Str: String?)
