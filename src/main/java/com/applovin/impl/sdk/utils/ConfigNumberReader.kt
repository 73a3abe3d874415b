/*
 * Reads a config value by name and parses it as a Double. It returns null when the config is empty
 * under a fixed o1.a key or when the text is not a number. Before each read it asks ConfigManager
 * to refresh, at most once per 30 seconds.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.TimeUnit
import unnamed.ConfigManager
import unnamed.AppLog

object ConfigNumberReader {
    // time of the last refresh in ms
    private var c = 0L

    // minimum time between refreshes
    private val b = TimeUnit.SECONDS.toMillis(30)

    fun a(param: String): Double? {
        // When that key is empty the method returns null at once, without refreshing the config or
        // reading param.
        if (ConfigManager.getString(o1.a("")).isEmpty()) {
            val logTag = o1.a("")
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), param), AppLog, logTag)
            return null
        }

        val message = StringBuilder(o1.a(""))

        // c starts at 0, so the first call always refreshes; for example, calls at t and t+10 s
        // refresh once, and a call at t+31 s refreshes again.
        if (System.currentTimeMillis() - c > b) {
            c = System.currentTimeMillis()
            ConfigManager.ensureFresh()
            message.append(o1.a(""))
        }

        // A substring replacement with o1.a strings is applied before the value is logged and
        // parsed.
        val valueRaw = ConfigManager.getString(param)
            .replace(o1.a(""), o1.a(""))
        message.append("[$param=$valueRaw]")

        AppLog.log(o1.a(""), message.toString())

        var number: Double? = null

        try {
            // Surrounding spaces are trimmed first, so " 2.5 " gives 2.5, while an empty or
            // non-numeric text gives null.
            number = valueRaw.trim().toDouble()
        } catch (exception: Exception) {
            // values that are no number give null
        }

        return number
    }
}
