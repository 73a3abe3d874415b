// Stand-in for the Moloco SDK's OpenRTB bid model (readable names, with the short names some callers use).
package com.moloco.sdk.internal.ortb.model

class BidResponse(val seatbid: List<SeatBid>) {
    fun b() = seatbid
}

class SeatBid(val bid: List<Bid>) {
    fun b() = bid
}

class Bid(val adm: String?, val price: Float?, val notificationUrl: String?, val ext: BidExt?) {
    fun a() = adm
    fun e() = ext
    fun g() = price
}

class BidExt(val player: PlayerExt?, val adModel: AdModel?) {
    fun c() = adModel
}

class PlayerExt(val beacon: BeaconConfig?, val settings: PlayerSettings?)

class BeaconConfig(val enabled: Boolean, val sendOnSkip: Boolean, val url: String?)

class PlayerSettings(val skippable: Boolean, val muted: Boolean)

class AdModel(val creativeId: String?)

typealias b = Bid
typealias d = BidResponse
typealias k = PlayerExt
