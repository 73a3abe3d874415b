package com.applovin.impl.sdk.utils

import org.json.JSONObject

class AdConfig2(
    val zoneId: String = "",
    val type: Int = 0,
    val mode: Int = 0,
    val flags: Int = 0,
    val enabled: Int = 0,
    val limit: Int = 0,
    val timeout: Int = 0,
    val retries: Int = 0,
    val delay: Int = 0,
    val window: Int = 0,
    val count: Int = 0,
    val maxCount: Int = 0,
    val minCount: Int = 0,
    val threshold: Int = 0,
    val name: String = "",
    val label: String = "",
    val url: String = "",
    val status: Int = 1,
    val size: Int = 0,
    val kind: Int = 0,
    val ext: String = "",
    val ratio: Double = 0.0,
    val scale: Double = 0.0,
    val bias: Double = 0.0,
    val weight: Double = 0.0,
    val score: Double = 0.0,
    val rateA: Double = 0.0,
    val rateB: Double = 0.0,
    val rateC: Double = 0.0,
    val flagD: Int = 0,
    val code: Int = 0,
    val code2: Int = 0,
    val extra: Int = 1,
    val state: Int = 0,
    val kindI: Int = DEFAULT_KIND
) {
    private val version: Int = 1

    // Source JSON this config was parsed from; also returned by toString()
    var rawJson: String = ""

    fun isFlagD(): Boolean = flagD == 1
    fun isEnabled(): Boolean = enabled == 1
    fun isStateOn(): Boolean = state == 1
    fun isKindDefault(): Boolean = kindI == DEFAULT_KIND
    fun isActive(): Boolean = status == version
    fun isReady(): Boolean = isActive()

    // The short names: the banner's refresh interval in seconds, the zone reported when an ad shows,
    // and whether a closed ad loads again.
    fun B(): Int = delay
    fun E(): String = zoneId
    fun M(): Boolean = isFlagD()
    // Whether a loaded ad goes to its zone's tier, whether a preload waits for its retry rule, and the least seconds
    // between two shows of a placement.
    fun P(): Boolean = isActive()
    fun O(): Boolean = isStateOn()
    fun intervalSeconds(): Int = threshold

    // Whether a banner asks its network for the banner extras (L), whether MAX ads get the extra parameter (N),
    // whether a failed load is not tried again, and whether the unit is out of service.
    fun L(): Boolean = isStateOn()
    fun N(): Boolean = isEnabled()
    val isRetryDisabled: Boolean get() = retries == 0
    // BIGO's: the extra of its start config, whether a splash ad may be skipped and whether it draws in software.
    fun i(): String = ext
    fun j(): Int = code
    fun k(): Int = code2
    fun isBlocked(): Boolean = !isActive()

    companion object {
        val DEFAULT_KIND: Int = 2

        fun parse(json: JSONObject): AdConfig2 {
            val keys = ApiLimits.SecondaryStrings.INSTANCE
            return AdConfig2(
                zoneId = json.optString(keys.zoneIdKey(),""),
                type = json.optInt(keys.typeKey(),999),
                mode = json.optInt(keys.modeKey(), 0),
                flags = json.optInt(keys.flagsKey(), 0),
                enabled = json.optInt(keys.enabledKey(), 0),
                limit = json.optInt(keys.limitKey(), 1),
                timeout = json.optInt(keys.timeoutKey(), 80),
                retries = json.optInt(keys.retriesKey(), 10),
                delay = json.optInt(keys.delayKey(), 30),
                window = json.optInt(keys.windowKey(), 5),
                count = json.optInt(keys.countKey(), 10),
                maxCount = json.optInt(keys.maxCountKey(), 300),
                minCount = json.optInt(keys.minCountKey(), 10),
                threshold = json.optInt(keys.thresholdKey(), 30),
                name = json.optString(keys.nameKey(), ""),
                label = json.optString(keys.labelKey(), ""),
                url = json.optString(keys.urlKey(), ""),
                status = json.optInt(keys.statusKey(), 1),
                size = json.optInt(keys.sizeKey(), 1),
                kind = json.optInt(keys.kindKey(), 1),
                ext = json.optString(keys.extKey(), ""),
                ratio = json.optDouble(keys.ratioKey(), 0.0),
                scale = json.optDouble(keys.scaleKey(), 0.0),
                bias = json.optDouble(keys.biasKey(), 0.0),
                weight = json.optDouble(keys.weightKey(), 0.0),
                score = json.optDouble(keys.scoreKey(), 0.0),
                rateA = json.optDouble(keys.rateAKey(), 0.0),
                rateB = json.optDouble(keys.rateBKey(), 0.0),
                rateC = json.optDouble(keys.rateCKey(), 0.0),
                flagD = json.optInt(keys.flagDKey(), 1),
                code = json.optInt(keys.codeKey(), 0),
                code2 = json.optInt(keys.code2Key(), 0),
                extra = json.optInt(keys.extraKey(), 1),
                state = json.optInt(keys.stateKey(), 0),
                kindI = json.optInt(keys.kindIKey(), DEFAULT_KIND),
            ).also { it.rawJson = json.toString() }
        }
    }

    override fun toString(): String = rawJson
}
