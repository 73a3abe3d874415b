/*
 * Gives readable key names to the text fields of ApiLimits' two string holders. Top-level
 * extension functions name the SecondaryStrings texts, while the nested objects a1.a and a1.b give
 * Java callers static getters for PrimaryStrings and for a few SecondaryStrings texts. Nothing is
 * cached, so every call reads the current INSTANCE field.
 */
package com.applovin.impl.sdk.utils

// The JSON keys of the ad-unit config under the names that the parsers read them by. Each name takes one of
// ApiLimits' hidden texts, in the order in which the parsers first read them.

private val s get() = ApiLimits.SecondaryStrings.INSTANCE

/**
 * The receiver is never read: each of these functions returns the field of
 * ApiLimits.SecondaryStrings.INSTANCE through s, so calling it on any other SecondaryStrings
 * object still yields the INSTANCE text.
 */
fun ApiLimits.SecondaryStrings.metaKey(): String = s.text1
fun ApiLimits.SecondaryStrings.identifierKey(): String = s.text2
fun ApiLimits.SecondaryStrings.titleKey(): String = s.text3
fun ApiLimits.SecondaryStrings.formatKey(): String = s.text4
fun ApiLimits.SecondaryStrings.adUrlKey(): String = s.text5
fun ApiLimits.SecondaryStrings.descriptionKey(): String = s.text6
fun ApiLimits.SecondaryStrings.priorityKey(): String = s.text7
fun ApiLimits.SecondaryStrings.extraAKey(): String = s.text8
fun ApiLimits.SecondaryStrings.extraBKey(): String = s.text9
fun ApiLimits.SecondaryStrings.trackingUrlKey(): String = s.text10
fun ApiLimits.SecondaryStrings.clickUrlKey(): String = s.text11
fun ApiLimits.SecondaryStrings.impressionUrlKey(): String = s.text12
fun ApiLimits.SecondaryStrings.dataListsKey(): String = s.text13
fun ApiLimits.SecondaryStrings.configKey(): String = s.text14
fun ApiLimits.SecondaryStrings.zoneIdKey(): String = s.text15
fun ApiLimits.SecondaryStrings.typeKey(): String = s.text16
fun ApiLimits.SecondaryStrings.modeKey(): String = s.text17
fun ApiLimits.SecondaryStrings.flagsKey(): String = s.text18
fun ApiLimits.SecondaryStrings.enabledKey(): String = s.text19
fun ApiLimits.SecondaryStrings.limitKey(): String = s.text20
/**
 * text21 is also what a1.b.u() returns, so the two always agree.
 */
fun ApiLimits.SecondaryStrings.timeoutKey(): String = s.text21
fun ApiLimits.SecondaryStrings.retriesKey(): String = s.text22
fun ApiLimits.SecondaryStrings.delayKey(): String = s.text23
fun ApiLimits.SecondaryStrings.windowKey(): String = s.text24
fun ApiLimits.SecondaryStrings.countKey(): String = s.text25
fun ApiLimits.SecondaryStrings.maxCountKey(): String = s.text26
fun ApiLimits.SecondaryStrings.minCountKey(): String = s.text27
fun ApiLimits.SecondaryStrings.thresholdKey(): String = s.text28
fun ApiLimits.SecondaryStrings.nameKey(): String = s.text29
fun ApiLimits.SecondaryStrings.labelKey(): String = s.text30
fun ApiLimits.SecondaryStrings.urlKey(): String = s.text31
fun ApiLimits.SecondaryStrings.statusKey(): String = s.text32
/**
 * text33 has no extension name; in this file it is read only through a1.b.G(), so sizeKey is
 * text34.
 */
fun ApiLimits.SecondaryStrings.sizeKey(): String = s.text34
fun ApiLimits.SecondaryStrings.kindKey(): String = s.text35
fun ApiLimits.SecondaryStrings.extKey(): String = s.text36
fun ApiLimits.SecondaryStrings.ratioKey(): String = s.text37
fun ApiLimits.SecondaryStrings.scaleKey(): String = s.text38
fun ApiLimits.SecondaryStrings.biasKey(): String = s.text39
fun ApiLimits.SecondaryStrings.weightKey(): String = s.text40
fun ApiLimits.SecondaryStrings.scoreKey(): String = s.text41
fun ApiLimits.SecondaryStrings.rateAKey(): String = s.text42
fun ApiLimits.SecondaryStrings.rateBKey(): String = s.text43
fun ApiLimits.SecondaryStrings.rateCKey(): String = s.text44
/**
 * text45 also backs a1.b.S(), so flagDKey and that getter always return the same text.
 */
