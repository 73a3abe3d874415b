package com.applovin.impl.sdk.utils

class RangeConfig(
    private val enabled: Boolean,
    private val min: Int,
    private val max: Int,
    private val step: Int,
    private val repeat: Int,
    private val type: String
) {

    fun isEnabled(): Boolean = enabled
    fun getMin(): Int = min
    fun getMax(): Int = max
    fun getStep(): Int = step
    fun getRepeat(): Int = repeat
    fun getType(): String = type

    override fun toString(): String {
        return StringDecoder.decode("") + enabled + StringDecoder.decode("") + min + StringDecoder.decode("") +
            max + StringDecoder.decode("") + step + StringDecoder.decode("") + repeat + ")"
    }
}
