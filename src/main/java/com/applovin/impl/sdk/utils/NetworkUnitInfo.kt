package com.applovin.impl.sdk.utils

import org.json.JSONObject

/** A network's answer for one ad instance: its extra JSON, its network name and its zone kind. */
class NetworkUnitInfo(private val a: JSONObject, private val b: String, private val c: String) {
    fun a(): JSONObject = a

    fun b(): String = b

    fun c(): String = c
}
