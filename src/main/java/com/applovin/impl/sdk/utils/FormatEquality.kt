package com.applovin.impl.sdk.utils

object FormatEquality {
    @JvmStatic
    fun isFormatC(holder: AdFormat.AdFormatHolder, type: EventType) = type == EventType.getSecondary()
}
