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

    // The short names (V), as the banner container reads them: the bottom, left, right and top margins,
    // the banner's options as JSON, and whether the container sits at the top.
    fun a(): Int = repeat
    fun b(): String = type
    fun c(): Int = min
    fun d(): Int = max
    fun e(): Int = step
    fun f(): Boolean = enabled

    override fun toString(): String {
        return StringDecoder.decode("") + enabled + StringDecoder.decode("") + min + StringDecoder.decode("") +
            max + StringDecoder.decode("") + step + StringDecoder.decode("") + repeat + ")"
    }
}
