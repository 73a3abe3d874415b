package com.applovin.impl.sdk.utils

object FormatEquality {
    @JvmStatic
    fun isFormatC(holder: EventType.AdFormatHolder, type: EventType) = type == EventType.getSecondary()
}
