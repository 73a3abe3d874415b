/*
 * Immutable holder of a top flag, four margins and an options string, read through getters.
 */
package com.applovin.impl.sdk.utils

class RangeConfig(
    private val atTop: Boolean,
    private val leftMargin: Int,
    private val rightMargin: Int,
    private val topMargin: Int,
    private val bottomMargin: Int,
    private val options: String
) {

    fun isAtTop(): Boolean = atTop
    fun getLeftMargin(): Int = leftMargin
    fun getRightMargin(): Int = rightMargin
    fun getTopMargin(): Int = topMargin
    fun getBottomMargin(): Int = bottomMargin
    fun getOptions(): String = options

    /**
     * Prints the flag and the four margins only; options is left out.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + atTop + StringDecoder.decode("") + leftMargin + StringDecoder.decode("") +
            rightMargin + StringDecoder.decode("") + topMargin + StringDecoder.decode("") + bottomMargin + ")"
    }
}