fun ApiLimits.SecondaryStrings.flagDKey(): String = s.text45
fun ApiLimits.SecondaryStrings.codeKey(): String = s.text46
fun ApiLimits.SecondaryStrings.code2Key(): String = s.text47
fun ApiLimits.SecondaryStrings.extraKey(): String = s.text48
fun ApiLimits.SecondaryStrings.stateKey(): String = s.text49
fun ApiLimits.SecondaryStrings.kindIKey(): String = s.text50
fun ApiLimits.SecondaryStrings.trackersKey(): String = s.text51
fun ApiLimits.SecondaryStrings.idKey(): String = s.text52
fun ApiLimits.SecondaryStrings.jsonKey(): String = s.text53
fun ApiLimits.SecondaryStrings.createdAtKey(): String = s.text54
fun ApiLimits.SecondaryStrings.placementIdKey(): String = s.text55
fun ApiLimits.SecondaryStrings.adUnitIdKey(): String = s.text56
fun ApiLimits.SecondaryStrings.bidResponseKey(): String = s.text57
fun ApiLimits.SecondaryStrings.tokenKey(): String = s.text58
/**
 * The names stop at text59; text71 is read here only through a1.b.s0(), and SdkBootstrap reads
 * text68 and text69 straight off the instance for the Mintegral app id and key.
 */
fun ApiLimits.SecondaryStrings.appIdKey(): String = s.text59

/**
 * A getter with no backing field, so PrimaryStrings.INSTANCE is looked up on each use and a1.a's
 * getters see whichever instance exists when they are called.
 */
private val primary get() = ApiLimits.PrimaryStrings.INSTANCE

/**
 * The short-named key holders: a1.a is ApiLimits.PrimaryStrings, its getters a..y its texts 1..25;
 * a1.b is ApiLimits.SecondaryStrings, its getters a..z, A..Z, a0..s0.
 */
object a1 {
    object a {
        @JvmStatic fun a(): String = primary.text1
        @JvmStatic fun b(): String = primary.text2
        @JvmStatic fun c(): String = primary.text3
        @JvmStatic fun d(): String = primary.text4
        @JvmStatic fun e(): String = primary.text5
        @JvmStatic fun f(): String = primary.text6
        @JvmStatic fun g(): String = primary.text7
        @JvmStatic fun h(): String = primary.text8
        @JvmStatic fun i(): String = primary.text9
        @JvmStatic fun j(): String = primary.text10
        @JvmStatic fun k(): String = primary.text11
        @JvmStatic fun l(): String = primary.text12
        @JvmStatic fun m(): String = primary.text13
        @JvmStatic fun n(): String = primary.text14
        @JvmStatic fun o(): String = primary.text15
        @JvmStatic fun p(): String = primary.text16
        @JvmStatic fun q(): String = primary.text17
        @JvmStatic fun r(): String = primary.text18
        @JvmStatic fun s(): String = primary.text19
        @JvmStatic fun t(): String = primary.text20
        @JvmStatic fun u(): String = primary.text21
        @JvmStatic fun v(): String = primary.text22
        @JvmStatic fun w(): String = primary.text23
        @JvmStatic fun x(): String = primary.text24
        @JvmStatic fun y(): String = primary.text25
    }
    /**
     * Unlike a1.a, the letter here does not give the text number: G is text33, s0 text71, S text45
     * and u text21.
     */
    object b {
        @JvmStatic fun G(): String = s.text33
        @JvmStatic fun s0(): String = s.text71
        @JvmStatic fun S(): String = s.text45
        @JvmStatic fun u(): String = s.text21

        /** The holder itself, as MaxNetworkAdapter calls it (a1.b.a). */
        val a: b get() = this
    }
}
