// Stand-in for the Kwai ads SDK's internal classes that its copied parts (a4, b4, b5, b6) call: the play-event
// tracker's interface and event, the tracking request (logged, as no tracker is reached here), the event logger, the
// component factory's types, the hosts' config (the hosts in use and those configured, by host type), the asset
// reader, the log and the text helpers.
package com.kwai.network.a

import android.content.Context
import android.util.Base64
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

class t1(val a: Map<String, String>?)

class c2
class w0
class x0
class z1

/** The listener of an ad's play events. */
interface ym {
    fun a(action: t1)
    fun a(i: Int) = Unit
    fun a(c2: c2) = Unit
    fun a(w0: w0) = Unit
    fun a(x0: x0) = Unit
    fun a(z1: z1) = Unit
    fun a(s: String, jSONObject: JSONObject) = Unit
    fun b(i: Int) = Unit
}

/** A tracking address. */
class ap(val url: String)

/** Sends tracking requests. */
object p8 {
    fun a(address: ap, params: Map<String, String>) = bc.a("Track", "${address.url} $params")
}

/** Logs the SDK's own events. */
class y8 {
    fun b(event: String, json: JSONObject) = bc.a("Event", "$event $json")
}

object x8 {
    @JvmField
    val c: Any = y8()
}

/** Text helpers. */
object f {
    fun g(s: String?) = s?.toIntOrNull() ?: 0
    fun f(s: String?) = s?.let { String(Base64.decode(it, Base64.DEFAULT)) }.orEmpty()
    fun a(array: JSONArray?) = List(array?.length() ?: 0) { array!!.optString(it) }
}

/** The log. */
object bc {
    fun a(tag: String, msg: String) = Log.d(tag, msg)
}

/** Reads an asset's text ("" where there is none). */
object d7 {
    fun a(context: Context, name: String) = runCatching { context.assets.open(name).bufferedReader().use { it.readText() } }.getOrDefault("")
}

/** The hosts' config: the host in use and the hosts configured, by host type. */
object a6 {
    @JvmField
    var a = false
    @JvmField
    var b = false
    val j = Hosts()

    class Hosts {
        private val current = HashMap<String, String>()
        private val config = HashMap<String, List<String>>()
        fun b(): MutableMap<String, String> = current
        fun c(): MutableMap<String, List<String>> = config
        /** The first configured host of a type. */
        fun a(hostType: String) = config[hostType]?.firstOrNull().orEmpty()
        fun b(hostType: String) = bc.a("NetIdcManager", "$hostType: ${current[hostType]}")
    }
}

// The component factory's parts.
class w3
interface vk
interface xk
interface uk
interface wk
class h5 : vk
class j5(val context: Context) : xk
class c4(val a: w3?) : uk
class i5 : wk

interface kn {
    fun a(): vk
    fun a(context: Context): xk
    fun b(): uk
    fun c(): wk
}
